/*
 * Settings screen that stores a notification on/off choice as the boolean "flag" in the private
 * "setting" preferences, which defaults to on. It also offers a button that opens a policy PDF in
 * an external viewer. The toggle is first set from the stored value, and after that every change
 * is written back.
 */
package mo.org.cpttm.app.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mo.org.cpttm.app.R;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.toggle_button)
    ToggleButton toggleButton;

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar(R.id.toolbar, true);
        setTitle("通知設定");
        ButterKnife.bind(this);
        preferences = getSharedPreferences("setting", MODE_PRIVATE);
        //getBoolean("flag", true), true is the default value
        if (!preferences.getBoolean("flag", true)) {
            // The state is set here, before the change listener is attached below, so loading the
            // screen never writes the preference back.
            toggleButton.setChecked(false);
        } else {
            toggleButton.setChecked(true);
        }

        //監聽ToggleButton 變化情況
        toggleButton.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("flag", isChecked);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so later reads in this process see the new value immediately.
            editor.apply();
        });
    }

    @OnClick({ R.id.tcs_show_policy })
    public void showPolicy(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setDataAndType(Uri.parse("http://www.provider.example/terms-of-service-for-apps.pdf"), "application/pdf");
        PackageManager packageManager = getPackageManager();
        // startActivity throws if no app can view a PDF, so the intent is resolved first and a
        // long toast is shown instead when nothing handles it.
        if (browserIntent.resolveActivity(packageManager) != null) {
            startActivity(browserIntent);
        } else {
            Toast.makeText(SettingsActivity.this, "無法打開PDF文件, 請先下載能閱讀PDF文件的應用程式", Toast.LENGTH_LONG).show();
        }
    }
}
