/*
 * Shows the course catalogue from the local Realm database and refreshes it from the remote
 * service whenever RxSwipeRefreshLayout.onPull emits for the refresh layout. A BehaviorSubject
 * holds the chosen date, which becomes the start parameter of every course query. When the
 * server's cached_at differs from the saved one, all stored courses, fees and extra fees are
 * deleted and every page is stored in turn. Both that chain and Realm change notifications end in
 * onChange, which rebuilds the list with collected courses first and may show a dialog of
 * collected courses that now start later. The options menu feeds new dates into the subject or
 * opens settings.
 */
package mo.org.cpttm.app.Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.realm.CourseRealmProxy;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import javax.inject.Inject;

import mo.org.cpttm.app.Activity.CourseDetailsActivity;
import mo.org.cpttm.app.Activity.SettingsActivity;
import mo.org.cpttm.app.CPTTMApplication;
import mo.org.cpttm.app.CPTTMService;
import mo.org.cpttm.app.Models.CollectCourse;
import mo.org.cpttm.app.Models.Course;
import mo.org.cpttm.app.Models.Search;
import mo.org.cpttm.app.Models.extraFees;
import mo.org.cpttm.app.Models.fees;
import mo.org.cpttm.app.R;
import mo.org.cpttm.app.Utils.AdapterExceptionBuilder;
import mo.org.cpttm.app.Utils.RxSwipeRefreshLayout;
import mo.org.cpttm.app.View.CourseItemView;
import mo.org.cpttm.app.View.ExceptionView;
import mo.org.cpttm.app.View.HTTPExceptionView;
import mo.org.cpttm.app.View.ListHeaderView;

import retrofit2.HttpException;

public class CourseFragment extends RxFragment implements RealmChangeListener<Realm> {
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;

    private RecyclerMultiAdapter adapter;

    /**
     * Seeded with the current time, so the chain below starts at once when the view is created;
     * the date picker reads the current value to open on it and pushes each chosen date back here.
     */
    private BehaviorSubject<Calendar> dateFilter = BehaviorSubject.createDefault(Calendar.getInstance());

    /**
     * Holds cached_at_start (the last queried start date), cached_at (the server stamp of the last
     * fully stored result) and flag (whether to report changed collections).
     */
    private SharedPreferences preferences;

