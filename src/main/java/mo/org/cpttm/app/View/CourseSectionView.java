/*
 * Shows one key/value pair as a titled section, with the key as the title and the value as the
 * description. String values are rendered as HTML, null gives an empty description, and any other
 * type shows its toString() text.
 */
package mo.org.cpttm.app.View;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import java.util.AbstractMap;

import mo.org.cpttm.app.R;

public class CourseSectionView extends BindableLinearLayout<AbstractMap.SimpleEntry<String, Object>> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;

    public CourseSectionView(Context context) {
        super(context);
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_course_section;
    }

    @Override
    public void onViewInflated() {
        ButterKnife.bind(this);
        // Makes each section fill the parent's width while its height wraps the content.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(AbstractMap.SimpleEntry<String, Object> entry) {
        title.setText(entry.getKey());
        if (entry.getValue() == null)
            description.setText("");
        else if (entry.getValue() instanceof String) {
            try {

                // API 24 and later need the mode-flag overload; older versions use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    description.setText(Html.fromHtml(entry.getValue() + "", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    description.setText(Html.fromHtml("" + entry.getValue()));
                }

            } catch (Exception e) {
                // If HTML parsing throws, the raw string is shown with its markup intact.
                Logger.e(e, "HTML error");
                description.setText(entry.getValue().toString());
            }
        } else
            description.setText(entry.getValue().toString());
    }
}
