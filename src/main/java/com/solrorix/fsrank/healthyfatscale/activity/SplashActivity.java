package com.solrorix.fsrank.healthyfatscale.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

/**
 * Launcher. A logged-in account goes straight to the three tabs, and so does a phone that the
 * single-user version left (only it stores the whole-cm height), where Home starts the upgrade;
 * otherwise the first-profile form opens, which registers a new account and offers the log-in.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isLogin = UtilSharedPreference.getBooleanValue(this, Constant.HASLOGINED)
                || new SettingManager(this).getHeight() > 0;
        startActivity(new Intent(this, isLogin ? MainActivity.class : PersonInfoActivity.class));
        finish();
    }
}
