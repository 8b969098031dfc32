/*
 * Holds one fee entry for Course.fees as a Realm record that Gson fills from JSON. It stores a
 * background text and a fee kept as a String, with no parsing or checks.
 */
package mo.org.cpttm.app.Models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class fees extends RealmObject {

    @Expose
    private String background;

    @Expose
    private String fee;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

}
