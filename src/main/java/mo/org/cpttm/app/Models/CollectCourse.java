/*
 * Stores a course code with a start time as a Realm record keyed by that code, so a Realm holds at
 * most one record per course code.
 */
package mo.org.cpttm.app.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class CollectCourse extends RealmObject {
    @PrimaryKey
    private String courseCode;

    private Date startAt;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public CollectCourse(){}

    public CollectCourse(String courseCode, Date startAt){
        this.courseCode = courseCode;
        this.startAt = startAt;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public Date getStartAt() {
        return startAt;
    }

    public void setStartAt(Date startAt) {
        this.startAt = startAt;
    }
}
