/*
 * Generated implementation of the component. The private constructor wires, once, a provider for
 * each binding and a members injector for each injectable screen, and every inject method hands
 * its target to the matching injector. Providers wrapped in DoubleCheck create their object on
 * first use and return that same object afterwards. As a result, all screens of one component
 * share one HTTP client, Gson, course service, Facebook service, WeChat API and YouTube client.
 * Instances come only from the Builder, which requires a CPTTMModule.
 */
package mo.org.cpttm.app;

import com.google.api.services.youtube.YouTube;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import mo.org.cpttm.app.Activity.CourseDetailsActivity;
import mo.org.cpttm.app.Activity.CourseDetailsActivity_MembersInjector;
import mo.org.cpttm.app.Activity.PlaylistActivity;
import mo.org.cpttm.app.Activity.PlaylistActivity_MembersInjector;
import mo.org.cpttm.app.Activity.SearchableActivity;
import mo.org.cpttm.app.Activity.SearchableActivity_MembersInjector;
import mo.org.cpttm.app.Fragment.CourseFragment;
import mo.org.cpttm.app.Fragment.CourseFragment_MembersInjector;
import mo.org.cpttm.app.Fragment.DepartmentFragment;
import mo.org.cpttm.app.Fragment.DepartmentFragment_MembersInjector;
import mo.org.cpttm.app.Fragment.MessageFragment;
import mo.org.cpttm.app.Fragment.MessageFragment_MembersInjector;
import mo.org.cpttm.app.Fragment.VideoFragment;
import mo.org.cpttm.app.Fragment.VideoFragment_MembersInjector;
import mo.org.cpttm.app.Fragment.WechatCodeFragment;
import mo.org.cpttm.app.Fragment.WechatCodeFragment_MembersInjector;
import mo.org.cpttm.app.Fragment.WechatScanFragment;
import mo.org.cpttm.app.Fragment.WechatScanFragment_MembersInjector;
import mo.org.cpttm.app.Utils.AdapterExceptionBuilder;
import mo.org.cpttm.app.Utils.AdapterExceptionBuilder_Factory;

import okhttp3.OkHttpClient;

public final class DaggerCPTTMComponent implements CPTTMComponent {
  /**
   * Each provider field is assigned once in initialize and read by the injectors built after it;
   * none change after construction.
   */
  private Provider<AdapterExceptionBuilder> adapterExceptionBuilderProvider;

  private Provider<OkHttpClient> provideHttpClientProvider;

  private Provider<CPTTMService> provideCPTTMServiceProvider;

  private MembersInjector<DepartmentFragment> departmentFragmentMembersInjector;

  private Provider<Gson> provideGsonProvider;

  private Provider<FacebookService> provideFacebookServiceProvider;

  private Provider<IWXAPI> provideIWXAPIProvider;

  private MembersInjector<MessageFragment> messageFragmentMembersInjector;

  private MembersInjector<CourseDetailsActivity> courseDetailsActivityMembersInjector;

  private MembersInjector<CourseFragment> courseFragmentMembersInjector;

  private Provider<YouTube> provideYoutubeProvider;

  private MembersInjector<VideoFragment> videoFragmentMembersInjector;

  private MembersInjector<PlaylistActivity> playlistActivityMembersInjector;

  private MembersInjector<WechatCodeFragment> wechatCodeFragmentMembersInjector;

  private MembersInjector<WechatScanFragment> wechatScanFragmentMembersInjector;

  private MembersInjector<SearchableActivity> searchableActivityMembersInjector;

  /**
   * The builder has already checked that a module is set, so initialize can read
   * builder.cPTTMModule directly.
   */
  private DaggerCPTTMComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call stores the provider objects it is given, so a provider must be
   * assigned before anything that depends on it. For example, the HTTP client must come before the
   * course and Facebook services, and Gson before the Facebook service and the course details
   * injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // AdapterExceptionBuilder is built by its own factory with a no-op members injector, since it
    // has no @Inject fields. DoubleCheck makes one instance shared by the department, message,
    // course, video and playlist screens.
    this.adapterExceptionBuilderProvider =
        DoubleCheck.provider(
            AdapterExceptionBuilder_Factory.create(MembersInjectors.<AdapterExceptionBuilder>noOp()));

    // The single OkHttpClient, with its cache and interceptors, is created on first use and backs
    // both Retrofit services.
    this.provideHttpClientProvider =
        DoubleCheck.provider(CPTTMModule_ProvideHttpClientFactory.create(builder.cPTTMModule));

    this.provideCPTTMServiceProvider =
        DoubleCheck.provider(
            CPTTMModule_ProvideCPTTMServiceFactory.create(
                builder.cPTTMModule, provideHttpClientProvider));

