/*
 * Shows course search results for the text passed in the starting intent and reloads them whenever
 * the user submits new search text. The starting text seeds a BehaviorSubject that the search view
 * also feeds. Each new query drives paged service calls through the swipe-refresh helper, and the
 * results are appended to an adapter that maps courses to item views. Tapping an item opens the
 * course details screen. The field page is shared between the load callback and the next request,
 * so it always holds the last page number received.
 */
package mo.org.cpttm.app.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lapism.searchview.SearchView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import mo.org.cpttm.app.CPTTMApplication;
import mo.org.cpttm.app.CPTTMService;
import mo.org.cpttm.app.Models.Course;
import mo.org.cpttm.app.R;
import mo.org.cpttm.app.Utils.RxSwipeRefreshLayout;
import mo.org.cpttm.app.View.CourseItemView;
import mo.org.cpttm.app.View.HTTPExceptionView;

public class SearchableActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.searchView)
    SearchView searchView;
    /**
     * Intent extra key under which callers put the starting search text; it fills the search box
     * and becomes the first query.
     */
    public static final String EXTRA_KEY_TEXT = "text";

    @Inject
    CPTTMService service;

    /**
     * Last page number received from the service; the next non-refresh load asks for page + 1, so
     * with page 3 it requests page 4.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable);
        // Views must be bound before they are configured below, and injection on the next line
        // must fill service before the subscription at the end calls it.
        ButterKnife.bind(this);
        ((CPTTMApplication)getApplication()).getComponent().inject(this);
        setSupportActionBar(R.id.toolbar, true);

        Bundle extras = getIntent().getExtras();
        searchView.setVersion(1000);
        searchView.setVersionMargins(2000);
        searchView.setQuery(extras.getString(EXTRA_KEY_TEXT), false);
        searchView.setArrowOnly(true);
        searchView.setOnMenuClickListener(() -> {
            // Handle left menu click
            onBackPressed();
        });

        RecyclerMultiAdapter adapter = SmartAdapter.empty()
                .map(Course.class, CourseItemView.class)
                .into(recyclerView);
        recyclerView
                .addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                        .color(R.color.divider)
                        .build()
                );

        // Every view event opens the details screen, whatever its type, passing the clicked
        // course's code under the key courseCode.
        adapter.setViewEventListener((eventType, item, position, view) -> {
            Intent intent = new Intent(this, CourseDetailsActivity.class);
            intent.putExtra("courseCode", ((Course) item).getCourseCode());
            startActivity(intent);
        });

        // createDefault makes the starting text the first value any subscriber sees, so the first
        // search runs as soon as the chain below subscribes, without user input.
        BehaviorSubject<String> queryFilter = BehaviorSubject.createDefault(extras.getString(EXTRA_KEY_TEXT));
        // Each text the search view hands to this callback is pushed into the subject as the next
        // query.
        setSearchView(searchView, queryFilter::onNext);
        SharedPreferences preferences = this.getSharedPreferences("setting", MODE_PRIVATE);

        // Submitting the same text again does not restart loading; a new text ends the previous
        // text's loading before its own starts. More pages load while page *
        // perPage < totalCount. For example, page 2 with 20 per page and 45 results gives 40 < 45,
        // so one more page loads. An error replaces the list with the error item.
        queryFilter
                .distinctUntilChanged()
                .switchMap(search -> RxSwipeRefreshLayout.pullOrPush(refreshLayout, recyclerView, refresh -> {
                                // A refresh starts over at the first page, otherwise the next page is loaded
                                return service
                                        .courses(refresh ? 1 : page + 1, preferences.getString("cached_at_start", ""), search)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(courses -> {
                                            // The page comes from the response rather than the
                                            // request, so after a refresh it drops back to 1 and
                                            // the next load asks for page 2.
                                            page = courses.getPage();
                                            // A first page means a fresh result set. doOnNext runs
                                            // before the subscriber's addItems, so the old list is
                                            // cleared before the new courses are appended rather
                                            // than mixed with them.
                                            if (courses.getPage() == 1) {
                                                adapter.setItems(new ArrayList<>());
                                                // Zero matches shows a short toast centred
                                                // vertically on the screen, leaving the list empty.
                                                if (courses.getTotalCount() == 0) {
                                                    Toast toast = Toast.makeText(this, "沒有搜索到課程", Toast.LENGTH_SHORT);
                                                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                                    toast.show();
                                                }
                                            }
                                        });
                            },
                            result -> result.getPage() * result.getPerPage() < result.getTotalCount()))
                .retryWhen(HTTPExceptionView.ErrorRetry(adapter))
                .compose(bindToLifecycle())
                .subscribe(c -> adapter.addItems(c.getCourses()), e -> adapter.setItems(Arrays.asList(e)));
    }
}
