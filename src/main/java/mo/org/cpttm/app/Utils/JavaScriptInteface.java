/*
 * Exposes methods to JavaScript in a WebView so page scripts can show toasts, check whether
 * packages or launcher apps are installed, and start them. Each check or launch returns 1 or 0
 * instead of a boolean. The list of launcher activities is captured once in the constructor and
 * reused by the label lookups, so apps installed later are not seen until a new instance is made.
 */
package mo.org.cpttm.app.Utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.util.List;

public class JavaScriptInteface {
    private Activity activity;
    private PackageManager pm;
    private List<ResolveInfo> resolveInfos;

    public JavaScriptInteface(Activity activity) {
        this.activity = activity;
        pm = activity.getPackageManager();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Lists every activity that can appear in the launcher; isAppInstalled and startApp search
        // this list by label.
        resolveInfos = pm.queryIntentActivities(mainIntent, 0);

    }

    @JavascriptInterface
    public void toast(String str) {
        // JavaScript bridge calls run on a WebView background thread, so the toast is posted to
        // the UI thread.
        activity.runOnUiThread(() -> Toast.makeText(activity, str, Toast.LENGTH_SHORT).show());
    }

    @JavascriptInterface
    public int isPackageInstalled(String packageName) {
        PackageInfo info = null;
        try {
            // getPackageInfo throws when the package is absent; the catch leaves info null, so the
            // result is 0.
            info = pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null ? 1 : 0;
    }

    @JavascriptInterface
    public int startPackage(String packageName) {
        // Null when the package is missing or has no launcher activity.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return 0;
        } else {
            activity.startActivity(intent);
            return 1;
        }
    }

    @JavascriptInterface
    public int isAppInstalled(String appname) {
        for (ResolveInfo ri : resolveInfos) {
            // Labels are loaded on every call and compared exactly, so case and language of the
            // visible app name must match.
            String label = ri.loadLabel(pm).toString();
            if (label.equals(appname)) {
                return 1;
            }
        }
        return 0;
    }

    @JavascriptInterface
    public int startApp(String appname) {
        for (ResolveInfo ri : resolveInfos) {
            String label = ri.loadLabel(pm).toString();
            if (!label.equals(appname))
                continue;
            String activityName = ri.activityInfo.name;
            String pkgName = ri.activityInfo.packageName;
            Intent i = new Intent();
            i.setComponent(new ComponentName(pkgName, activityName));
            activity.startActivity(i);
            // Only the first activity whose label matches is started.
            return 1;
        }
        return 0;
    }
}
