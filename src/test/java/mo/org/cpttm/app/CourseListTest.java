/*
 * Drives the course tab of MainActivity against the test servers and Realm. It covers the merged
 * list of every result page ordered by start date, and the followed-courses section with its
 * header. It also covers replacement of stored courses keyed on the cached_at preference, the date
 * filter with its cached_at_start preference, and offline reuse of a stored answer. Finally it
 * checks the alert for followed courses whose start has moved later, which the "flag" preference
 * switches off. All these preferences live in the "setting" file opened in setUp.
 */
package mo.org.cpttm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.schedulers.TestScheduler;
import io.realm.Realm;
import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mo.org.cpttm.app.Activity.CourseDetailsActivity;
import mo.org.cpttm.app.Activity.SettingsActivity;
import mo.org.cpttm.app.Models.CollectCourse;
import mo.org.cpttm.app.Models.Course;
import mo.org.cpttm.app.Models.fees;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CourseListTest extends Screens {
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    private SharedPreferences setting;

    @Before
    public void setUp() throws Exception {
        setting = RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    private RecyclerView courses(MainActivity main) throws InterruptedException {
        return Screens.tab(main, 0);
    }

    /**
     * The Realm transaction lambda cannot throw the checked ParseException, so a bad date string
     * is rethrown unchecked and fails the test.
     */
    private void follow(String shortCode, String startAt) throws Exception {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            try {
                realm.insertOrUpdate(new CollectCourse(shortCode, day.parse(startAt)));
            } catch (java.text.ParseException e) {
                throw new IllegalArgumentException(e);
            }
        });
    }

    private static CollectCourse followed(String shortCode) {
        // Returns null when no record is stored under the short code.
        return Realm.getDefaultInstance().where(CollectCourse.class).equalTo("courseCode", shortCode).findFirst();
    }

    @Test
    public void listsEveryPageByStartDateAndOpensTheTappedCourse() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = courses(main);
        // 23 is the course count across all result pages together, so the wait also shows that
        // later pages were fetched and merged.
        List<String> rows = Screens.awaitRows(list, 23);

        List<String> dates = new ArrayList<>();
        // Field 3 of each " | "-separated row is the start date. yyyy-MM-dd text sorts like the
        // dates it names, so a natural string sort that equals the shown order proves the rows
        // ascend by start date.
        for (String row : rows) dates.add(row.split(" \\| ")[3]);
        List<String> sorted = new ArrayList<>(dates);
        sorted.sort(null);
        assertEquals(sorted, dates);
        assertEquals("管理 | 項目管理實務 | 管理課程：項目管理實務。 | 2028-01-04 | MOP 1300", rows.get(0));

        // Tapping the first row must start CourseDetailsActivity with the full course code,
        // session suffix included, as the courseCode extra.
        Screens.row(list, 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MG0100-01", next.getStringExtra("courseCode"));
    }

    @Test
    public void followedCoursesComeFirstUnderTheirOwnHeader() throws Exception {
        follow("CM0100-", "2030-01-01");
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        // 25 rows are the 23 courses plus two headers, so the followed course sits in the top
        // section and is not repeated below.
        List<String> rows = Screens.awaitRows(courses(main), 25);

        assertEquals("我的收藏", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).contains("Python 程式設計入門") && rows.get(1).contains("2028-11-03"));
        assertEquals("全部課程", rows.get(2));
        assertTrue(rows.get(3).contains("2028-01-04"));
        assertTrue(rows.get(4).contains("Python 程式設計入門") && rows.get(4).contains("2028-02-08"));
    }

    @Test
    public void storedCoursesAreReplacedOnlyWhenCachedAtChanges() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = courses(main);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        Screens.awaitRows(list, 23);
        Course stale = new Course();
        stale.setCourseCode("ZZ0001-01");
        stale.setStartDate(day.parse("2028-01-01"));
        stale.setEndDate(day.parse("2028-01-02"));
        stale.setFees(new RealmList<>());
        stale.getFees().add(new fees());
        // A course written straight to Realm appears as a 24th row without any fetch, so the list
        // reflects the stored courses.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(stale));
        Screens.awaitRows(list, 24);

        // With cached_at unchanged, a pull keeps the stored set, stale row included.
        Screens.pull(refresh);
        assertEquals(24, Screens.awaitRows(list, 24).size());

        // A different stored marker makes the next pull drop the stored courses, the stale one
        // with them, and overwrite the marker.
        setting.edit().putString("cached_at", "an older copy").commit();
        Screens.pull(refresh);
        Screens.awaitRows(list, 23);
        assertNull(Realm.getDefaultInstance().where(Course.class).equalTo("courseCode", "ZZ0001-01").findFirst());
        assertFalse(setting.getString("cached_at", "").equals("an older copy"));
    }

    @Test
    public void dateFilterRefetchesFromTheChosenDayOrToday() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = courses(main);
        Screens.awaitRows(list, 23);

        shadowOf(main).clickMenuItem(R.id.filter);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Choosing a day refetches from that day on: 6 courses remain, and the chosen day is saved
        // as cached_at_start in yyyy-MM-dd form.
        picker.updateDate(2028, Calendar.OCTOBER, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<String> rows = Screens.awaitRows(list, 6);
        assertTrue(rows.get(0).contains("2028-10-10"));
        assertEquals("2028-10-01", setting.getString("cached_at_start", ""));

        shadowOf(main).clickMenuItem(R.id.filter);
        // Cancelling the picker changes neither the list nor the saved start day.
        ShadowDialog.getLatestDialog().cancel();
        Screens.await(() -> true);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("2028-10-01", setting.getString("cached_at_start", ""));

        shadowOf(main).clickMenuItem(R.id.filter);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The reopened picker starts from the saved day, checked through its year.
        assertEquals(2028, picker.getDatePicker().getYear());
        // The neutral button resets the filter to today: all 23 courses return and today's date is
        // saved.
        picker.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Screens.awaitRows(list, 23);
        assertEquals(day.format(new Date()), setting.getString("cached_at_start", ""));

        shadowOf(main).clickMenuItem(R.id.notification);
        Screens.follow(main, SettingsActivity.class);
    }

    @Test
    public void aNewDateEndsTheFetchForTheDateBefore() throws Exception {
        // Screens.holdIo hands back a TestScheduler that the test releases by hand, so the overlap
        // of two fetches can be staged.
        TestScheduler io = Screens.holdIo();
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = courses(main);
        // today's first page has come and waits for the main thread
        io.triggerActions();

        shadowOf(main).clickMenuItem(R.id.filter);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2028, Calendar.OCTOBER, 1);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        // Each poll releases held io work, and the wait ends only when exactly the chosen day's 6
        // courses are shown, so no held page for today is appended after the switch.
        Screens.await(() -> {
            io.triggerActions();
            return list.getAdapter().getItemCount() == 6;
        });
        assertTrue(Screens.rows(list).get(0).contains("2028-10-10"));
    }

    @Test
    public void offlineTheStoredAnswerServesPastItsMinute() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = courses(main);
        Screens.awaitRows(list, 23);
        // With no network and no servers, a pull after that minute must still fall back to the
        // stored answer and show all 23 rows.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Screens.stopServers();
        // the stored answer is fresh for a minute
        Thread.sleep(61000);

        Screens.pull((SwipeRefreshLayout) list.getParent());
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void changeAlertListsFollowedCoursesThatNowStartLater() throws Exception {
        // The record holds an earlier start than the servers now report, so the change alert must
        // appear once the list loads.
        follow("CM0100-", "2028-03-01");
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        Screens.awaitRows(courses(main), 25);
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("以下課程狀態有改變", alert.getTitleView().getText().toString());
        List<String> changed = Screens.rows(alert.getRecyclerView());
        // Exactly one changed course is listed, and its follow record is moved to the new start
        // day.
        assertEquals(1, changed.size());
        assertTrue(changed.get(0), changed.get(0).contains("2028-11-03"));
        assertEquals("2028-11-03", day.format(followed("CM0100-").getStartAt()));
    }

    @Test
    public void changeAlertIsOffWhenTheSettingIsOff() throws Exception {
        // With "flag" false the alert stays off, and the follow record also keeps its old start
        // day, so the record update comes together with the alert.
        setting.edit().putBoolean("flag", false).commit();
        follow("CM0100-", "2028-03-01");
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        Screens.awaitRows(courses(main), 25);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("2028-03-01", day.format(followed("CM0100-").getStartAt()));
    }
}
