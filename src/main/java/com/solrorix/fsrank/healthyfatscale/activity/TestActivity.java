/*
 * Shows the activity_test2 layout and starts CompatibleVersionService from bindEvent; the screen
 * does nothing else.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.content.Intent;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.mqttservice.CompatibleVersionService;

public class TestActivity extends BaseActivity{
    @Override
    public void bindEvent() {
        // Starting a service that is already running delivers another start to it rather than
        // creating a second instance.
        startService(new Intent(this, CompatibleVersionService.class));
    }

    @Override
    public int getViewId() {
        return R.layout.activity_test2;
    }
}