    @Inject
    CPTTMService service;
    @Inject
    AdapterExceptionBuilder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_activity, container, false);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Binding must come before the adapter is attached to recyclerView, and injection before
        // the subscription below uses service and builder.
        ButterKnife.bind(this, view);
        ((CPTTMApplication)getActivity().getApplication()).getComponent().inject(this);

        setHasOptionsMenu(true);

        // Query results come back as Realm proxy objects, so CourseRealmProxy needs its own
        // mapping beside Course; exceptions are mapped too so an error can be shown as a list row.
        adapter = SmartAdapter.empty()
                .map(String.class, ListHeaderView.class)
                .map(Course.class, CourseItemView.class)
                .map(CourseRealmProxy.class, CourseItemView.class)
                .map(HttpException.class, HTTPExceptionView.class)
                .map(Exception.class, ExceptionView.class)
                .builder(builder)
                .listener(((actionId, item, position, itemView) -> {
                    Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                    intent.putExtra("courseCode", ((Course)item).getCourseCode());
                    startActivity(intent);
                }))
                .into(recyclerView);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(R.color.divider)
                .build());
        preferences = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // distinctUntilChanged drops a re-emission of the same Calendar, switchMap abandons any
        // paging still running for an older date, retryWhen hands errors to the adapter's retry
        // logic, and an error that still reaches the subscriber replaces the list with that single
        // error row.
        dateFilter.distinctUntilChanged()
                .map(date -> {
                    String start = dateFormat.format(date.getTime());
                    // Switching to a different day clears cached_at, so the next result can no
                    // longer match the saved stamp and the tables are reloaded for the new start
                    // date instead of keeping rows from the old one.
                    if (!preferences.getString("cached_at_start", "").equals(start)) {
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("cached_at_start", start);
                        edit.putString("cached_at", "");
                        edit.apply();
                    }
                    return start;
                })
                .switchMap(start ->
                    RxSwipeRefreshLayout.onPull(refreshLayout, ignored ->
                        service.courses(1, start, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    ).flatMap(result -> {
                        Realm realm = Realm.getDefaultInstance();
                        // An unchanged server stamp means the stored rows already match, so
                        // nothing is fetched beyond the first page and a Realm is emitted only to
                        // let onChange redraw.
                        if (result.getCachedAt().equals(preferences.getString("cached_at", ""))) {
                            return Observable.just(Realm.getDefaultInstance());
                        }
                        String cachedAt = result.getCachedAt();

                        // Clearing all three tables before storing pages keeps courses that are
                        // missing from the new result from staying in the list.
                        realm.beginTransaction();
                        realm.delete(Course.class);
                        realm.delete(fees.class);
                        realm.delete(extraFees.class);
                        realm.commitTransaction();
                        // Store each page and keep fetching the next one until all courses are loaded
                        return Observable.just(result)
                            .flatMap(new Function<Search, ObservableSource<Realm>>() {
                                @Override
                                public Observable<Realm> apply(Search result) {
                                    Realm realm = Realm.getDefaultInstance();
                                    realm.beginTransaction();
                                    realm.insertOrUpdate(result.getCourses());
                                    realm.commitTransaction();
                                    // Paging stops once the pages seen cover the total; with 20
                                    // per page and 45 courses, page 1 gives 20 < 45 and page 2
                                    // gives 40 < 45, so both fetch on, while page 3 gives 60,
                                    // which is not below 45, so the stamp is saved.
                                    if (result.getPerPage() * result.getPage() < result.getTotalCount()) {
                                        // Later pages read the start date from preferences, which
                                        // the map step above set to this chain's start; a new date
                                        // ends this chain through switchMap.
                                        return service
                                            .courses(result.getPage() + 1, preferences.getString("cached_at_start", ""), "")
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .flatMap(this);
                                    }
                                    // cached_at is saved once the last page is stored, so a fetch
                                    // that stops early is repeated on the next refresh.
                                    SharedPreferences.Editor edit = preferences.edit();
                                    edit.putString("cached_at", cachedAt);
                                    edit.apply();
                                    // The Realm emitted here goes to onChange on the main thread,
                                    // since each page request is observed there.
                                    return Observable.just(Realm.getDefaultInstance());
                                }
                            });
                    }))
                .retryWhen(HTTPExceptionView.ErrorRetry(adapter))
                .compose(bindToLifecycle())
                .subscribe(
                    realm -> this.onChange(realm),
                    error -> this.adapter.setItems(Arrays.asList(error)));

        // Any write to the default Realm, including collection changes made on other screens, will
        // rebuild the list through onChange.
        Realm.getDefaultInstance().addChangeListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching here stops onChange from touching the adapter and dialogs after the view is
        // gone.
        Realm.getDefaultInstance().removeChangeListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_course, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.filter:
                // Picking a date emits it, the neutral button emits today, and cancelling
                // completes without emitting, so the filter only changes on the first two paths.
                Observable.<Calendar>create(s -> {
                    DatePickerDialog.OnDateSetListener callback = (view, year, monthOfYear, dayOfMonth) -> {
                        Calendar date = Calendar.getInstance();
                        // Only year, month and day are set; the time of day stays from
                        // getInstance, which the yyyy-MM-dd format later drops.
                        date.set(year, monthOfYear, dayOfMonth);
                        s.onNext(date);
                        s.onComplete();
                    };
                    DatePickerDialog dp = new DatePickerDialog(
                        getContext(),
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        callback,
                        dateFilter.getValue().get(Calendar.YEAR),
                        dateFilter.getValue().get(Calendar.MONTH),
                        dateFilter.getValue().get(Calendar.DAY_OF_MONTH)
                    );
                    dp.setButton(DialogInterface.BUTTON_NEUTRAL, "重置", (di, which) -> {
                        s.onNext(Calendar.getInstance());
                        s.onComplete();
                    });
                    dp.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            s.onComplete();
                        }
                    });
                    dp.show();
                }).subscribe(dateFilter::onNext);
                return true;
            case R.id.notification:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onChange(Realm realm) {
        ArrayList<String> collects = new ArrayList<>();
        // Each collection stores a code prefix; among courses whose code begins with it, the one
        // with the latest startDate is taken, so a prefix matching two runs lists only the later
        // one.
        for (CollectCourse collect : realm.where(CollectCourse.class).findAll()) {
            RealmResults<Course> matches = realm.where(Course.class).beginsWith("courseCode", collect.getCourseCode()).findAllSorted("startDate", Sort.DESCENDING);
            if (matches.size() > 0) {
                collects.add(matches.first().getCourseCode());
            }
        }
        String[] codes = collects.toArray(new String[collects.size()]);
        // With collections present the list gets a header row, the collected courses, a second
        // header, then every other course, each part in ascending startDate order.
        if (collects.size() > 0) {
            ArrayList<Object> all = new ArrayList<>();
            all.add("我的收藏");
            all.addAll(realm.where(Course.class).in("courseCode", codes).findAllSorted("startDate", Sort.ASCENDING));
            all.add("全部課程");
            all.addAll(realm.where(Course.class).not().beginGroup().in("courseCode", codes).endGroup().findAllSorted("startDate", Sort.ASCENDING));
            adapter.setItems(all);

        } else {
            // Without any matched collection the list is just all courses by startDate.
            adapter.setItems(realm.where(Course.class).findAllSorted("startDate", Sort.ASCENDING));
        }

        // The check runs unless the flag preference has been set to false.
        if (preferences.getBoolean("flag", true)) {
            // Find collected courses that have a newer start date than the one recorded
            RealmQuery<Course> q = realm.where(Course.class).isNull("courseCode");
            for (CollectCourse collect : realm.where(CollectCourse.class).findAll()) {
                q.or();
                q.beginGroup();
                // A course counts as changed when it shares the collection's prefix and starts
                // later than the start time saved for that collection.
                q.beginsWith("courseCode", collect.getCourseCode()).greaterThan("startDate", collect.getStartAt());
                q.endGroup();
            }
            RealmResults<Course> list = q.findAllSorted("startDate", Sort.ASCENDING);
            if (list.size() > 0) {
                realm.beginTransaction();
                // Writing the new start date back means the same course is not reported again;
                // this write fires the change listener once more, but by then no course is later
                // than its saved start, so no second dialog appears.
                for (Course course : list) {
                    realm.insertOrUpdate(new CollectCourse(course.shortCode(), course.getStartDate()));
                }
                realm.commitTransaction();
                // The dialog lists the changed courses with the same item view used in the main
                // list.
                new MaterialDialog.Builder(getContext())
                    .title("以下課程狀態有改變")
                    .adapter(SmartAdapter.items(list).map(CourseRealmProxy.class, CourseItemView.class).recyclerAdapter(), new LinearLayoutManager(getContext()))
                    .positiveText("確定")
                    .theme(Theme.LIGHT)
                    .show();
            }
        }
    }
}
