/*
 * Shows the details of the course named by the "courseCode" intent extra and lets the user follow
 * or unfollow it. Course values come from the local Realm and from the service on each pull of the
 * refresh layout, and each one is combined with follow-button clicks. Each combined value updates
 * the stored CollectCourse record and the button's look inside one Realm transaction. The
 * subscriber then rebuilds the list of labelled sections. Views are bound before dependencies are
 * injected, and both happen before the stream is built, because the stream reads the button and
 * the service.
 */
package mo.org.cpttm.app.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import mo.org.cpttm.app.CPTTMApplication;
import mo.org.cpttm.app.CPTTMService;
import mo.org.cpttm.app.Models.CollectCourse;
import mo.org.cpttm.app.Models.Course;
import mo.org.cpttm.app.R;
import mo.org.cpttm.app.Utils.RxSwipeRefreshLayout;
import mo.org.cpttm.app.View.CourseItemView;
import mo.org.cpttm.app.View.CourseSectionView;

public class CourseDetailsActivity extends BaseActivity {
  @BindView(R.id.swipe_container)
  SwipeRefreshLayout refreshLayout;
  @BindView(R.id.list)
  RecyclerView recyclerView;
  @BindView(R.id.item)
  CourseItemView itemView;
  @BindView(R.id.attention)
  Button attention;

  @Inject
  CPTTMService service;
  @Inject
  Gson gson;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_course_details);
    ButterKnife.bind(this);
    ((CPTTMApplication) getApplication()).getComponent().inject(this);
    // The int overload turns the back icon on.
    setSupportActionBar(R.id.toolbar);
    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(R.color.divider).build());
    // Each SimpleEntry of label and value is drawn by CourseSectionView.
    RecyclerMultiAdapter adapter =
      SmartAdapter.empty()
        .map(AbstractMap.SimpleEntry.class, CourseSectionView.class)
        .into(recyclerView);
    // combineLatest waits for both streams. The follow stream starts with false, so the first
    // course shown keeps its stored follow state; each click emits true with the latest course,
    // then false, so later courses keep the state. Courses come from the local Realm first when it
    // holds the course, then from the service on each pull.
    Observable.combineLatest(
      Observable.merge(Observable.just(false), RxView.clicks(attention).concatMap(it -> Observable.just(true, false))),
      Observable.merge(
        Maybe.fromCallable(() -> Realm.getDefaultInstance().where(Course.class)
          .contains("courseCode", getIntent().getStringExtra("courseCode"))
          .findFirst()).toObservable(),
        RxSwipeRefreshLayout.onPull(refreshLayout, ignored -> service.course(getIntent().getStringExtra("courseCode"))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()))), (toggleFollow, course) -> {
        setTitle(String.format("課程: %s",
          course.getCourseCode()));
        Realm.getDefaultInstance().executeTransaction(realm -> {
          // The follow record is keyed by shortCode, not by the full course code used in the
          // lookups.
          CollectCourse c = realm.where(CollectCourse.class).equalTo("courseCode", course.shortCode()).findFirst();
          // A click flips the stored follow state; otherwise the stored state is kept
          Boolean follow = (c != null) ^ toggleFollow;
          // For example, a stored record plus a click gives true ^ true = false, so the else
          // branch deletes it; no record plus no click gives false and also lands there.
          if (follow) {
            // A record is written, stamped with the current time, when there is none, when its
            // start time is unset, or when the stored time is later than the course start date;
            // otherwise the existing record is kept.
            if (c == null || c.getStartAt() == null || c.getStartAt().after(course.getStartDate()))
              realm.copyToRealmOrUpdate(new CollectCourse(course.shortCode(), Calendar.getInstance().getTime()));
            attention.setText("取消關注");
            attention.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.unRed));
          } else {
            // Every record with that short code is removed, so duplicates cannot leave the course
            // followed.
            realm.where(CollectCourse.class)
              .equalTo("courseCode", course.shortCode())
              .findAll().deleteAllFromRealm();
            attention.setText("關注課程");
            attention.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.sRed));
          }
        });
        // The same course goes on to the subscriber, which fills the details.
        return course;
      })
      .compose(bindToLifecycle()).subscribe(course -> {
      itemView.setVisibility(course == null ? View.GONE : View.VISIBLE);
      attention.setVisibility(course == null ? View.GONE : View.VISIBLE);
      // Clearing first makes each new emission, such as a repeated pull or a click, replace the
      // sections instead of appending to them.
      adapter.setItems(new ArrayList<>());
      if (course != null) {
        itemView.bind(course);
        adapter.addItem(new AbstractMap.SimpleEntry<>("目標:", course.getcObjective()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("內容:", course.getcContent()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("評核:", course.getcAssessment()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("適合報讀人士:", course.getcAudience()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("修讀條件:", course.getcPrerequisite()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("名額:", course.getSize()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("導師:", course.getcInstructor()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("課程使用語言:", course.getcInstructionLanguage()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("派發資料使用語言:", course.getcHandoutLanguage()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("學時:", course.getcDuration()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("時間表:", course.getcSchedule()));
        // Only the first fee entry is shown.
        adapter.addItem(new AbstractMap.SimpleEntry<>("學費:", course.getFees().get(0).getFee()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("上課地點:", course.getcVenue()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("證書:", course.getcCertificate()));
        adapter.addItem(new AbstractMap.SimpleEntry<>("備註:", course.getcRemark()));
      }
    }, t -> {
      // In RxJava an error ends the stream, so after a logged failure neither pulls nor clicks
      // update the screen.
      Logger.e(t, "CPTTM Course Detail Error");
    });
  }
}
