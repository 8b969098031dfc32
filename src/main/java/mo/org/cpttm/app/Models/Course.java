/*
 * Holds one course as a Realm record that Gson can fill from JSON. Every field carries @Expose, so
 * a Gson built to require that annotation maps each JSON key onto the field of the same name,
 * including the nested fee lists. Text fields come in pairs with c and e prefixes, and each pair
 * holds the same kind of detail. Unlike CollectCourse this class has no primary key, so two stored
 * records may share a course code. shortCode derives a prefix from that code.
 */
package mo.org.cpttm.app.Models;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class Course extends RealmObject {

    /**
     * The course code drives shortCode. It is not a Realm primary key here, so storing the same
     * code again adds another record instead of replacing the first.
     */
    @Expose
    private String courseCode;

    @Expose
    private String cAudience;

    @Expose
    private String cContent;

    @Expose
    private String cTitle;

    @Expose
    private String cObjective;

    @Expose
    private String cPrerequisite;

    @Expose
    private String cRemark;


    @Expose
    private String eAudience;

    @Expose
    private String eContent;

    @Expose
    private String eTitle;

    @Expose
    private String eObjective;

    @Expose
    private String ePrerequisite;

    @Expose
    private String eRemark;

    /**
     * No check ties endDate to startDate; the class stores whatever pair it is given.
     */
    @Expose
    private Date endDate;

    @Expose
    private Date startDate;

    /**
     * This is a primitive int, so it holds 0 when the JSON omits it and can never be null in
     * Realm.
     */
    @Expose
    private int size;

    @Expose
    private String eAssessment;

    @Expose
    private String eInstructor;

    @Expose
    private String eCourseware;

    @Expose
    private String eInstructionLanguage;

    @Expose
    private String eHandoutLanguage;

    @Expose
    private String eDuration;

    @Expose
    private String eSchedule;

    @Expose
    private String eVenue;

    /**
     * This pairs with cCertificate below. The getter and setter use this same spelling, so under
     * Gson's default naming the JSON key must match it for the value to map.
     */
    @Expose
    private String eCrtificate;

    @Expose
    private String cAssessment;

    @Expose
    private String cInstructor;

    @Expose
    private String cCourseware;

    @Expose
    private String cInstructionLanguage;

    @Expose
    private String cHandoutLanguage;

    @Expose
    private String cDuration;

    @Expose
    private String cSchedule;

    @Expose
    private String cVenue;

    @Expose
    private String cCertificate;

    /**
     * Each element is a separate fees record that Realm links from this course.
     */
    @Expose
    private RealmList<fees> fees;

    /**
     * This is a linked list of extraFees records, handled the same way as fees.
     */
    @Expose
    private RealmList<extraFees> extraFees;

    /**
     * Realm requires a public no-argument constructor, and Gson also uses it when it builds
     * objects from JSON.
     */
    public Course(){}

    /**
     * Every accessor below is a plain field read or write. On a managed object, Realm's generated
     * proxy overrides them so values come from and go to the database, which is why callers should
     * use the accessors rather than the fields.
     */
    public String getcAudience() {
        return cAudience;
    }

    public void setcAudience(String cAudience) {
        this.cAudience = cAudience;
    }

    public String getcContent() {
        return cContent;
    }

    public void setcContent(String cContent) {
        this.cContent = cContent;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getcObjective() {
        return cObjective;
    }

    public void setcObjective(String cObjective) {
        this.cObjective = cObjective;
    }

    public String getcPrerequisite() {
        return cPrerequisite;
    }

    public void setcPrerequisite(String cPrerequisite) {
        this.cPrerequisite = cPrerequisite;
    }

    public String getcRemark() {
        return cRemark;
    }

    public void setcRemark(String cRemark) {
        this.cRemark = cRemark;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String geteAudience() {
        return eAudience;
    }

    public void seteAudience(String eAudience) {
        this.eAudience = eAudience;
    }

    public String geteContent() {
        return eContent;
    }

    public void seteContent(String eContent) {
        this.eContent = eContent;
    }

    public String geteTitle() {
        return eTitle;
    }

    public void seteTitle(String eTitle) {
        this.eTitle = eTitle;
    }

    public String geteObjective() {
        return eObjective;
    }

    public void seteObjective(String eObjective) {
        this.eObjective = eObjective;
    }

    public String getePrerequisite() {
        return ePrerequisite;
    }

    public void setePrerequisite(String ePrerequisite) {
        this.ePrerequisite = ePrerequisite;
    }

    public String geteRemark() {
        return eRemark;
    }

    public void seteRemark(String eRemark) {
        this.eRemark = eRemark;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String geteAssessment() {
        return eAssessment;
    }

    public void seteAssessment(String eAssessment) {
        this.eAssessment = eAssessment;
    }

    public String geteInstructor() {
        return eInstructor;
    }

    public void seteInstructor(String eInstructor) {
        this.eInstructor = eInstructor;
    }

    public String geteCourseware() {
        return eCourseware;
    }

    public void seteCourseware(String eCourseware) {
        this.eCourseware = eCourseware;
    }

    public String geteInstructionLanguage() {
        return eInstructionLanguage;
    }

    public void seteInstructionLanguage(String eInstructionLanguage) {
        this.eInstructionLanguage = eInstructionLanguage;
    }

    public String geteHandoutLanguage() {
        return eHandoutLanguage;
    }

    public void seteHandoutLanguage(String eHandoutLanguage) {
        this.eHandoutLanguage = eHandoutLanguage;
    }

    public String geteDuration() {
        return eDuration;
    }

    public void seteDuration(String eDuration) {
        this.eDuration = eDuration;
    }

    public String geteSchedule() {
        return eSchedule;
    }

    public void seteSchedule(String eSchedule) {
        this.eSchedule = eSchedule;
    }

    public String geteVenue() {
        return eVenue;
    }

    public void seteVenue(String eVenue) {
        this.eVenue = eVenue;
    }

    public String geteCrtificate() {
        return eCrtificate;
    }

    public void seteCrtificate(String eCrtificate) {
        this.eCrtificate = eCrtificate;
    }

    public String getcAssessment() {
        return cAssessment;
    }

    public void setcAssessment(String cAssessment) {
        this.cAssessment = cAssessment;
    }

    public String getcInstructor() {
        return cInstructor;
    }

    public void setcInstructor(String cInstructor) {
        this.cInstructor = cInstructor;
    }

    public String getcCourseware() {
        return cCourseware;
    }

    public void setcCourseware(String cCourseware) {
        this.cCourseware = cCourseware;
    }

    public String getcInstructionLanguage() {
        return cInstructionLanguage;
    }

    public void setcInstructionLanguage(String cInstructionLanguage) {
        this.cInstructionLanguage = cInstructionLanguage;
    }

    public String getcHandoutLanguage() {
        return cHandoutLanguage;
    }

    public void setcHandoutLanguage(String cHandoutLanguage) {
        this.cHandoutLanguage = cHandoutLanguage;
    }

    public String getcDuration() {
        return cDuration;
    }

    public void setcDuration(String cDuration) {
        this.cDuration = cDuration;
    }

    public String getcSchedule() {
        return cSchedule;
    }

    public void setcSchedule(String cSchedule) {
        this.cSchedule = cSchedule;
    }

    public String getcVenue() {
        return cVenue;
    }

    public void setcVenue(String cVenue) {
        this.cVenue = cVenue;
    }

    public String getcCertificate() {
        return cCertificate;
    }

    public void setcCertificate(String cCertificate) {
        this.cCertificate = cCertificate;
    }

    /**
     * Returns the list itself, not a copy. On a managed object it is the live Realm list, so
     * changing it alters the stored links and needs a Realm write transaction.
     */
    public RealmList<fees> getFees() {
        return fees;
    }

    /**
     * Replaces the whole list reference. On a managed object, Realm replaces the stored links with
     * the given elements.
     */
    public void setFees(RealmList<fees> fees) {
        this.fees = fees;
    }

    /**
     * Follows the same live-list behaviour as getFees.
     */
    public RealmList<extraFees> getExtraFees() {
        return extraFees;
    }

    public void setExtraFees(RealmList<extraFees> extraFees) {
        this.extraFees = extraFees;
    }

    // Course code prefix up to and including the first '-'
    public String shortCode(){
        // For example, ABC-101 gives indexOf 3 and substring(0, 4), which is ABC-. With no '-' in
        // the code, indexOf returns -1, so the result is the empty string. Only a null code yields
        // null.
        return courseCode!=null?courseCode.substring(0,courseCode.indexOf('-') + 1):null;
    }
}
