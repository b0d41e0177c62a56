package com.solrorix.fsrank.healthyfatscale.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

/**
 * Launcher. A logged-in account goes straight to the three tabs; otherwise the first-profile form
 * opens, which registers a new account and offers the log-in.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isLogin = UtilSharedPreference.getBooleanValue(this, Constant.HASLOGINED);
        startActivity(new Intent(this, isLogin ? MainActivity.class : PersonInfoActivity.class));
        finish();
    }
}
