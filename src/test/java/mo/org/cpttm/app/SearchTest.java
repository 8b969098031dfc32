/*
 * Covers the SearchableActivity results list. search opens the screen with a query already in its
 * intent, and submit types a new query into its SearchView. The tests check paging in 20-row
 * pages, a pull that starts over, a new query that replaces the results and stops the old query's
 * paging, and the toast shown on no results.
 */
package mo.org.cpttm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lapism.searchview.SearchView;

import java.util.List;

import mo.org.cpttm.app.Activity.CourseDetailsActivity;
import mo.org.cpttm.app.Activity.SearchableActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends Screens {
    /**
     * The query travels in EXTRA_KEY_TEXT; the empty query gives 20 rows on its first page and 23
     * in all.
     */
    private static SearchableActivity search(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchableActivity.class);
        return Screens.launch(SearchableActivity.class, intent.putExtra(SearchableActivity.EXTRA_KEY_TEXT, text));
    }

    /**
     * The box is the SearchView's second child, and IME_ACTION_SEARCH submits it as the keyboard's
     * search key would.
     */
    private static void submit(SearchableActivity activity, String text) {
        EditText box = (EditText) ((SearchView) activity.findViewById(R.id.searchView)).getChildAt(1);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void pagesThroughResultsAndStartsOverOnPull() throws Exception {
        SearchableActivity activity = search("");
        RecyclerView list = activity.findViewById(R.id.list);
        Screens.awaitRows(list, 20);
        // One scroll loads the last 3 rows; a second scroll adds none, because nothing is left to
        // fetch.
        Screens.scrollToEnd(list);
        Screens.awaitRows(list, 23);
        Screens.scrollToEnd(list);
        assertEquals(23, Screens.awaitRows(list, 23).size());

        // pull waits for the swipe layout to be enabled again, after which the list starts over at
        // the first 20 rows.
        Screens.pull((SwipeRefreshLayout) list.getParent());
        Screens.awaitRows(list, 20);

        // Tapping a result opens CourseDetailsActivity; follow throws AssertionError otherwise.
        Screens.row(list, 0).performClick();
        Screens.follow(activity, CourseDetailsActivity.class);
    }

    @Test
    public void aNewQueryReplacesTheResults() throws Exception {
        SearchableActivity activity = search("管理");
        RecyclerView list = activity.findViewById(R.id.list);
        List<String> rows = Screens.awaitRows(list, 3);
        assertTrue(rows.get(0).contains("項目管理實務"));

        submit(activity, "CM0100");
        // The "CM0100" query gives two rows, and the second shows the date 2028-11-03.
        rows = Screens.awaitRows(list, 2);
        assertTrue(rows.get(1).contains("2028-11-03"));
    }

    @Test
    public void anEarlierQueryLoadsNoMorePagesOnceANewOneIsSubmitted() throws Exception {
        SearchableActivity activity = search("");
        RecyclerView list = activity.findViewById(R.id.list);
        Screens.awaitRows(list, 20);
        // The new query is submitted while the empty query still has pages left.
        submit(activity, "G0");
        Screens.awaitRows(list, 11);

        // Once the layout is enabled no request is in flight, and the count staying at 11 shows no
        // page of the earlier query was added.
        Screens.scrollToEnd(list);
        Screens.await(((SwipeRefreshLayout) list.getParent())::isEnabled);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void saysSoWhenNothingIsFound() throws Exception {
        SearchableActivity activity = search("管理");
        Screens.awaitRows(activity.findViewById(R.id.list), 3);
        submit(activity, "不存在的課程");
        // No results leave the list with zero rows and show the no-results text as a toast.
        Screens.awaitRows(activity.findViewById(R.id.list), 0);
        assertEquals("沒有搜索到課程", ShadowToast.getTextOfLatestToast());
    }
}
