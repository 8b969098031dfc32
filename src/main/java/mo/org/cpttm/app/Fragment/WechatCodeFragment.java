/*
 * Shows a screen where tapping the wechat view copies a fixed plain-text ID to the clipboard,
 * shows a confirmation toast and then launches WeChat through the injected IWXAPI.
 */
package mo.org.cpttm.app.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle2.components.support.RxFragment;

import javax.inject.Inject;

import mo.org.cpttm.app.CPTTMApplication;
import mo.org.cpttm.app.R;

public class WechatCodeFragment extends RxFragment {

    @Inject
    IWXAPI api;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wechat_code, container, false);

        CPTTMApplication application = (CPTTMApplication) getActivity().getApplication();
        // Injection has to happen before the click subscription below, because the handler calls
        // api.openWXApp(); it also assumes the fragment is attached, since getActivity() supplies
        // the application.
        application.getComponent().inject(this);

        // bindToLifecycle disposes this click stream at the lifecycle event paired with the one it
        // was made in; a thrown error is only logged and ends the stream.
        RxView.clicks(view.findViewById(R.id.wechat)).compose(bindToLifecycle()).subscribe(v -> {
            ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", "MacauCPTTM");
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(getContext(), "已複製公眾號ID", Toast.LENGTH_LONG).show();
            api.openWXApp();
        }, throwable -> Logger.e(throwable, ""));

        return view;
    }
}
