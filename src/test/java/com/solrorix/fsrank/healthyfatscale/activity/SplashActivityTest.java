package com.solrorix.fsrank.healthyfatscale.activity;

import android.app.Application;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the launcher opens the first-profile form, or the tabs once an account is logged in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherRoutesByLogin() throws Exception {
        Application app = Host.phone();
        Host.launch();
        Host.next(PersonInfoActivity.class);

        UtilSharedPreference.saveBoolean(app, "isLogin", true);
        Host.launch();
        Host.next(MainActivity.class);
    }
}
