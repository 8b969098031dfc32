/*
 * Shows a swipe-to-refresh list of departments from CPTTMService and dials a department's number
 * when its row is tapped. onCreateView inflates the layout, binds the views and injects builder
 * and service. It then builds the adapter before wiring the pull gesture to the request, since
 * both the retry helper and the subscriber use that adapter. Each result replaces the whole list,
 * and a failure replaces it with a single error row.
 */
package mo.org.cpttm.app.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxFragment;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import javax.inject.Inject;

import mo.org.cpttm.app.CPTTMApplication;
import mo.org.cpttm.app.CPTTMService;
import mo.org.cpttm.app.Models.Department;
import mo.org.cpttm.app.R;
import mo.org.cpttm.app.Utils.AdapterExceptionBuilder;
import mo.org.cpttm.app.Utils.RxSwipeRefreshLayout;
import mo.org.cpttm.app.View.DepartmentItemView;
import mo.org.cpttm.app.View.ExceptionView;
import mo.org.cpttm.app.View.HTTPExceptionView;

import retrofit2.HttpException;

public class DepartmentFragment extends RxFragment {

    RecyclerMultiAdapter adapter;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;

    @Inject AdapterExceptionBuilder builder;
    @Inject CPTTMService service;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.department_activity, container, false);
        ButterKnife.bind(this, view);
        ((CPTTMApplication)getActivity().getApplication()).getComponent().inject(this);

        adapter = SmartAdapter.empty()
                .map(Department.class, DepartmentItemView.class)
                .map(HttpException.class, HTTPExceptionView.class)
                .map(Exception.class, ExceptionView.class)
                .builder(builder)
                .listener((int actionId, Object item, int position, View itemView) -> {
                    // Tapping a department dials its phone number
                    String phone = ((Department)item).getTel();
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("tel:"+phone));
                    startActivity(intent);
                })
                .into(recyclerView);

        // Each pull runs service.departments() on the io scheduler and delivers on the main
        // thread. retryWhen passes errors to HTTPExceptionView.ErrorRetry with the adapter, and
        // bindToLifecycle ends the subscription with the fragment.
        RxSwipeRefreshLayout.onPull(refreshLayout, (Boolean ignored) -> service.departments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .retryWhen(HTTPExceptionView.ErrorRetry(adapter))
                .compose(bindToLifecycle())
                .subscribe(dep -> adapter.setItems(dep.get("departments")),
                        (Throwable err) -> adapter.setItems(Arrays.asList(err)));
        return view;
    }
}
