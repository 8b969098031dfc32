/*
 * Holds one post record: an id, its text, a picture URI, a permalink URI and a creation time, each
 * read and written through a plain getter and setter. Every field carries Gson's @Expose, so a
 * Gson instance that honours that annotation maps all five.
 */
package mo.org.cpttm.app.Models.Facebook;

import android.net.Uri;

import com.google.gson.annotations.Expose;

import org.joda.time.DateTime;

public class Message {

    @Expose
    private String id;
    @Expose
    private String message;
    @Expose
    private Uri fullPicture;
    @Expose
    private DateTime createdTime;
    @Expose
    private Uri permalinkUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Uri getFullPicture() {
        return fullPicture;
    }

    public void setFullPicture(Uri fullPicture) {
        this.fullPicture = fullPicture;
    }

    public DateTime getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(DateTime createdTime) {
        this.createdTime = createdTime;
    }

    public Uri getPermalinkUrl() {

        return permalinkUrl;
    }

    public void setPermalinkUrl(Uri permalinkUrl) {
        this.permalinkUrl = permalinkUrl;
    }

}
