/*
 * Lists the playlists of one YouTube channel and opens the tapped one in PlaylistActivity.
 * onCreateView binds the views, gets youTube and builder injected from the application's
 * component, and then builds an adapter that draws playlists and errors with different row views.
 * The function passed to RxSwipeRefreshLayout.onPull runs the Data API playlists request off the
 * main thread. Its items, or the error that ends the stream, replace the adapter's contents.
 */
package mo.org.cpttm.app.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import javax.inject.Inject;

import mo.org.cpttm.app.Activity.PlaylistActivity;
import mo.org.cpttm.app.CPTTMApplication;
import mo.org.cpttm.app.R;
import mo.org.cpttm.app.Utils.AdapterExceptionBuilder;
import mo.org.cpttm.app.Utils.RxSwipeRefreshLayout;
import mo.org.cpttm.app.View.ExceptionView;
import mo.org.cpttm.app.View.GoogleHttpExceptionView;
import mo.org.cpttm.app.View.HTTPExceptionView;
import mo.org.cpttm.app.View.PlaylistView;

/**
 * The channel's playlists; tapping one opens its videos in PlaylistActivity.
 */
public class VideoFragment extends RxFragment {
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;

    @Inject
    YouTube youTube;
    @Inject
    AdapterExceptionBuilder builder;

    private RecyclerMultiAdapter adapter;

    private String KEY_YOUTUBE = "YOUR_YOUTUBE_API_KEY";
    private String CHANNEL_YOUTUBE = "YOUR_YOUTUBE_CHANNEL_ID";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_activity, container, false);
        ButterKnife.bind(this, view);
        ((CPTTMApplication) getActivity().getApplication()).getComponent().inject(this);

        // Rows are chosen by item class, so the one-element error list built in the subscriber
        // below is drawn by one of the two exception views mapped here.
        adapter = SmartAdapter.empty()
                .map(Playlist.class, PlaylistView.class)
                .map(GoogleJsonResponseException.class, GoogleHttpExceptionView.class)
                .map(Exception.class, ExceptionView.class)
                .builder(builder)
                .listener((eventId, item, position, itemView) -> {
                    Playlist playlist = (Playlist) item;
                    Intent intent = new Intent(getActivity(), PlaylistActivity.class);
                    // The extra keys are PlaylistActivity's own constants, so sender and receiver
                    // share one definition.
                    intent.putExtra(PlaylistActivity.PARAM_TITLE, playlist.getSnippet().getTitle());
                    intent.putExtra(PlaylistActivity.PARAM_LIST_ID, playlist.getId());
                    startActivity(intent);
                })
                .into(recyclerView);

        // One request asks for the snippet and contentDetails of at most 50 playlists; no page
        // token is sent, so a channel with more gets only the first page. fromCallable defers
        // execute() until subscription, subscribeOn(io) keeps the blocking call off the main
        // thread, and bindToLifecycle ends the stream when the view is destroyed.
        RxSwipeRefreshLayout.onPull(refreshLayout, ignored -> Observable.fromCallable(() -> youTube.playlists()
                        .list("snippet,contentDetails")
                        .setChannelId(CHANNEL_YOUTUBE)
                        .setMaxResults(50L)
                        .setKey(KEY_YOUTUBE)
                        .execute())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .retryWhen(HTTPExceptionView.ErrorRetry(adapter))
                .compose(bindToLifecycle())
                .subscribe(response -> adapter.setItems(response.getItems()),
                        throwable -> adapter.setItems(Arrays.asList(throwable)));
        return view;
    }
}
