/*
 * Gson target for one page of course search results: the page number and page size, the total
 * count, the cachedAt marker and that page's courses, all read-only through getters.
 */
package mo.org.cpttm.app.Models;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One page of courses/search. cachedAt changes whenever the server's courses do.
 */
public class Search {
    @Expose
    private int page;
    @Expose
    private int perPage;
    @Expose
    private int totalCount;
    @Expose
    private String cachedAt;
    @Expose
    private List<Course> courses;

    public int getPage() {
        return page;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getCachedAt() {
        return cachedAt;
    }

    public List<Course> getCourses() {
        return courses;
    }
}
