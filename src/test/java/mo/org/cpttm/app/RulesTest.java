/*
 * Checks single classes without opening a screen. It covers Course.shortCode, the view choice of
 * AdapterExceptionBuilder, the retry stream of ExceptionView.ErrorRetry, the fallback of
 * FacebookHttpExceptionView, and OfficeItemView's texts and tap events. Views are built on the
 * Robolectric application context and their texts are read with Screens.texts. The class still
 * extends Screens, so servers are started and closed around each test.
 */
package mo.org.cpttm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.Mapper;
import io.nlopez.smartadapters.utils.ViewEventListener;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.realm.CourseRealmProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mo.org.cpttm.app.Models.Course;
import mo.org.cpttm.app.Models.Office;
import mo.org.cpttm.app.Utils.AdapterExceptionBuilder;
import mo.org.cpttm.app.View.CourseItemView;
import mo.org.cpttm.app.View.ExceptionView;
import mo.org.cpttm.app.View.FacebookHttpExceptionView;
import mo.org.cpttm.app.View.HTTPExceptionView;
import mo.org.cpttm.app.View.OfficeItemView;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import retrofit2.Response;

public class RulesTest extends Screens {
    /**
     * The application context that Robolectric provides, used to build views and the RecyclerView
     * without an activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shortCodeIsTheCodeUpToItsFirstDash() {
        // Worked cases: "CM0100-01-A" gives "CM0100-", which keeps the first dash; "CM0100",
        // having no dash, gives ""; a null code gives null.
        Course course = new Course();
        course.setCourseCode("CM0100-01-A");
        assertEquals("CM0100-", course.shortCode());
        course.setCourseCode("CM0100");
        assertEquals("", course.shortCode());
        course.setCourseCode(null);
        assertNull(course.shortCode());
    }

    @Test
    public void theAdapterBuilderPicksTheViewOfTheClassThenOfHttpExceptionThenOfException() {
        // The mapping is tried in a fixed order: the item's exact class first, then HttpException
        // for any subclass of it, then Exception for any other exception. A class outside all
        // three, such as String, throws IllegalArgumentException.
        Mapper mapper = new Mapper()
                .add(CourseRealmProxy.class, CourseItemView.class)
                .add(HttpException.class, HTTPExceptionView.class)
                .add(Exception.class, ExceptionView.class);
        AdapterExceptionBuilder builder = new AdapterExceptionBuilder();
        HttpException notFound = new HttpException(Response.error(404, ResponseBody.create(null, "")));
        // The empty braces make an anonymous subclass, so its class is not HttpException itself
        // and the exact-class lookup cannot match it.
        HttpException subclass = new HttpException(Response.error(404, ResponseBody.create(null, ""))) {
        };
        assertEquals(CourseItemView.class, builder.viewType(new CourseRealmProxy(), 0, mapper));
        assertEquals(HTTPExceptionView.class, builder.viewType(notFound, 0, mapper));
        assertEquals(HTTPExceptionView.class, builder.viewType(subclass, 0, mapper));
        assertEquals(ExceptionView.class, builder.viewType(new IOException("down"), 0, mapper));
        try {
            builder.viewType("not mapped", 0, mapper);
            // This line is outside the catch, so reaching it fails the test.
            throw new AssertionError("an unmapped class has no view");
        } catch (IllegalArgumentException expected) {
            // expected
        }
    }

    @Test
    public void errorRetryResubscribesOnRetryAndEndsOnAnyOtherEvent() {
        RecyclerView list = new RecyclerView(context);
        // The adapter maps only Exception, and a listener that does nothing is installed so the
        // test can check afterwards that it is put back.
        RecyclerMultiAdapter adapter = SmartAdapter.empty().map(Exception.class, ExceptionView.class).into(list);
        ViewEventListener<Object> rows = (event, item, position, view) -> {
        };
        adapter.setViewEventListener(rows);
        AtomicInteger attempts = new AtomicInteger();
        Exception down = new Exception("down");
        // Only the first subscription fails, with down, and each later subscription emits "up";
        // attempts counts subscriptions.
        Observable<String> flaky = Observable.defer(() -> attempts.incrementAndGet() == 1 ? Observable.<String>error(down) : Observable.just("up"));

        // On the error, ErrorRetry puts the exception's row into the adapter, as the next line
        // checks, and waits for a row event.
        TestObserver<String> retried = flaky.retryWhen(ExceptionView.ErrorRetry(adapter)).test();
        assertEquals(Arrays.asList("應用程式發生錯誤 | down | 重試"), Screens.rows(list));
        // The listener at this point is ErrorRetry's own, since rows does nothing. The retry event
        // resubscribes, which yields "up", and rows is installed again.
        adapter.getViewEventListener().onViewEvent(ExceptionView.EVENT_RETRY, down, 0, null);
        retried.assertValue("up");
        assertSame(rows, adapter.getViewEventListener());

        TestObserver<String> ended = Observable.<String>error(down).retryWhen(ExceptionView.ErrorRetry(adapter)).test();
        // Any event other than the retry event ends the stream with the original exception.
        adapter.getViewEventListener().onViewEvent(2, down, 0, null);
        ended.assertError(down);
    }

    @Test
    public void aGraphErrorViewFallsBackToTheHttpMessageWhenTheBodyIsNoGraphError() {
        FacebookHttpExceptionView view = new FacebookHttpExceptionView(context);
        // With an HTML body in place of a Graph error, the view shows "HTTP", the code and
        // Response.error()'s own message.
        view.bind(new HttpException(Response.error(502, ResponseBody.create(MediaType.parse("text/html"), "<html>bad gateway</html>"))));
        assertEquals("網絡連接錯誤 | HTTP 502 Response.error() | 重試", Screens.texts(view));
    }

    @Test
    public void anOfficeRowShowsItsContactsAndReportsTheirTaps() {
        List<Object[]> events = new ArrayList<>();
        OfficeItemView view = new OfficeItemView(context);
        // Each tap records its event id and the bound item.
        view.setViewEventListener((event, item, position, v) -> events.add(new Object[]{event, item}));
        Office office = new Office("總部", "澳門新口岸", "28781313", "28788233", "info@example.org", R.drawable.icon_information, R.color.divider);
        view.bind(office);
        assertEquals("總部 | 澳門新口岸 | 28781313 | 28788233 | info@example.org", Screens.texts(view));

        // Three taps give three events in the order tel, fax and email, and each carries the
        // office that was bound.
        view.findViewById(R.id.tel).performClick();
        view.findViewById(R.id.fax).performClick();
        view.findViewById(R.id.email).performClick();
        assertEquals(3, events.size());
        assertEquals(OfficeItemView.EVENT_CALL_TEL, events.get(0)[0]);
        assertEquals(OfficeItemView.EVENT_CALL_FAX, events.get(1)[0]);
        assertEquals(OfficeItemView.EVENT_CALL_EMAIL, events.get(2)[0]);
        assertSame(office, events.get(2)[1]);

        // An empty email makes R.id.layout_email GONE, and Screens.texts skips hidden views, so
        // only four texts remain.
        view.bind(new Office("分部", "氹仔", "28000000", "28000001", "", R.drawable.icon_language, R.color.divider));
        assertEquals(View.GONE, view.findViewById(R.id.layout_email).getVisibility());
        assertEquals("分部 | 氹仔 | 28000000 | 28000001", Screens.texts(view));
    }
}
