/*
 * Runs the devices screen from end to end. The account's scales are fetched from the server, shown
 * in a list and cached in the phone's device table. One scale is opened and its deletion
 * confirmed, and then the server, the table and the list are all checked as empty. The
 * deleteTheScale and refreshed helpers are shared by the tests, and one test unbinds the scale at
 * the server while the phone still holds it.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.fragment.MineFragmentTest;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25: the account's scales listed and cached, one shown, deleted at the server and the list refreshed. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageActivityTest {

    /** From the Mine tab, opens the account's one scale and confirms its deletion; returns the devices screen. */
    private static DeviceManageActivity deleteTheScale(String did) throws Exception {
        Host.tap(MineFragmentTest.mineTab().findViewById(R.id.rlDeviceManage));
        DeviceManageActivity devices = Host.next(DeviceManageActivity.class);
        RecyclerView list = devices.findViewById(R.id.oRVDeviceManage);
        // The list fills in asynchronously, so this waits for exactly one row whose label ends
        // with the scale's id.
        Host.await("the scale listed", () -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.tv_zhiZ_)).getText().toString().endsWith(did));
        // By this point the fetched list has also been cached in the phone's device table.
        assertEquals(1, DataManager.selectAllDeviceInfoData().size());
        list.getChildAt(0).performClick();
        DeviceInfoActivity info = Host.next(DeviceInfoActivity.class);
        // The info screen's name field is the model label followed directly by the id, for example
        // the label then "A1B2C3".
        assertEquals(info.getString(R.string.deviceModel) + did, ((TextView) info.findViewById(R.id.tvDeviceName)).getText().toString());
        info.findViewById(R.id.mBtDeleteDevice).performClick();
        // The delete button only asks first; the positive button of the latest dialog confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        return devices;
    }

    /** The scale gone from the phone's table and the list refreshed from the server (now empty). */
    private static void refreshed(Application app) {
        // Both conditions must hold together: the device table is empty, and the re-fetch from the
        // server found nothing, shown by the searching_no_device toast.
        Host.await("list refreshed", () -> DataManager.selectAllDeviceInfoData().isEmpty()
                && app.getString(R.string.searching_no_device).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scaleListedShownAndDeleted() throws Exception {
        Application app = Host.phone();
        Host.server().bindScale(Host.loggedIn("Fayme"), "A1B2C3");
        DeviceManageActivity devices = deleteTheScale("A1B2C3");
        refreshed(app);
        assertTrue(Host.server().account("Fayme").scales.isEmpty());
        // The devices screen returned by the helper is the one refreshed, and it now shows no
        // rows.
        assertEquals(0, ((RecyclerView) devices.findViewById(R.id.oRVDeviceManage)).getChildCount());
    }

    /** A scale unbound elsewhere goes from the list that the phone had stored. */
    @Test
    public void scaleUnboundElsewhereLeavesTheList() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Hedda");
        Host.server().bindScale(solrorix, "G7H8I9");
        View mine = MineFragmentTest.mineTab();
        Host.tap(mine.findViewById(R.id.rlDeviceManage));
        Host.next(DeviceManageActivity.class);
        // Waits until the phone has cached the scale, so the later emptiness comes from the
        // refresh and not from an unfilled table.
        Host.await("the scale stored", () -> DataManager.selectAllDeviceInfoData().size() == 1);
        // Unbinds the scale directly at the server, which the phone doesn't see until it fetches
        // again.
        Host.call("delete_device", "solrorix", solrorix, "did", "G7H8I9");
        // Reopens the devices screen from the same Mine tab view, which triggers a fresh fetch.
        Host.tap(mine.findViewById(R.id.rlDeviceManage));
        RecyclerView list = Host.next(DeviceManageActivity.class).findViewById(R.id.oRVDeviceManage);
        refreshed(app);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void storedScaleIsAlsoUnboundFromThePhone() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Gusto");
        Host.server().bindScale(solrorix, "D4E5F6");
        // Registers push for the scale at the server with an empty token, so the deletion's effect
        // on the push map can be checked.
        Host.call("push_onoff", "solrorix", solrorix, "did", "D4E5F6", "push", "1", "token", "");
        // Stores this scale as the phone's own device id.
        new SettingManager(app).setDid("D4E5F6");
        deleteTheScale("D4E5F6");
        refreshed(app);
        // Deleting the stored scale clears the phone's device id to "".
        assertEquals("", new SettingManager(app).getDid());
        // The server's push map is emptied as well, not only the binding.
        assertTrue(Host.server().account("Gusto").push.isEmpty());
    }
}
