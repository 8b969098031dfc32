/*
 * Checks the rows that replace a list when loading fails, and what their retry button does. Each
 * test builds its data folder as a temporary copy of stubs/data, with one file left out or edited,
 * and starts servers on it. It then waits for the error row's texts and, where the data is put
 * back, clicks retry and waits for the full list. Some tests hold the io scheduler so that files
 * can change between pages of one fetch. The last test stops every server before launching, so the
 * failure carries no HTTP response.
 */
package mo.org.cpttm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import mo.org.cpttm.app.Activity.PlaylistActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/** A failed request shows its error row, whose retry button repeats the request. */
public class ErrorRowsTest extends Screens {
    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so deleting
     * courses.json or rewriting feed.json changes only this test's copy.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** Starts the servers on a copy of stubs/data without the given file. */
    private void startServersWithout(String missing) throws Exception {
        // With null as the name, every file is copied, because no name equals null; this gives a
        // full copy that the test can then edit.
        for (String name : new String[]{"courses.json", "departments.json", "feed.json", "youtube.json"}) {
            if (!name.equals(missing)) copy(name);
        }
        Screens.startServers(data.getRoot().getPath());
    }

    /**
     * REPLACE_EXISTING makes copying a name a second time overwrite the earlier copy instead of
     * throwing FileAlreadyExistsException.
     */
    private void copy(String name) throws Exception {
        Files.copy(new File("stubs/data", name).toPath(), new File(data.getRoot(), name).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * The button is the third child (index 2) of the row's R.id.view group; the cast throws
     * ClassCastException if that child is ever not a Button.
     */
    private static Button retry(View row) {
        ViewGroup errorView = row.findViewById(R.id.view);
        return (Button) errorView.getChildAt(2);
    }

    @Test
    public void aServerErrorShowsItsRowAndRetryRepeatsTheRequest() throws Exception {
        // With departments.json absent, tab 1 gets an HTTP 500, and its list holds just the single
        // error row.
        startServersWithout("departments.json");
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = Screens.tab(main, 1);
        assertEquals("網絡連接錯誤 | HTTP 500 Internal Server Error | 重試", Screens.awaitRows(list, 1).get(0));

        // The file comes back before the click, so the repeated request finds it and the list can
        // fill with the four departments.
        copy("departments.json");
        retry(Screens.row(list, 0)).performClick();
        Screens.awaitRows(list, 4);
        // the list's own taps are back
        Screens.row(list, 0).findViewById(R.id.nice).performClick();
        // The dial intent shows the row's click listener works after the adapter went from the
        // error row back to departments.
        assertEquals(Uri.parse("tel:28781313"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void aCourseFetchThatStopsAtALaterPageIsRepeatedInFullOnRetry() throws Exception {
        startServersWithout(null);
        // Background work runs only when triggerActions is called, so the test can delete
        // courses.json after the first page and before later pages are fetched.
        TestScheduler io = Screens.holdIo();
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = Screens.tab(main, 0);
        io.triggerActions();
        // the server fails once the first page has come
        File courses = new File(data.getRoot(), "courses.json");
        long modified = courses.lastModified();
        assertTrue(courses.delete());
        // Each pass runs any held io work, and await idles the main looper in between; one row
        // left means the error row has replaced the courses.
        Screens.await(() -> {
            io.triggerActions();
            return list.getAdapter().getItemCount() == 1;
        });

        // the same copy of the courses is back
        copy("courses.json");
        courses.setLastModified(modified);
        retry(Screens.row(list, 0)).performClick();
        // 23 rows is the whole course list, the same count that SearchTest reaches with the empty
        // query, so the retry fetched every page again.
        Screens.await(() -> {
            io.triggerActions();
            return list.getAdapter().getItemCount() == 23;
        });
    }

    @Test
    public void aGraphApiErrorShowsItsMessage() throws Exception {
        startServersWithout(null);
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = Screens.tab(main, 2);
        Screens.awaitRows(list, 5);
        // the post that the next page's cursor names is gone
        File feed = new File(data.getRoot(), "feed.json");
        String posts = new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8);
        // The cursor value 1000_204 becomes 1000_999 in the data, but the app still sends 1000_204
        // for the next page, so the server answers 400 with a Graph error body that names the
        // cursor.
        Files.write(feed.toPath(), posts.replace("\"1000_204\"", "\"1000_999\"").getBytes(StandardCharsets.UTF_8));
        Screens.scrollToEnd(list);

        // One row means the error row has replaced the five messages.
        Screens.await(() -> list.getAdapter().getItemCount() == 1);
        // the row as the list bound it: the error body is read once
        assertEquals("網絡連接錯誤 | HTTP 400 Bad Request\nInvalid cursor: 1000_204 (OAuthException, code 100) | 重試",
                Screens.texts(Screens.row(list, 0)));
    }

    @Test
    public void aYoutubeErrorShowsItsMessageAndReasons() throws Exception {
        startServersWithout(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class);
        // PL_gone is answered with a playlistNotFound error; the expected text shows the message,
        // a newline, then each reason followed by a comma.
        PlaylistActivity playlist = Screens.launch(PlaylistActivity.class, intent.putExtra(PlaylistActivity.PARAM_LIST_ID, "PL_gone"));
        assertEquals("網絡連接錯誤 | The playlist identified with the request's playlistId parameter cannot be found.\nplaylistNotFound, | 重試",
                Screens.awaitRows(playlist.findViewById(R.id.list), 1).get(0));
    }

    @Test
    public void anyOtherFailureShowsTheApplicationErrorRow() throws Exception {
        // closeAll stops the servers and resets the Rx plugins, so tab 3's request gets no HTTP
        // answer; its middle text varies, so only the start and end are checked.
        closeAll();
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        String row = Screens.awaitRows(Screens.tab(main, 3), 1).get(0);
        assertTrue(row, row.startsWith("應用程式發生錯誤 | ") && row.endsWith(" | 重試"));
    }
}
