package mo.org.cpttm.app.Models.Facebook;

import android.net.Uri;

import com.google.gson.annotations.Expose;

public class Paging {

    @Expose
    private Uri next;


    /**
     * @return The next
     */
    public Uri getNext() {
        return next;
    }

    /**
     * @param next The next
     */
    public void setNext(Uri next) {
        this.next = next;
    }


}
