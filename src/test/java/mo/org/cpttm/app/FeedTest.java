/*
 * Drives the departments tab (position 1) and the messages tab (position 2) of MainActivity
 * against the data in stubs/data. Rows are read as texts through Screens.awaitRows. Taps and menu
 * clicks are checked through the intent that Robolectric's shadow records as started next. Only
 * the in-app browser test goes on to launch the activity that the intent names.
 */
package mo.org.cpttm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.List;

import mo.org.cpttm.app.Activity.AppNAVActivity;
import mo.org.cpttm.app.Activity.WechatActivity;

import org.junit.Test;

/** The departments and messages tabs. */
public class FeedTest extends Screens {
    @Test
    public void departmentsListTheirServicesAndDialTheirNumber() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = Screens.tab(main, 1);
        List<String> rows = Screens.awaitRows(list, 4);
        // A text may hold a newline of its own, as in the fifth text here; only the " | "
        // separators come from Screens.texts.
        assertEquals("資訊科技培訓部 | 提供各類資訊科技課程及認證考試。 | 28781313 | 電腦課程 | 程式設計、辦公室軟件\n及網頁設計 | 認證考試 | 國際認可的資訊科技認證", rows.get(0));
        assertEquals("時裝設計部 | 時裝設計及成衣生產課程。 | 設計課程 | 服裝設計、立體剪裁", rows.get(3));
        // a row bound again to the department without a number shows no number
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 3);
        assertEquals(rows.get(3), Screens.texts(holder.itemView));

        // The R.id.nice view of a department row starts ACTION_VIEW on a tel: URI built from that
        // row's number.
        Screens.row(list, 0).findViewById(R.id.nice).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:28781313"), dial.getData());
    }

    @Test
    public void messagesPageOnScrollingToTheEndAndOpenTheirPermalink() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = Screens.tab(main, 2);
        List<String> rows = Screens.awaitRows(list, 5);
        assertTrue(rows.get(0).startsWith("新一期資訊科技課程"));
        // The first page holds five messages, and scrolling to the end fetches the next page,
        // bringing the total to seven.
        Screens.scrollToEnd(list);
        rows = Screens.awaitRows(list, 7);
        assertEquals("項目管理證書課程開始報名。", rows.get(6));
        // the last page has no next link: scrolling again asks for nothing
        Screens.scrollToEnd(list);
        // The swipe layout stays disabled while an answer is awaited, so an enabled layout with
        // seven rows means no request was made.
        assertTrue(((SwipeRefreshLayout) list.getParent()).isEnabled());
        assertEquals(7, list.getAdapter().getItemCount());

        // Tapping a message row opens AppNAVActivity with the post's permalink in the "url" extra.
        Screens.row(list, 1).performClick();
        Intent permalink = shadowOf(main).getNextStartedActivity();
        assertEquals(AppNAVActivity.class.getName(), permalink.getComponent().getClassName());
        assertEquals("https://www.facebook.com/exampleorg/posts/201", permalink.getStringExtra("url"));
    }

    @Test
    public void linksInAMessageOpenInTheInAppBrowser() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = Screens.tab(main, 2);
        Screens.awaitRows(list, 5);
        TextView message = Screens.row(list, 0).findViewById(R.id.message);
        // The message text is a Spanned with exactly one URLSpan, and clicking it goes through the
        // app's own link handling.
        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(message);

        Intent link = shadowOf(main).getNextStartedActivity();
        // The link is rewritten to the app's own scheme with the target in uid. resolveActivity
        // proves that the manifest routes it to AppNAVActivity, which loads that target into its
        // WebView.
        assertEquals("mo.org.cpttm.app://url/?uid=https://www.example.org/courses", link.getDataString());
        assertEquals(AppNAVActivity.class.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        AppNAVActivity browser = Screens.launch(AppNAVActivity.class, link);
        assertEquals("https://www.example.org/courses", shadowOf((android.webkit.WebView) browser.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void theMessagesMenuOpensWechatAndTheFacebookPage() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        Screens.tab(main, 2);
        // Tab 2's menu holds R.id.wechat and R.id.facebook; follow throws AssertionError unless
        // WechatActivity is what opened.
        shadowOf(main).clickMenuItem(R.id.wechat);
        Screens.follow(main, WechatActivity.class);
        shadowOf(main).clickMenuItem(R.id.facebook);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AppNAVActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.facebook.com/exampleorg", page.getStringExtra("url"));
    }
}
