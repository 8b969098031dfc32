/*
 * Shows a Retrofit HttpException under the network-error title. Subclasses can add detail through
 * getCustomMessage, which is combined with the exception message; null keeps the message alone.
 */
package mo.org.cpttm.app.View;

import android.content.Context;

import mo.org.cpttm.app.R;

import retrofit2.HttpException;

public class HTTPExceptionView extends ExceptionView<HttpException> {
    public HTTPExceptionView(Context context) {
        super(context);
    }

    @Override
    public void bind(HttpException data) {
        view.setTitle(R.string.error_network);
        String customMessage = getCustomMessage(data);
        if (customMessage != null) {
            view.setSubtitle(getContext().getString(R.string.error_http_message, data.getLocalizedMessage(), customMessage));
        } else {
            view.setSubtitle(data.getLocalizedMessage());
        }
        view.setRetryListener(() -> notifyItemAction(EVENT_RETRY));
    }

    /**
     * Hook for subclasses; returning null means there is no extra detail to format.
     */
    public String getCustomMessage(HttpException data) {
        return null;
    }
}
