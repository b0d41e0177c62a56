/*
 * Robolectric tests that feed a simulated scale to the Home tab. They check the live dialog, the
 * header, the connection label and the record sent to the server. broadcastScale steps on a scale
 * with one impedance; eightElectrodes steps on one that connects and reports five impedances.
 * home() logs in a new account, launches the app and waits 3 s for scanning to start. fat()
 * computes the expected percentage from the same inputs, and sent() waits until the server and the
 * phone agree on the record. The time steps between calls decide which state each assertion sees.
 */
package com.solrorix.fsrank.healthyfatscale.fragment;

import static com.solrorix.fsrank.healthyfatscale.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.MainActivity;
import com.solrorix.fsrank.healthyfatscale.bean.FatDataHome;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.transfer.ImpedanceAnalysisResult;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import scale.Scale;

/** J12, J13: a measurement on a broadcast scale and on a connected 8-electrode scale. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    @Test
    public void broadcastScale() throws Exception {
        View header = home("broadcast");
        // 70.5 kg with one impedance of 500.
        new Scale("000FatScale04", 70.5f, 500).stepOn();
        Host.pass(2000);
        // After 2 s the live dialog shows the weight with "Kg".
        Dialog live = ShadowDialog.getLatestDialog();
        assertTrue(live.isShowing());
        assertEquals("70.5Kg", ((TextView) live.findViewById(R.id.tipTextView)).getText().toString());

        // One more second: the dialog has closed and the header holds the new record.
        Host.pass(1000);
        assertFalse(live.isShowing());
        assertEquals("70", text(header, R.id.tvWeightTitle));
        assertEquals(".5", text(header, R.id.tvWeightDot));
        assertEquals(fat(500), text(header, R.id.tvFatNum));
        assertEquals("Connected", text(header, R.id.tvBleConnectState));
        RecyclerView list = (RecyclerView) header.getParent();
        assertEquals(3, list.getAdapter().getItemCount()); // the header, the new record's row, the footer
        // sent(1) also requires exactly one stored record on the phone, with the server's id.
        JsonObject sent = sent(1);
        assertEquals("500", sent.get("impe").getAsString());
        assertEquals("70.5", sent.get("weight").getAsString());

        // Silence after the last frame: the header falls back to not connected after 8 s.
        Host.pass(7900);
        // At 7.9 s it still reads Connected and at 8.0 s it changes, so both sides of the timeout
        // are checked.
        assertEquals("Connected", text(header, R.id.tvBleConnectState));
        Host.pass(100);
        assertEquals("Not connected", text(header, R.id.tvBleConnectState));
    }

    @Test
    public void eightElectrodes() throws Exception {
        View header = home("eight");
        // Whole body, then left leg, right leg, left arm and right arm, the order in which sent()
        // reads them back below.
        new Scale("045FatScale01", 70.5f, 520, 250, 255, 300, 305).stepOn();
        Host.pass(200);
        assertEquals("Connecting…", text(header, R.id.tvBleConnectState));
        Host.pass(300);
        assertEquals("Connected", text(header, R.id.tvBleConnectState));

        // At 4 s from stepping on, the fat shown is the one computed from all five impedances.
        Host.pass(3500);
        assertEquals(fat(520, 250, 255, 300, 305), text(header, R.id.tvFatNum));
        JsonObject sent = sent(1);
        assertEquals("520 250 255 300 305", sent.get("allbodyimpe").getAsString() + " " + sent.get("leftlegimpe").getAsString()
                + " " + sent.get("rightlegimpe").getAsString() + " " + sent.get("leftarmimpe").getAsString() + " "
                + sent.get("rightarmimpe").getAsString());

        Host.pass(1000);
        assertEquals("Not connected", text(header, R.id.tvBleConnectState));
    }

    /** Home of a new logged-in account, scanning (HomeFragment starts the scan 3 s after it shows). */
    static View home(String name) throws Exception {
        Host.phone();
        Host.loggedIn(name);
        Host.launch();
        Activity main = Host.next(MainActivity.class);
        // 3 s cover the scan delay; position 0 of the list is the header row.
        Host.pass(3000);
        return ((RecyclerView) main.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(0);
    }

    /** Body fat as the header shows it for the member (a man, 175 cm) at 70.5 kg with these ohms. */
    static String fat(int... ohms) {
        // The 1 and 175 are the man and 175 cm in the comment above. They and the stored age have
        // to match the logged-in member for the header value to agree.
        ImpedanceAnalysisResult result = new ImpedanceAnalysisResult(1, 175, 70.5,
                new SettingManager(RuntimeEnvironment.getApplication()).getAge());
        // One value uses the two-leg setter. Otherwise five are read, whole body first.
        if (ohms.length == 1) {
            result.setTwoLegMeasureImpe(ohms[0]);
        } else {
            result.setAllBodyMeasureImpe(ohms[0], ohms[1], ohms[2], ohms[3], ohms[4]);
        }
        // Formatted with one decimal and a percent sign under Locale.US, the same shape as the
        // header text.
        return String.format(Locale.US, "%.1f%%", result.getBodyFatPer());
    }

    /** The newest of the count records the phone stored, once the server has them, under the same id. */
    static JsonObject sent(int count) {
        String member = new SettingManager(RuntimeEnvironment.getApplication()).getMemberId();
        // Right after the server holds the record, the phone's newest record may still have no id,
        // so both conditions are awaited.
        Host.await("the record at the server", () -> Host.server().records(member).size() >= count
                && DataManager.selectLastTwoFatHomeDataInfoData(member).getParams().get(0).getId() != null);
        List<JsonObject> records = Host.server().records(member);
        FatDataHome.ParamsBean stored = DataManager.selectLastTwoFatHomeDataInfoData(member).getParams().get(0);
        // Equal counts on both sides and the same id show the record was stored once and linked to
        // the server copy.
        assertEquals(count, records.size());
        assertEquals(count, DataManager.countAllFatData(member));
        assertEquals(records.get(count - 1).get("id").getAsString(), stored.getId());
        return records.get(count - 1);
    }
}
