/*
 * Stand-in for tr.xip.errorview, which no registry serves: the members the app calls.
 */
package tr.xip.errorview;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An error: a title, a subtitle and a retry button.
 */
public class ErrorView extends LinearLayout {
    private final TextView title;
    private final TextView subtitle;
    private final Button retry;

    public interface RetryListener {
        void onRetry();
    }

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(32, 32, 32, 32);
        // Unlike the library's ErrorView, which also shows an image above the title, this stub
        // builds only a title, a subtitle and a retry button.
        title = new TextView(context);
        title.setTextSize(18);
        addView(title);
        subtitle = new TextView(context);
        subtitle.setGravity(Gravity.CENTER);
        addView(subtitle);
        retry = new Button(context);
        retry.setText("重試");
        addView(retry);
    }

    public void setTitle(@StringRes int res) {
        title.setText(res);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    public void setRetryListener(RetryListener listener) {
        retry.setOnClickListener(v -> listener.onRetry());
    }
}
