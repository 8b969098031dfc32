/*
 * Shows an exception as a full-size adapter item and turns its retry button into a resubscription
 * signal shaped for RxJava's retryWhen. bind fills the ErrorView, logs the exception and sends
 * EVENT_RETRY through notifyItemAction when retry is pressed. ErrorRetry connects the two. On each
 * upstream error it replaces the adapter's items with that one throwable and swaps in a listener
 * that waits for EVENT_RETRY. It puts the saved listener back when retry fires.
 */
package mo.org.cpttm.app.View;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import io.nlopez.smartadapters.adapters.BasicSmartAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;
import io.nlopez.smartadapters.views.BindableFrameLayout;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Arrays;

import mo.org.cpttm.app.R;

import tr.xip.errorview.ErrorView;

/**
 * 使用 {@link ErrorView} 顯示全域性的異常資訊
 *
 *
 */
public class ExceptionView<T extends Exception> extends BindableFrameLayout<T> {

    @BindView(R.id.view)
    ErrorView view;

    /**
     * Action code sent when the retry button is pressed; ErrorRetry resubscribes on it.
     */
    public static final int EVENT_RETRY = 1;

    public ExceptionView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_exception;
    }

    @Override
    public void onViewInflated() {
        // Must run before bind so the injected view field is set.
        ButterKnife.bind(this);

        // Match-parent in both directions, so the error fills the list instead of sitting in a
        // single row.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void bind(T data) {
        view.setTitle(R.string.error_application);
        // Falls back to whatever getLocalizedMessage returns, which may be null.
        view.setSubtitle(data.getLocalizedMessage());
        view.setRetryListener(() -> notifyItemAction(EVENT_RETRY));
        Logger.e(data, "發生未知錯誤");
    }

    public static Function<? super Observable<Throwable>, ? extends ObservableSource<?>> ErrorRetry(BasicSmartAdapter adapter) {
        return new Function<Observable<Throwable>, ObservableSource<?>>() {
            // listener replaced while the error is shown, restored on retry
            ViewEventListener listener;

            @Override
            public ObservableSource<?> apply(@NonNull Observable<Throwable> attempts) throws Exception {
                // One inner observable per error. Emitting from it resubscribes upstream, and any
                // other event ends the stream with the original throwable instead.
                return attempts.flatMap(throwable -> Observable.create(e -> {
                    // Saved before replacement so it can be restored after a retry.
                    listener = adapter.getViewEventListener();
                    adapter.setItems(Arrays.asList(throwable));
                    adapter.setViewEventListener((event, data, position, view) -> {
                        if (event == EVENT_RETRY) {
                            e.onNext(new Object());
                            e.onComplete();
                        } else {
                            e.onError(throwable);
                        }
                    });
                })).doOnNext(o -> {
                    // doOnNext runs before the retry signal reaches retryWhen, so normal item
                    // events get their listener back before fresh data loads.
                    adapter.setViewEventListener(listener);
                    listener = null;
                });
            }
        };
    }
}
