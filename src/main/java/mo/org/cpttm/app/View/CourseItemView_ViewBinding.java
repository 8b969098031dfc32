package mo.org.cpttm.app.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mo.org.cpttm.app.R;

public class CourseItemView_ViewBinding implements Unbinder {
  private CourseItemView target;

  @UiThread
  public CourseItemView_ViewBinding(CourseItemView target) {
    this(target, target);
  }

  @UiThread
  public CourseItemView_ViewBinding(CourseItemView target, View source) {
    this.target = target;

    target.course_title = Utils.findRequiredViewAsType(source, R.id.courseTitle, "field 'course_title'", TextView.class);
    target.course_content = Utils.findRequiredViewAsType(source, R.id.courseContent, "field 'course_content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.icon_image = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'icon_image'", ImageView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_title = null;
    target.course_content = null;
    target.time = null;
    target.money = null;
    target.icon_image = null;
    target.title_text = null;
  }
}
