package mo.org.cpttm.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import mo.org.cpttm.app.Activity.SplashActivity;

import org.junit.Test;

/**
 * The start: runs the app from its launcher against the stand-in servers and prints what the main
 * screen shows in each tab. Not a test: run it with mvn test -Dtest=RunApp.
 */
public class RunApp extends Screens {
    @Test
    public void run() throws Exception {
        SplashActivity splash = Screens.launch(SplashActivity.class, new Intent());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = Screens.follow(splash, MainActivity.class);
        String[] tabs = main.getResources().getStringArray(R.array.tabs);
        for (int tab = 0; tab < tabs.length; tab++) {
            RecyclerView list = Screens.tab(main, tab);
            Screens.await(() -> list.getAdapter().getItemCount() > 0);
            List<String> rows = Screens.rows(list);
            System.out.println("== " + tabs[tab] + " (" + rows.size() + " rows)");
            rows.forEach(row -> System.out.println("  " + row));
        }
    }
}
