/*
 * Shows a paged feed of Facebook posts fetched through FacebookService. A refresh reloads the
 * first page, and a fetch with refresh false loads the page after the stored cursor. onCreateView
 * injects dependencies, builds the adapter and joins both fetch modes into one subscription that
 * appends each page. The paging callback writes the cursor into after, and the next non-refresh
 * fetch reads it. The options menu opens the WeChat screen or a Facebook page in AppNAVActivity.
 */
package mo.org.cpttm.app.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import mo.org.cpttm.app.Activity.AppNAVActivity;
import mo.org.cpttm.app.Activity.WechatActivity;
import mo.org.cpttm.app.CPTTMApplication;
import mo.org.cpttm.app.FacebookService;
import mo.org.cpttm.app.Models.Facebook.Message;
import mo.org.cpttm.app.Models.Facebook.Result;
import mo.org.cpttm.app.R;
import mo.org.cpttm.app.Utils.AdapterExceptionBuilder;
import mo.org.cpttm.app.Utils.RxSwipeRefreshLayout;
import mo.org.cpttm.app.View.ExceptionView;
import mo.org.cpttm.app.View.FacebookHttpExceptionView;
import mo.org.cpttm.app.View.HTTPExceptionView;
import mo.org.cpttm.app.View.MessageView;

import retrofit2.HttpException;

public class MessageFragment extends RxFragment {

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;

    @Inject AdapterExceptionBuilder builder;
    @Inject IWXAPI wxapi;
    @Inject FacebookService service;

    private RecyclerMultiAdapter adapter;

    /**
     * The same field list is requested for the first page and for every later page.
     */
    private String fields = "id,message,full_picture,created_time,permalink_url";

    /**
     * Paging cursor, null until a response carries a next link; a non-refresh fetch uses whatever
     * the last response stored here.
     */
    private String after = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_activity, container, false);
        ButterKnife.bind(this, view);
        ((CPTTMApplication)getActivity().getApplication()).getComponent().inject(this);
        // Without this, onCreateOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);

        adapter = SmartAdapter.empty()
                .map(Message.class, MessageView.class)
                .map(HttpException.class, FacebookHttpExceptionView.class)
                .map(Exception.class, ExceptionView.class)
                .builder(builder)
                .listener((int actionId, Object message, int position, View itemView) -> {
                    Uri link = ((Message)message).getPermalinkUrl();
                    // Posts without a permalink do nothing when tapped.
                    if (link != null) {
                        Intent intent = new Intent(getActivity(), AppNAVActivity.class);
                        intent.putExtra("url", link.toString());
                        startActivity(intent);
                    }
                })
                .into(recyclerView);

        RxSwipeRefreshLayout.pullOrPush(refreshLayout, recyclerView, (Boolean refresh) -> {
            // A refresh fetches the first page. Otherwise this fetches the page after the stored
            // cursor.
            Observable<Result> observable = refresh ? service.api(fields) :
                    service.after(fields,after);
            return observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext((Result msg) -> { if (refresh) adapter.setItems(new ArrayList<>());});
            },
            (Result msg) -> {
                // Remembers the cursor of the next page; no cursor means no more pages
                Uri uri = msg.getPaging().getNext();
                // Example: a next link ending in ?after=ABC stores "ABC" and returns true, while a
                // next link with no after parameter, or no next link at all, returns false.
                if (uri == null) {
                    return false;
                } else {
                    this.after = uri.getQueryParameter("after");
                    return this.after != null;
                }
            })
                .retryWhen(HTTPExceptionView.ErrorRetry(adapter))
                .compose(bindToLifecycle())
                .subscribe((Result msg) -> adapter.addItems(msg.getData()),
                        (Throwable err) -> adapter.setItems(Arrays.asList(err)));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_message, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true, and any other item is passed to the superclass.
        switch (item.getItemId()) {
            case R.id.wechat:
                getActivity().startActivity(new Intent(getActivity(),
                        WechatActivity.class));
                break;

            case R.id.facebook:
            {
                // The Facebook item opens a fixed page in AppNAVActivity, the same screen used for
                // tapped posts.
                Intent intent = new Intent(getActivity(), AppNAVActivity.class);
                intent.putExtra("url", "https://www.facebook.com/exampleorg");
                getActivity().startActivity(intent);
                break;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
