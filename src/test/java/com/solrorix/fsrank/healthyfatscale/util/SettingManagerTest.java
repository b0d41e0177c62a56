package com.solrorix.fsrank.healthyfatscale.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

    /** First start and log-out: no member yet ("001"), kg, a weight that parses, guide shown. */
    @Test
    public void defaultsOfFirstStartComeBackOnClean() {
        Context context = RuntimeEnvironment.getApplication();
        SettingManager settingManager = new SettingManager(context);
        settingManager.setMemberId("12");
        settingManager.setWeightUnit(0);
        settingManager.setWeight("61.5");
        settingManager.setLauncher(false);
        settingManager.setPassword("secret");
        UtilSharedPreference.saveBoolean(context, "PASSWORD", true);

        settingManager.clean();

        settingManager = new SettingManager(context);
        assertEquals("001", settingManager.getMemberId());
        assertEquals(1, settingManager.getWeightUnit());
        assertEquals(0f, Float.parseFloat(settingManager.getWeight()), 0f);
        assertTrue(settingManager.getLauncher());
        assertEquals("", settingManager.getPassword());
        assertEquals("", settingManager.getSolroRix());
        assertTrue(UtilSharedPreference.getBooleanValue(context, "PASSWORD"));
    }
}
