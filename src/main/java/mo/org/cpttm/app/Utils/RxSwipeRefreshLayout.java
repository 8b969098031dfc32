package mo.org.cpttm.app.Utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;

/**
 * Swipe listener for the swipe refresh layout
 */
public class RxSwipeRefreshLayout {
    /**
     * Swipe Refresh Layout Listeners map, used for re-subscriptions
     */
    protected static HashMap<SwipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener> refreshListenerHashMap = new HashMap<>();
    /**
     * RecyclerView onScrollListeners map, used for re-subscriptions
     */
    protected static HashMap<RecyclerView, RecyclerView.OnScrollListener> loadListenerHashMap = new HashMap<>();

    /**
     * A refresh will be triggered if the user swipe the Swipe Refresh Layout
     *
     * @param layout the target layout onto which the swipe refresh will happen
     * @return An Observable who will emit an event when the user swipes to reload the layout
     */
    public static Observable<Boolean> onPull(final SwipeRefreshLayout layout) {
        return Observable.create(subscriber -> {
            SwipeRefreshLayout.OnRefreshListener listener;
            // A listener already stored for this layout is reused instead of a new one bound to
            // this subscriber.
            if (refreshListenerHashMap.containsKey(layout)) {
                listener = refreshListenerHashMap.get(layout);
            } else {
                // emit on every swipe
                listener = () -> subscriber.onNext(true);
            }
            // trigger refresh on subscribe
            subscriber.onNext(true);
            // This replaces any earlier refresh listener on the layout, so only the latest
            // subscription receives swipes.
            layout.setOnRefreshListener(listener);
        });
    }

    /**
     * A refresh will be triggered if the user swipe the Swipe Refresh Layout
     *
     * @param layout the target layout onto which the swipe refresh will happen
     * @param func1  the function to be mapped in given Observable
     * @return the response of the given Observable
     */
    public static <T> Observable<T> onPull(final SwipeRefreshLayout layout, Function<Boolean, Observable<T>> func1) {

        return onPull(layout)
                .doOnNext(o ->{
                    // setRefreshing is posted to the view's queue, but setEnabled runs at once, so
                    // further swipes are blocked while func1 is loading.
                    layout.post(() -> layout.setRefreshing(true));
                    layout.setEnabled(false);
                })
                .flatMap(func1)
                .doOnNext(end ->{
                    layout.post(() -> layout.setRefreshing(false));
                    layout.setEnabled(true);
                })
                .doOnError(t -> {
                    layout.post(() -> layout.setRefreshing(false));
                    layout.setEnabled(false);
                });
    }

    /**
     * A refresh will be triggered if the user scroll to the end.
     * Warning: there is a problem with view that fit on one screen
     *
     * @param layout the target layout onto which the refresh will happen
     * @param rv     the nested recyclerView from which the user will be listened
     * @return An Observable who will emit an event when the user scroll to bottom
     */
    public static Observable<Boolean> onPush(final SwipeRefreshLayout layout, final RecyclerView rv) {
        return Observable.create(subscriber -> {
            RecyclerView.OnScrollListener listener;
            if (loadListenerHashMap.containsKey(rv)) {
                listener = loadListenerHashMap.get(rv);
            } else {
                listener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Scroll events during a running load emit nothing, which keeps one scroll
                        // from queuing many loads.
                        if (!layout.isRefreshing()) {
                            // The cast needs a LinearLayoutManager; any other layout manager
                            // throws ClassCastException.
                            int lastVisibleItem = ((LinearLayoutManager) rv.getLayoutManager())
                                    .findLastVisibleItemPosition();
                            int totalItemCount = rv.getLayoutManager().getItemCount();
                            // With 20 items (positions 0 to 19), this fires once position 16 or
                            // later is visible and the list moves down.
                            if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                                subscriber.onNext(false);
                            }
                        }
                    }
                };
            }
            // addOnScrollListener adds rather than replaces, so each subscription attaches one
            // more listener, which is removed when the subscription is disposed.
            rv.addOnScrollListener(listener);
            subscriber.setCancellable(() -> rv.removeOnScrollListener(listener));
        });
    }

    /**
     * A refresh will be triggered on swipe, or on scroll to the end while loadmore reported more items
     *
     * @param layout       the target layout onto which the refresh will happen
     * @param recyclerView the nested recyclerView from which the user will be listened
     * @param func1        the function to be mapped in given Observable
     * @param loadmore     tells from a result whether more items can be loaded
     * @return the response of the given Observable
     */
    public static <T> Observable<T> pullOrPush(final SwipeRefreshLayout layout, final RecyclerView recyclerView, final Function<Boolean, Observable<T>> func1, final Function<T, Boolean> loadmore) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            // Starts false, so scroll-to-end events are dropped until a result reports more items.
            boolean hasMore = false;

            @Override
            public void subscribe(@NonNull final ObservableEmitter<T> e) throws Exception {
                // Pull is mapped to true and push to false, so func1 can tell a reload from a
                // load-more.
                e.setDisposable(Observable.merge(onPull(layout).map(o -> true), onPush(layout, recyclerView).map(o->false)
                        .filter(b->hasMore))
                        .doOnNext(o ->{
                            layout.post(() -> layout.setRefreshing(true));
                            layout.setEnabled(false);
                        })
                        .flatMap(func1)
                        .doOnNext(r ->{
                            layout.post(() -> layout.setRefreshing(false));
                            layout.setEnabled(true);
                            // Only a successful result updates hasMore; the next push event is
                            // filtered by this value.
                            hasMore = loadmore.apply(r);
                        })
                        .doOnError(t -> {
                            layout.post(() -> layout.setRefreshing(false));
                            layout.setEnabled(false);
                        })
                        .subscribe(o -> e.onNext(o),
                                o -> e.onError(o),
                                () -> e.onComplete()));
            }
        });
    }

    private RxSwipeRefreshLayout() {
        // No instances.
        throw new AssertionError("No instances.");
    }
}
