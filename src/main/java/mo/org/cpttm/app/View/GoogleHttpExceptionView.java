/*
 * Shows a Google API JSON error with the network-error title. The subtitle combines the error's
 * message with the reason of every listed error. Retry fires EVENT_RETRY as in the parent, but
 * unlike the parent's bind it does not log.
 */
package mo.org.cpttm.app.View;

import android.content.Context;

import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import mo.org.cpttm.app.R;

/**
 * 使用 {@link ErrorView} 顯示在連接 Google API 時產生的 {@link GoogleJsonResponseException}
 *
 *
 */
public class GoogleHttpExceptionView extends ExceptionView<GoogleJsonResponseException> {
    public GoogleHttpExceptionView(Context context) {
        super(context);
    }

    @Override
    public void bind(GoogleJsonResponseException data) {
        view.setTitle(R.string.error_network);
        StringBuilder builder = new StringBuilder();
        // Each reason gets a trailing comma, e.g. reasons a and b give "a,b,".
        for (GoogleJsonError.ErrorInfo error : data.getDetails().getErrors()) {
            builder.append(error.getReason()).append(",");
        }
        // The format string takes the detail message first and the joined reasons second;
        // getDetails must be non-null here.
        view.setSubtitle(getContext().getString(R.string.error_http_message, data.getDetails().getMessage(), builder.toString()));
        view.setRetryListener(() -> notifyItemAction(EVENT_RETRY));
    }
}
