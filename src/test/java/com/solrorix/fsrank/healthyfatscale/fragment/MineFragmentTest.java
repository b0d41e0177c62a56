/*
 * Robolectric tests of the Mine tab, plus helpers other tests use to pick a MainActivity tab and
 * get its view. tab() clicks the radio button, idles, then looks the fragment up by type;
 * mineTab() launches the app first. One test recreates the activity and checks that the old
 * instance released its service binding and ignores a later member event. The other checks the
 * shown name and badge, the units stored in SettingManager, the Trend label, and the screen each
 * Mine row opens.
 */
package com.solrorix.fsrank.healthyfatscale.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.AccountAndSecurityActivity;
import com.solrorix.fsrank.healthyfatscale.activity.CommonSettingsActivity;
import com.solrorix.fsrank.healthyfatscale.activity.DeviceManageActivity;
import com.solrorix.fsrank.healthyfatscale.activity.EditPersonInfoActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MainActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MineReminderActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MyFamilyActivity;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;

/** J21: the Mine tab shows the member, stores the units and opens its screens (badges: UpdateTest). */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** The tab of the given type picked in MainActivity; returns its view. */
    public static View tab(MainActivity main, int radio, Class<? extends Fragment> type) {
        main.findViewById(radio).performClick();
        // Idling between the click and the lookup lets the tab switch finish, so view() can find
        // the fragment.
        Host.idle();
        return view(main, type);
    }

    /** The view of MainActivity's tab of the given type. */
    public static View view(MainActivity main, Class<? extends Fragment> type) {
        // The first fragment of the type is taken; getView() is null if that fragment has no view
        // yet.
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The Mine tab of the logged-in account, launched as a user would. */
    public static View mineTab() {
        Host.launch();
        return tab(Host.next(MainActivity.class), R.id.radio_mine, MineFragment.class);
    }

    /** The phone turned: the old Home lets go of the scale service, the old Mine of the member news. */
    @Test
    public void turnedPhoneReleasesTheOldTabs() throws Exception {
        Application app = Host.phone();
        Host.loggedIn("Turid");
        TextView name = mineTab().findViewById(R.id.tv_account);
        // One bound connection after launch. After recreate() it also appears among the unbound
        // ones.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        ((MainActivity) name.getContext()).recreate();
        Host.idle();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // After recreation, the nickname change and the "set_member" event must not reach the old
        // name view, which keeps "Turid".
        new SettingManager(app).setNickName("Tuva");
        EventBus.getDefault().post("set_member", "set_member");
        Host.idle();
        assertEquals("Turid", name.getText().toString());
    }

    @Test
    public void mineTabShowsMemberStoresUnitsAndOpensScreens() throws Exception {
        Application app = Host.phone();
        Host.loggedIn("Annika");
        Host.launch();
        MainActivity main = Host.next(MainActivity.class);
        View trend = tab(main, R.id.radio_tendency, TendencyFragment.class);
        View mine = tab(main, R.id.radio_mine, MineFragment.class);
        assertEquals("Annika", ((TextView) mine.findViewById(R.id.tv_account)).getText().toString());
        assertFalse(((BGABadgeTextView) mine.findViewById(R.id.bgaTvMe)).isShowBadge());

        // radio_lb then radio_ft store weight unit 0 and height unit 1.
        mine.findViewById(R.id.radio_lb).performClick();
        mine.findViewById(R.id.radio_ft).performClick();
        Host.idle();
        SettingManager settings = new SettingManager(app);
        assertEquals(0, settings.getWeightUnit());
        assertEquals(1, settings.getHeightUnit());
        // Trend redrew on REFRESHING with the pound label.
        assertEquals(app.getString(R.string.weight2), ((TextView) trend.findViewById(R.id.tvWeight)).getText().toString());
        // radio_st stores weight unit 2 straight away, with no idling in between.
        mine.findViewById(R.id.radio_st).performClick();
        assertEquals(2, settings.getWeightUnit());

        // Rows and the screens they open are paired by index; the first three all open
        // EditPersonInfoActivity.
        int[] rows = {R.id.civ_head, R.id.mIvEdit, R.id.tv_account, R.id.rlMyFamily, R.id.rlDeviceManage,
                R.id.rlMineReminder, R.id.rlAccount, R.id.rlComSettings};
        Class<?>[] screens = {EditPersonInfoActivity.class, EditPersonInfoActivity.class, EditPersonInfoActivity.class,
                MyFamilyActivity.class, DeviceManageActivity.class, MineReminderActivity.class,
                AccountAndSecurityActivity.class, CommonSettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Host.tap(mine.findViewById(rows[i]));
            // Taking each started activity here means the next tap is checked against its own
            // intent.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }
}
