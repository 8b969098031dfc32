/*
 * Checks the course details screen against the test servers. The course comes from the API even
 * when an older stored copy exists, and its rows show the API's values. The follow button adds or
 * removes a CollectCourse record, and that record survives a pull to refresh. A follow record is
 * keyed by the course code up to its dash, "CM0100-" for "CM0100-01", and its start time is moved
 * only when it lies after the course's.
 */
package mo.org.cpttm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mo.org.cpttm.app.Activity.CourseDetailsActivity;
import mo.org.cpttm.app.Models.CollectCourse;
import mo.org.cpttm.app.Models.Course;
import mo.org.cpttm.app.Models.fees;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CourseDetailsTest extends Screens {
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    /** The stored copy that the course list left, older than the API's. */
    @Before
    public void storeOldCopy() throws Exception {
        Course stored = new Course();
        stored.setCourseCode("CM0100-01");
        stored.setcTitle("舊標題");
        stored.setStartDate(day.parse("2028-02-08"));
        stored.setEndDate(day.parse("2028-02-28"));
        stored.setFees(new RealmList<>());
        stored.getFees().add(new fees());
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(stored));
    }

    private CourseDetailsActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class);
        CourseDetailsActivity details = Screens.launch(CourseDetailsActivity.class, intent.putExtra("courseCode", "CM0100-01"));
        // Waiting for the API's title, rather than the stored 舊標題, ensures the fresh copy has
        // arrived before any test looks at the screen.
        Screens.await(() -> Screens.texts(details.findViewById(R.id.item)).contains("Python 程式設計入門"));
        return details;
    }

    private static CollectCourse followed() {
        return Realm.getDefaultInstance().where(CollectCourse.class).equalTo("courseCode", "CM0100-").findFirst();
    }

    @Test
    public void showsTheApiCourseWithItsDetailsAndFollowsAndUnfollowsIt() throws Exception {
        CourseDetailsActivity details = open();
        assertEquals("課程: CM0100-01", details.getTitle().toString());
        // Fifteen detail rows, each "label: | value"; only the goal, places, fee and remark rows
        // are spot-checked.
        List<String> rows = Screens.awaitRows(details.findViewById(R.id.list), 15);
        assertEquals("目標: | 讓學員掌握Python 程式設計入門的基本知識。", rows.get(0));
        assertEquals("名額: | 21", rows.get(5));
        assertEquals("學費: | MOP 900", rows.get(11));
        assertEquals("備註: | 額滿即止", rows.get(14));

        Button attention = details.findViewById(R.id.attention);
        assertEquals("關注課程", attention.getText().toString());
        // One second of slack below the click time, so a start time taken at the click still
        // counts as after it.
        Date before = new Date(System.currentTimeMillis() - 1000);
        attention.performClick();
        Screens.await(() -> true);
        assertEquals("取消關注", attention.getText().toString());
        assertTrue(followed().getStartAt().after(before));
        // A refresh must leave both the button label and the stored record as the click left them.
        Screens.pull(details.findViewById(R.id.swipe_container));
        assertEquals("取消關注", attention.getText().toString());
        assertTrue(followed().getStartAt().after(before));

        attention.performClick();
        Screens.await(() -> true);
        assertEquals("關注課程", attention.getText().toString());
        // Unfollowing deletes the record outright.
        assertNull(followed());
        Screens.pull(details.findViewById(R.id.swipe_container));
        assertEquals("關注課程", attention.getText().toString());
        assertNull(followed());

        attention.performClick();
        Screens.await(() -> true);
        assertEquals("取消關注", attention.getText().toString());
        assertTrue(followed().getStartAt().after(before));
    }

    @Test
    public void aCourseThatIsNotStoredComesFromTheApi() throws Exception {
        // With no stored Course at all, the screen still takes its title from the API.
        Realm.getDefaultInstance().delete(Course.class);
        assertEquals("課程: CM0100-01", open().getTitle().toString());
    }

    @Test
    public void aFollowRecordIsRewrittenOnlyWhenItStartsAfterTheCourse() throws Exception {
        // A record starting at the epoch lies before the course's start, so it stays at 0 and the
        // button already reads 取消關注.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(new CollectCourse("CM0100-", new Date(0))));
        CourseDetailsActivity details = open();
        assertEquals("取消關注", ((Button) details.findViewById(R.id.attention)).getText().toString());
        assertEquals(0, followed().getStartAt().getTime());

        // closeAll, startServers and storeOldCopy rebuild a fresh state for the second case. There
        // the record starts after the course and must be pulled back to an earlier time.
        closeAll();
        startServers();
        storeOldCopy();
        Date later = day.parse("2030-01-01");
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(new CollectCourse("CM0100-", later)));
        open();
        assertTrue(followed().getStartAt().before(later));
    }
}
