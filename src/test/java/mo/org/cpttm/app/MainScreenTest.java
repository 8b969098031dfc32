/*
 * Covers the way into the app and its main screen. The splash screen hands over to MainActivity
 * after a delay counted on the paused main looper. The toolbar shows only the current tab's menu
 * items. Submitting a search stores the query in the searchHistory.db database and opens
 * SearchableActivity.
 */
package mo.org.cpttm.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lapism.searchview.SearchView;

import java.time.Duration;

import mo.org.cpttm.app.Activity.SearchableActivity;
import mo.org.cpttm.app.Activity.SplashActivity;

import org.junit.Test;

public class MainScreenTest extends Screens {
    @Test
    public void splashOpensMainScreenAfterThreeSeconds() {
        SplashActivity splash = Screens.launch(SplashActivity.class, new Intent());
        // Nothing has started by 2900 ms, and by 3000 ms the splash is finishing and has started
        // MainActivity, which bounds the delay to between 2.9 s and 3 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        Screens.follow(splash, MainActivity.class);
    }

    @Test
    public void toolbarShowsTheCurrentTabsMenu() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        Screens.tab(main, 0);
        // The menu is rebuilt after the tab switch, so the test waits for it: tab 0 shows filter
        // and not wechat, and tab 2 the reverse.
        Screens.await(() -> toolbar.getMenu().findItem(R.id.filter) != null);
        assertNull(toolbar.getMenu().findItem(R.id.wechat));
        Screens.tab(main, 2);
        Screens.await(() -> toolbar.getMenu().findItem(R.id.wechat) != null);
        assertNull(toolbar.getMenu().findItem(R.id.filter));
        assertNull(toolbar.getNavigationIcon());
    }

    @Test
    public void searchSavesTheQueryAndOpensSearchResults() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        SearchView searchView = main.findViewById(R.id.searchView);
        // The text box is the SearchView's second child; IME_ACTION_SEARCH submits the text the
        // way the keyboard's search key does.
        EditText box = (EditText) searchView.getChildAt(1);
        box.setText("管理");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("管理", next.getStringExtra(SearchableActivity.EXTRA_KEY_TEXT));
        assertFalse(box.hasFocus());
        // Flags 0 open the database read-write, and try-with-resources closes both the cursor and
        // the database; the first stored _text must be the submitted query.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("searchHistory.db").getPath(), null, 0);
             Cursor history = db.rawQuery("SELECT _text FROM search_history", null)) {
            assertTrue(history.moveToFirst());
            assertEquals("管理", history.getString(0));
        }
    }
}
