/*
 * A list row that shows a String as header text, spanning the full width and wrapping its height.
 */
package mo.org.cpttm.app.View;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.nlopez.smartadapters.views.BindableFrameLayout;

import mo.org.cpttm.app.R;

public class ListHeaderView extends BindableFrameLayout<String> {

    public ListHeaderView(Context context) {
        super(context);
    }

    @BindView(R.id.header)
    TextView header;

    @Override
    public int getLayoutId() {
        return R.layout.header_list;
    }

    @Override
    public void onViewInflated() {
        ButterKnife.bind(this);
        // Wrap-content height keeps the header as tall as its text rather than filling the list.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(String data) {
        // No null handling; the string goes to the TextView unchanged.
        header.setText(data);
    }
}
