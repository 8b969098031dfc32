/*
 * One service that a Department offers, read by Gson as a title and a description.
 */
package mo.org.cpttm.app.Models;

import com.google.gson.annotations.Expose;

public class Services {
    @Expose
    private String title;
    @Expose
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
