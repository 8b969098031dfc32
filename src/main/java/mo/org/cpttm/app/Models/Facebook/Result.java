package mo.org.cpttm.app.Models.Facebook;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One page of the Graph API page feed.
 */
public class Result {
    @Expose
    private List<Message> data;
    @Expose
    private Paging paging;

    public List<Message> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }
}
