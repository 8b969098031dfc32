package mo.org.cpttm.app.Activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import mo.org.cpttm.app.R;
import mo.org.cpttm.app.Utils.JavaScriptInteface;

/**
 * In-app browser for the "url" extra, or for the uid of a link mo.org.cpttm.app://url/?uid=…
 * that MessageView writes. Pages reach the app through the JavaScriptInteface bridge.
 */
public class AppNAVActivity extends BaseActivity {
    @BindView(R.id.web)
    WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        setSupportActionBar(R.id.toolbar, true);

        String url = getIntent().getStringExtra("url");
        Uri link = getIntent().getData();
        if (url == null && link != null) {
            url = link.getQueryParameter("uid");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptInteface(this), "android");
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
