/*
 * Gson shape of a Graph API error; the nested message, type and code are read only through
 * toString.
 */
package mo.org.cpttm.app.Models.Facebook.Error;

/**
 * A Graph API error body: {"error":{"message":…,"type":…,"code":…}}.
 */
public class ErrorResponse {
    private Error error;

    public Error getError() {
        return error;
    }

    public static class Error {
        private String message;
        private String type;
        private int code;

        @Override
        public String toString() {
            // For example, message "Bad value", type "ApiError" and code 100 print as Bad value
            // (ApiError, code 100).
            return String.format("%s (%s, code %d)", message, type, code);
        }
    }
}
