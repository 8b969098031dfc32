/*
 * Supplies extra subtitle text for HTTP errors from a Facebook API by parsing the error body as an
 * ErrorResponse.
 */
package mo.org.cpttm.app.View;

import android.content.Context;

import com.google.gson.Gson;

import mo.org.cpttm.app.Models.Facebook.Error.ErrorResponse;

import retrofit2.HttpException;

public class FacebookHttpExceptionView extends HTTPExceptionView {
    public FacebookHttpExceptionView(Context context) {
        super(context);
    }

    @Override
    public String getCustomMessage(HttpException data) {
        String message = null;
        try {
            ErrorResponse errorResponse = new Gson().fromJson(data.response().errorBody().charStream(), ErrorResponse.class);
            message = errorResponse.getError().toString();
        } catch (Exception e) {
        }
        // Stays null when the body is missing, is not valid JSON or has no error, so the base view
        // shows only the plain message.
        return message;
    }
}
