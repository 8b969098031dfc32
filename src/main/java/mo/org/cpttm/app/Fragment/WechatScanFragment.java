/*
 * Saves a bundled QR code image into the media store when the wechat view is tapped, waits for the
 * media scanner to index the file, then confirms with a toast and opens WeChat. Each tap passes
 * through RxPermissions.ensure for write-storage permission and then runs its own inner Observable
 * in flatMap. Save errors are handled inside that inner stream, so the outer click stream keeps
 * running.
 */
package mo.org.cpttm.app.Fragment;

import android.Manifest;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import javax.inject.Inject;

import mo.org.cpttm.app.CPTTMApplication;
import mo.org.cpttm.app.R;

public class WechatScanFragment extends RxFragment {

    @Inject
    IWXAPI api;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wechat_scan, container, false);

        CPTTMApplication application = (CPTTMApplication) getActivity().getApplication();
        application.getComponent().inject(this);

        // RxPermissions is built from the host activity, so the fragment must be attached when its
        // view is created.
        RxPermissions rxPermissions = new RxPermissions(getActivity());

        RxView.clicks(view.findViewById(R.id.wechat))
                .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .flatMap(v -> Observable.create(subscriber -> {
                    // The bitmap is decoded from the drawable resource on every tap; nothing is
                    // cached between taps.
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode);
                    File sdcard = Environment.getExternalStorageDirectory();
                    if (sdcard != null) {
                        File mediaDir = new File(sdcard, "DCIM/Camera");
                        if (!mediaDir.exists()) {
                            mediaDir.mkdirs();
                        }
                    }
                    // insertImage stores the bitmap with an empty title and the given description
                    // and returns its content URI as a string.
                    String contentURI = MediaStore.Images.Media.insertImage(
                            getActivity().getContentResolver(),
                            bm, "",
                            "CPTTM Wechat QRCode");
                    // insertImage returns null when the image cannot be stored; that case ends in
                    // the toast from onErrorResumeNext, which ends only this tap's save.
                    if (contentURI == null) {
                        subscriber.onError(new Exception("無法保存圖片"));
                    } else {
                        Cursor cursor = null;
                        try {
                            // The DATA column holds the file path the scanner needs; a null cursor
                            // or an empty result throws here or at getString and is passed on
                            // through the catch below.
                            cursor = getActivity().getContentResolver().query(Uri.parse(contentURI), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            // Emit the scanned image's uri once the media scanner has indexed the file
                            MediaScannerConnection.scanFile(getContext(), new String[]{cursor.getString(columnIndex)}, null,
                                    (path, uri) -> {
                                        Logger.d("" + path);
                                        Logger.d("" + uri);
                                        // The scanned uri can be null; the filter downstream drops
                                        // that case, so neither the success toast nor the WeChat
                                        // launch happens.
                                        subscriber.onNext(uri);
                                        subscriber.onComplete();
                                    });
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                        // The path string is read before the scan starts, so the cursor can be
                        // closed while the scan still runs.
                        if (cursor != null) cursor.close();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(throwable -> {
            // This handler sits after observeOn, so it runs on the main thread that the toast
            // needs, even when the error came from a scan callback on another thread.
            Logger.e(throwable, "保存QRCode 錯誤");
            Toast.makeText(getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return Observable.empty();
        })).compose(bindToLifecycle()).filter(uri -> uri != null)
                .subscribe(o -> {
                    // Observable.create is untyped here, so the item arrives as Object and is cast
                    // back to the scanner's Uri.
                    Uri uri = (Uri) o;
                    Logger.d("save url: %s", uri);
                    Toast.makeText(getContext(), "已複製QR Code到您相簿", Toast.LENGTH_LONG).show();
                    api.openWXApp();
                }, throwable -> Logger.e(throwable, "保存QRCode 錯誤"));

        return view;
    }
}