    this.departmentFragmentMembersInjector =
        DepartmentFragment_MembersInjector.create(
            adapterExceptionBuilderProvider, provideCPTTMServiceProvider);

    this.provideGsonProvider =
        DoubleCheck.provider(CPTTMModule_ProvideGsonFactory.create(builder.cPTTMModule));

    this.provideFacebookServiceProvider =
        DoubleCheck.provider(
            CPTTMModule_ProvideFacebookServiceFactory.create(
                builder.cPTTMModule, provideHttpClientProvider, provideGsonProvider));

    this.provideIWXAPIProvider =
        DoubleCheck.provider(CPTTMModule_ProvideIWXAPIFactory.create(builder.cPTTMModule));

    // Message screens get the Facebook service, the WeChat API and the exception builder, passed
    // in the order this create expects.
    this.messageFragmentMembersInjector =
        MessageFragment_MembersInjector.create(
            provideFacebookServiceProvider, provideIWXAPIProvider, adapterExceptionBuilderProvider);

    this.courseDetailsActivityMembersInjector =
        CourseDetailsActivity_MembersInjector.create(provideCPTTMServiceProvider, provideGsonProvider);

    this.courseFragmentMembersInjector =
        CourseFragment_MembersInjector.create(
            provideCPTTMServiceProvider, adapterExceptionBuilderProvider);

    // The YouTube client is shared by the video fragment and the playlist activity.
    this.provideYoutubeProvider =
        DoubleCheck.provider(CPTTMModule_ProvideYoutubeFactory.create(builder.cPTTMModule));

    this.videoFragmentMembersInjector =
        VideoFragment_MembersInjector.create(provideYoutubeProvider, adapterExceptionBuilderProvider);

    this.playlistActivityMembersInjector =
        PlaylistActivity_MembersInjector.create(adapterExceptionBuilderProvider, provideYoutubeProvider);

    this.wechatCodeFragmentMembersInjector =
        WechatCodeFragment_MembersInjector.create(provideIWXAPIProvider);

    this.wechatScanFragmentMembersInjector =
        WechatScanFragment_MembersInjector.create(provideIWXAPIProvider);

    this.searchableActivityMembersInjector =
        SearchableActivity_MembersInjector.create(provideCPTTMServiceProvider);
  }

  @Override
  public void inject(CPTTMApplication cpttmApplication) {
    // The application has no injected members, so this injector does nothing.
    MembersInjectors.<CPTTMApplication>noOp().injectMembers(cpttmApplication);
  }

  @Override
  public void inject(DepartmentFragment departmentFragment) {
    // Sets the fragment's @Inject fields from the shared providers; injecting the same object
    // again sets the same singletons again.
    departmentFragmentMembersInjector.injectMembers(departmentFragment);
  }

  @Override
  public void inject(MessageFragment messageFragment) {
    messageFragmentMembersInjector.injectMembers(messageFragment);
  }

  @Override
  public void inject(CourseDetailsActivity courseDetailsActivity) {
    courseDetailsActivityMembersInjector.injectMembers(courseDetailsActivity);
  }

  @Override
  public void inject(CourseFragment courseFragment) {
    courseFragmentMembersInjector.injectMembers(courseFragment);
  }

  @Override
  public void inject(VideoFragment videoFragment) {
    videoFragmentMembersInjector.injectMembers(videoFragment);
  }

  @Override
  public void inject(PlaylistActivity playlistActivity) {
    playlistActivityMembersInjector.injectMembers(playlistActivity);
  }

  @Override
  public void inject(WechatCodeFragment wechatCodeFragment) {
    wechatCodeFragmentMembersInjector.injectMembers(wechatCodeFragment);
  }

  @Override
  public void inject(WechatScanFragment wechatScanFragment) {
    wechatScanFragmentMembersInjector.injectMembers(wechatScanFragment);
  }

  @Override
  public void inject(SearchableActivity searchableActivity) {
    searchableActivityMembersInjector.injectMembers(searchableActivity);
  }

  /**
   * Collects the one module the component needs; build refuses to run without it.
   */
  public static final class Builder {
    private CPTTMModule cPTTMModule;

    private Builder() {}

    public CPTTMComponent build() {
      // Throws IllegalStateException naming CPTTMModule when cPTTMModule was never called.
      if (cPTTMModule == null) {
        throw new IllegalStateException(CPTTMModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCPTTMComponent(this);
    }

    public Builder cPTTMModule(CPTTMModule cPTTMModule) {
      // A null module is rejected here with NullPointerException, so build sees either a set
      // module or none at all.
      this.cPTTMModule = Preconditions.checkNotNull(cPTTMModule);
      return this;
    }
  }
}
