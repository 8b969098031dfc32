/*
 * Plays one YouTube video in a web page: the layout's WebView gets JavaScript turned on, then
 * loads the embed address built from the "youtube_id" extra with autoplay set.
 */
package mo.org.cpttm.app.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mo.org.cpttm.app.R;

/**
 * Plays the video of the "youtube_id" extra in YouTube's embedded player.
 */
public class YoutubeActivity extends BaseActivity {
    @BindView(R.id.web)
    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must follow setContentView, since webView is looked up in the layout set just
        // above; called earlier, the field would stay null.
        ButterKnife.bind(this);
        setSupportActionBar(R.id.toolbar, true);

        webView.getSettings().setJavaScriptEnabled(true);
        // A missing extra is concatenated as the text null, so callers must always set
        // "youtube_id".
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("youtube_id") + "?autoplay=1");
    }
}
