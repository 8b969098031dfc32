/*
 * Shows one YouTube playlist as a list of videos under a header that gives the playlist's total
 * count, and opens the video player when a row is clicked. Each load makes two YouTube Data API
 * calls on the io scheduler: the first fetches up to 20 playlist items for one page, and the
 * second turns their video ids into full Video records, which are delivered on the main thread.
 * The `next` and `videoCount` fields carry state from one load to the next. A refresh starts again
 * from the first page and rebuilds the header, a continuation appends the next page, and an error
 * replaces the whole list with an error row.
 */
package mo.org.cpttm.app.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import mo.org.cpttm.app.CPTTMApplication;
import mo.org.cpttm.app.R;
import mo.org.cpttm.app.Utils.AdapterExceptionBuilder;
import mo.org.cpttm.app.Utils.RxSwipeRefreshLayout;
import mo.org.cpttm.app.View.ExceptionView;
import mo.org.cpttm.app.View.GoogleHttpExceptionView;
import mo.org.cpttm.app.View.HTTPExceptionView;
import mo.org.cpttm.app.View.ListHeaderView;
import mo.org.cpttm.app.View.PlaylistItemView;

public class PlaylistActivity extends BaseActivity {
    /**
     * Intent extra keys: the toolbar title, and the id of the playlist whose items are loaded.
     */
    public static final String PARAM_TITLE = "param_title";
    public static final String PARAM_LIST_ID = "param_list_id";

    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;

    @Inject
    YouTube youTube;
    @Inject
    AdapterExceptionBuilder builder;

    RecyclerMultiAdapter adapter;
    /**
     * Page token for the next load; it starts empty, and is null once the response for the last
     * page has arrived.
     */
    private String next = "";
    /**
     * Total number of playlist items reported by the latest response; only the header built on a
     * refresh uses it.
     */
    private int videoCount = 0;

    private String KEY_YOUTUBE = "YOUR_YOUTUBE_API_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        // Views must be bound and the fields injected before this method uses recyclerView,
        // refreshLayout or builder.
        ButterKnife.bind(this);
        ((CPTTMApplication) getApplication()).getComponent().inject(this);

        setSupportActionBar(R.id.toolbar, true);
        setTitle(getIntent().getStringExtra(PARAM_TITLE));

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(R.color.divider).build());
        adapter = SmartAdapter.empty()
                .map(String.class, ListHeaderView.class)
                .map(Video.class, PlaylistItemView.class)
                .map(GoogleJsonResponseException.class, GoogleHttpExceptionView.class)
                .map(Exception.class, ExceptionView.class)
                .builder(builder)
                .listener((eventId, item, position, view) -> {
                    Intent intent = new Intent(PlaylistActivity.this, YoutubeActivity.class);
                    // The clicked row's Video id is passed to YoutubeActivity under the
                    // "youtube_id" key.
                    intent.putExtra("youtube_id", ((Video) item).getId());
                    startActivity(intent);
                }).into(recyclerView);

        String listId = getIntent().getStringExtra(PARAM_LIST_ID);
        // When refresh is true the request sends an empty page token, so it starts at page one;
        // when false it continues from `next`.
        RxSwipeRefreshLayout.pullOrPush(refreshLayout, recyclerView, (Boolean refresh) -> Observable.create((ObservableEmitter<VideoListResponse> emitter) -> {
            try {
                PlaylistItemListResponse response = youTube.playlistItems().list("snippet,contentDetails")
                        .setPageToken(refresh ? "" : next)
                        .setMaxResults(20L)
                        .setPlaylistId(listId)
                        .setKey(KEY_YOUTUBE)
                        .execute();
                // These fields are written on the io thread and read by later loads, by the header
                // and by the more-pages predicate.
                videoCount = response.getPageInfo().getTotalResults();
                next = response.getNextPageToken();
                // Joins the video ids with commas, so ids a and b become "a,b,"; the second
                // request receives this string as its id filter.
                StringBuilder b = new StringBuilder();
                for (PlaylistItem item : response.getItems()) {
                    b.append(item.getContentDetails().getVideoId()).append(",");
                }
                // maxResults equals the number of playlist items, so a single call returns a Video
                // for every id.
                emitter.onNext(youTube.videos().list("contentDetails,snippet,id")
                        .setId(b.toString())
                        .setMaxResults((long) response.getItems().size())
                        .setKey(KEY_YOUTUBE)
                        .execute());
                emitter.onComplete();
            } catch (IOException e) {
                // Only IOException is caught; GoogleJsonResponseException extends it, so API error
                // responses also arrive here.
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext((VideoListResponse response) -> {
            // On a refresh the list is cleared down to the header before this page's videos are
            // appended, so the header always comes first.
            if (refresh) {
                adapter.setItems(new ArrayList<>(Arrays.asList(getString(R.string.video_count, videoCount)))); // header
            }
        }), (VideoListResponse response) -> next != null /* more pages available */).retryWhen(HTTPExceptionView.ErrorRetry(adapter)).compose(bindToLifecycle()).subscribe((VideoListResponse response) -> {
            // Appends this page's videos after the rows already shown.
            adapter.addItems(response.getItems());
        }, (Throwable throwable) -> {
            // A terminal error replaces the whole list with the throwable, which the adapter
            // mapping shows as a Google or a generic exception row.
            adapter.setItems(Arrays.asList(throwable));
        });
    }
}
