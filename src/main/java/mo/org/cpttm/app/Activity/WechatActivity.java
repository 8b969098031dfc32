package mo.org.cpttm.app.Activity;

import android.os.Bundle;

import mo.org.cpttm.app.R;

/**
 * Shows WechatCodeFragment and WechatScanFragment: two ways to follow the WeChat account.
 */
public class WechatActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat);
        setSupportActionBar(R.id.toolbar, true);
        setTitle(R.string.wechat);
    }
}
