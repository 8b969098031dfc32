/*
 * Gson target for one department: its name, description, phone number and the list of Services it
 * offers, all exposed only through getters with no setters.
 */
package mo.org.cpttm.app.Models;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One department of departments.json, with the services it offers.
 */
public class Department {
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private String tel;
    @Expose
    private List<Services> services;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTel() {
        return tel;
    }

    public List<Services> getServices() {
        return services;
    }
}
