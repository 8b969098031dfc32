/*
 * Full-screen splash screen that hides the status bar and any framework action bar. After 3000 ms
 * it opens MainActivity and finishes itself, so Back from the main screen does not return here.
 * The Handler is created with this activity and posts to the main thread.
 */
package mo.org.cpttm.app.Activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import mo.org.cpttm.app.MainActivity;
import mo.org.cpttm.app.R;

public class SplashActivity extends AppCompatActivity {
    private static final long SPLASH_DELAY_MILLIS = 3000L;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        handler.postDelayed(() -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }, SPLASH_DELAY_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends cancels the hand-over.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
