package mo.org.cpttm.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mo.org.cpttm.app.Models.CollectCourse;
import mo.org.cpttm.app.Models.Course;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * What the tests and the start share: the stand-in servers, the screens they open, waiting for
 * the app's answers, and what a user does and sees in a list. Each test starts with the servers
 * on stubs/data (or the folder of -Dstubs.data) and an empty store, and closes what it opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static final List<StandInServer> servers = new ArrayList<>();

    @Before
    public void startServers() throws Exception {
        startServers(System.getProperty("stubs.data"));
    }

    @After
    public void closeAll() throws Exception {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        opened.clear();
        stopServers();
        RxJavaPlugins.reset();
    }

    public static void stopServers() throws Exception {
        for (StandInServer server : servers) server.stop();
        servers.clear();
    }

    /** Holds the app's background work until the returned scheduler is triggered. */
    public static TestScheduler holdIo() {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        return io;
    }

    /** Starts the servers on a folder, points the app at them and empties the store. */
    public static void startServers(String folder) throws Exception {
        servers.add(StandInServer.start(folder));
        Realm.getDefaultInstance().delete(Course.class);
        Realm.getDefaultInstance().delete(CollectCourse.class);
    }

    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen that an activity started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        return launch(expected, next);
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Waits until the list has the given number of rows, and gives their texts. */
    public static List<String> awaitRows(RecyclerView list, int count) throws InterruptedException {
        await(() -> list.getAdapter().getItemCount() == count);
        return rows(list);
    }

    /** The list of the main screen's current tab. */
    public static RecyclerView tab(MainActivity main, int position) throws InterruptedException {
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(position, false);
        await(() -> tabList(main) != null);
        return tabList(main);
    }

    private static RecyclerView tabList(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.getView() != null) return fragment.getView().findViewById(R.id.list);
        }
        return null;
    }

    /** A pull on the list's swipe layout, which is disabled until the answer has come. */
    public static void pull(SwipeRefreshLayout layout) throws InterruptedException {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        assertFalse(layout.isEnabled());
        await(layout::isEnabled);
    }

    /** Scrolls the list down to its end. */
    public static void scrollToEnd(RecyclerView list) throws InterruptedException {
        await(() -> true);
        list.scrollBy(0, 100000);
        await(() -> true);
    }

    /** Taps the row at a position, scrolling it into view first. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of each row of a list, each row's texts joined by " | ". */
    @SuppressWarnings("unchecked")
    public static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    /** The texts a view shows, joined by " | ". */
    public static String texts(View view) {
        List<String> texts = new ArrayList<>();
        texts(view, texts);
        return String.join(" | ", texts);
    }

    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
