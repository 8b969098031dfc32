/*
 * Robolectric test that walks the videos part of the app: the playlist list on a tab of the main
 * screen, a tap into one playlist, paging through its 22 videos, and a tap that opens the player.
 * The assertions pin exact row texts, so any change to row formatting or to the data behind them
 * breaks the test.
 */
package mo.org.cpttm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import java.util.List;

import mo.org.cpttm.app.Activity.PlaylistActivity;
import mo.org.cpttm.app.Activity.YoutubeActivity;

import org.junit.Test;

/** The videos tab, a playlist and the player. */
public class VideoTest extends Screens {
    @Test
    public void theChannelsPlaylistsOpenTheirVideosWhichPlay() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView playlists = Screens.tab(main, 3);
        assertEquals("課程精華 | 各課程的精華片段 | 2026-01-05 | 22 段影片", Screens.awaitRows(playlists, 2).get(0));

        Screens.row(playlists, 0).performClick();
        PlaylistActivity playlist = Screens.follow(main, PlaylistActivity.class);
        assertEquals("課程精華", playlist.getTitle().toString());
        RecyclerView videos = playlist.findViewById(R.id.list);
        // 21 rows are the count header plus the first 20 videos; the other 2 of the 22 appear only
        // after scrolling to the end.
        List<String> rows = Screens.awaitRows(videos, 21);
        assertEquals("共 22 段影片", rows.get(0));
        assertEquals("課程精華 第1集 | 生產力中心課程片段 1 | 2026-01-01 | 01:00:05", rows.get(1));
        assertEquals("課程精華 第2集 | 生產力中心課程片段 2 | 2026-02-02 | 04:07", rows.get(2));

        Screens.scrollToEnd(videos);
        // 23 rows are the header plus all 22 videos, so the second page added the remaining 2.
        rows = Screens.awaitRows(videos, 23);
        assertTrue(rows.get(22).startsWith("課程精華 第22集"));
        // the last page has no next page token: scrolling again asks for nothing
        Screens.scrollToEnd(videos);
        // These two checks are how the test sees that the second scroll left the list as it was.
        assertTrue(((SwipeRefreshLayout) videos.getParent()).isEnabled());
        assertEquals(23, videos.getAdapter().getItemCount());

        // Row 1 is the first video, because row 0 is the count header; its id, vid000, shows up in
        // the embed link below.
        Screens.row(videos, 1).performClick();
        YoutubeActivity player = Screens.follow(playlist, YoutubeActivity.class);
        assertEquals("https://www.youtube.com/embed/vid000?autoplay=1", shadowOf((WebView) player.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
