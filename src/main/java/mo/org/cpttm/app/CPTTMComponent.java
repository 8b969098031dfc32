/*
 * Declares the Dagger graph: each inject method fills the @Inject fields of one activity, fragment
 * or the application from bindings in CPTTMModule, and DaggerCPTTMComponent implements it. The
 * @Singleton scope means each @Singleton binding is created once per component instance. The
 * application builds one such instance in onCreate.
 */
package mo.org.cpttm.app;

import dagger.Component;

import javax.inject.Singleton;

import mo.org.cpttm.app.Activity.CourseDetailsActivity;
import mo.org.cpttm.app.Activity.PlaylistActivity;
import mo.org.cpttm.app.Activity.SearchableActivity;
import mo.org.cpttm.app.Fragment.CourseFragment;
import mo.org.cpttm.app.Fragment.DepartmentFragment;
import mo.org.cpttm.app.Fragment.MessageFragment;
import mo.org.cpttm.app.Fragment.VideoFragment;
import mo.org.cpttm.app.Fragment.WechatCodeFragment;
import mo.org.cpttm.app.Fragment.WechatScanFragment;

@Singleton
@Component(modules = {CPTTMModule.class})
public interface CPTTMComponent {
    // The application has no injected members, so its generated implementation does nothing.
    void inject(CPTTMApplication cpttmApplication);
    void inject(DepartmentFragment departmentFragment);
    void inject(MessageFragment messageFragment);
    void inject(CourseDetailsActivity courseDetailsActivity);
    void inject(CourseFragment courseFragment);
    void inject(VideoFragment videoFragment);
    void inject(PlaylistActivity playlistActivity);
    void inject(WechatCodeFragment wechatCodeFragment);
    void inject(WechatScanFragment wechatScanFragment);
    void inject(SearchableActivity searchableActivity);
}
