package mo.org.cpttm.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import mo.org.cpttm.app.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app from its launcher against the stand-in servers and prints what the main
 * screen shows in each tab. Not a test: run it with mvn test -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        Screens.startServers();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + ", opened " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab, false);
            Screens.await(() -> currentList(pager) != null && currentList(pager).getAdapter().getItemCount() > 0);
            List<String> rows = Screens.rows(currentList(pager));
            System.out.println("== " + pager.getAdapter().getPageTitle(tab) + " (" + rows.size() + " rows)");
            rows.forEach(row -> System.out.println("  " + row));
        }
    }

    private static RecyclerView currentList(ViewPager pager) {
        for (android.support.v4.app.Fragment fragment : ((MainActivity) pager.getContext()).getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.getView() != null) return fragment.getView().findViewById(R.id.list);
        }
        return null;
    }
}
