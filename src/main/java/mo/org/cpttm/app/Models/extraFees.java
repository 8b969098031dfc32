/*
 * Holds one extra fee as a Realm record that Gson fills from JSON, linked from Course.extraFees.
 * The fee value is kept as a String next to c- and e-prefixed names, so no numeric parsing or
 * validation happens here.
 */
package mo.org.cpttm.app.Models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class extraFees extends RealmObject {

    @Expose
    private String extraFee;
    @Expose
    private String cName;
    @Expose
    private String eName;

    public String getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(String extraFee) {
        this.extraFee = extraFee;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }
}
