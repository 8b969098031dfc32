/*
 * Renders one Course as a list row: HTML title and content, the first fee, the start date, and a
 * category icon and label chosen from the course code. The icon and label colour show whether the
 * current time falls between the course's start and end dates. Tapping the row reports EVENT_SHOW
 * with the course to the SmartAdapters item listener. Rows are reused, so bind runs once per
 * displayed course and overwrites the previous values.
 */
package mo.org.cpttm.app.View;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.nlopez.smartadapters.views.BindableRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import mo.org.cpttm.app.Models.Course;
import mo.org.cpttm.app.R;

public class CourseItemView extends BindableRelativeLayout<Course> {
    /**
     * Action id passed to notifyItemAction so the listener can tell a row tap from other actions.
     */
    public final static int EVENT_SHOW = 1;
    @BindView(R.id.courseTitle)
    TextView course_title;
    @BindView(R.id.courseContent)
    TextView course_content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.icon_image)
    ImageView icon_image;
    @BindView(R.id.title_text)
    TextView title_text;

    public CourseItemView(Context context) {
        super(context);
    }

    public CourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_course;
    }


    @Override
    public void onViewInflated() {
        // Fills the @BindView fields; it must run after inflation and before bind, which uses
        // them.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final Course course) {
        // Formats as year-month-day with zero-padded numbers, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Taken once, so every comparison in this bind uses the same instant.
        Date currentTime = new Date();


        Date startDate = course.getStartDate();
        Date endDate = course.getEndDate();
        // API 24 and later need the overload with a mode flag; older versions only have the
        // single-argument form, and both give legacy parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Concatenating with an empty string turns a null title into the text "null" instead
            // of throwing.
            course_title.setText(Html.fromHtml(course.getcTitle() + "", Html.FROM_HTML_MODE_LEGACY));
            course_content.setText(Html.fromHtml(course.getcContent() + "", Html.FROM_HTML_MODE_LEGACY));
        } else {
            course_title.setText(Html.fromHtml("" + course.getcTitle()));
            course_content.setText(Html.fromHtml("" + course.getcContent()));
        }
        // Shows only the first fee; an empty fee list throws here.
        money.setText(course.getFees().get(0).getFee() + "");
        time.setText(sdf.format(course.getStartDate()));

        String ccode = course.getCourseCode();
        // the first two letters of the course code give the category
        ccode = ccode.substring(0, 2);
        switch (ccode) {
            case "AT":
                // A course already ended or not yet started gets the grey icon and grey label;
                // before and after are strict, so a current time equal to either date counts as
                // active.
                if (currentTime.after(endDate)) {
                    icon_image.setImageResource(R.drawable.icon_garment_grey);
                    title_text.setText("成衣");
                    title_text.setTextColor(getResources().getColor(R.color.grey));
                } else if (currentTime.before(startDate)) {
                    icon_image.setImageResource(R.drawable.icon_garment_grey);
                    title_text.setText("成衣");
                    title_text.setTextColor(getResources().getColor(R.color.grey));
                } else {
                    icon_image.setImageResource(R.drawable.icon_garment);
                    title_text.setText("成衣");
                    title_text.setTextColor(getResources().getColor(R.color.text_red));
                }
                break;
            case "LG":
                if (currentTime.after(endDate)) {
                    icon_image.setImageResource(R.drawable.icon_language_grey);
                    title_text.setText("語言");
                    title_text.setTextColor(getResources().getColor(R.color.grey));
                } else if (currentTime.before(startDate)) {
                    icon_image.setImageResource(R.drawable.icon_language_grey);
                    title_text.setText("語言");
                    title_text.setTextColor(getResources().getColor(R.color.grey));
                } else {
                    icon_image.setImageResource(R.drawable.icon_language);
                    title_text.setText("語言");
                    title_text.setTextColor(getResources().getColor(R.color.text_red));
                }
                break;
            case "CM":
                Log.w("ddd", "");
                if (currentTime.after(endDate)) {
                    icon_image.setImageResource(R.drawable.icon_information_grey);
                    title_text.setText("資訊");
                    title_text.setTextColor(getResources().getColor(R.color.grey));
                } else if (currentTime.before(startDate)) {
                    icon_image.setImageResource(R.drawable.icon_information_grey);
                    title_text.setText("資訊");
                    title_text.setTextColor(getResources().getColor(R.color.grey));
                } else {
                    icon_image.setImageResource(R.drawable.icon_information);
                    title_text.setText("資訊");
                    title_text.setTextColor(getResources().getColor(R.color.text_red));
                }
                break;
            case "MG":
                if (currentTime.after(endDate)) {
                    icon_image.setImageResource(R.drawable.icon_management_grey);
                    title_text.setText("管理");
                    title_text.setTextColor(getResources().getColor(R.color.grey));
                } else if (currentTime.before(startDate)) {
                    icon_image.setImageResource(R.drawable.icon_management_grey);
                    title_text.setText("管理");
                    title_text.setTextColor(getResources().getColor(R.color.grey));
                } else {
                    icon_image.setImageResource(R.drawable.icon_management);
                    title_text.setText("管理");
                    title_text.setTextColor(getResources().getColor(R.color.text_red));
                }
                break;
            default:
                // An unknown prefix clears the icon and label text, but the label colour from the
                // previous course stays.
                icon_image.setImageDrawable(null);
                title_text.setText("");
                break;
        }


        // A new listener replaces the old one on each bind, and the captured course is the one
        // this row shows now.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemAction(EVENT_SHOW, course, CourseItemView.this);
            }
        });

    }
}
