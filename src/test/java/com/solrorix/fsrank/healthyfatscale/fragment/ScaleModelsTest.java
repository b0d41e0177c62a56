package com.solrorix.fsrank.healthyfatscale.fragment;

import static com.solrorix.fsrank.healthyfatscale.fragment.MeasureTest.home;
import static com.solrorix.fsrank.healthyfatscale.fragment.MeasureTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import scale.Scale;

/** J14: scales whose impedance comes from the app's table, and the OneNET scale. */
@RunWith(RobolectricTestRunner.class)
public class ScaleModelsTest {

    @Test
    public void tableImpedance() throws Exception {
        home("table");
        // 041FatScale01 sends only its code; the table gives the ohms.
        new Scale("041FatScale01", 70.5f, 480).stepOn();
        Host.pass(5000);
        JsonObject first = sent(1);
        assertEquals("480", first.get("impe").getAsString());

        // The app stamps a record with the wall clock to the second, which Robolectric doesn't run
        // on: let it pass the second, as stepping off and on a scale does.
        Thread.sleep(1000);
        // 051FatScale01 sends weight and the barefoot mark; the code is 27.2 x BMI (70.5 kg, 1.75 m: 23.0).
        new Scale("051FatScale01", 70.5f, 480).stepOn();
        Host.pass(5000);
        JsonObject second = sent(2);
        assertEquals("626", second.get("resister").getAsString());
        assertEquals("626", second.get("impe").getAsString());
    }

    @Test
    public void notBarefoot() throws Exception {
        home("shoes");
        new Scale("051FatScale01", 70.5f, 480).inShoes().stepOn();
        Host.pass(5000);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.measure_error_barefoot),
                ((TextView) error.findViewById(R.id.txt_msg)).getText().toString());
        String member = new SettingManager(RuntimeEnvironment.getApplication()).getMemberId();
        assertEquals(0, DataManager.countAllFatData(member));
    }

    @Test
    public void oneNet() throws Exception {
        home("onenet");
        Application app = RuntimeEnvironment.getApplication();
        String account = new SettingManager(app).getSolroRix();
        new Scale("042FatScale01", 70.5f, 500).stepOn();
        Host.pass(1000);
        Host.await("the scale registered at OneNET", () -> app.getSharedPreferences("onenet", 0).contains(account));
        String device = app.getSharedPreferences("onenet", 0).getString(account, null);

        Host.pass(3000);
        sent(1);
        Host.await("the data points at OneNET", () -> !Host.server().oneNetPoints(device).isEmpty());
        List<JsonObject> points = Host.server().oneNetPoints(device);
        assertEquals("weight 70.5", points.get(0).get("id").getAsString() + " " + points.get(0).get("value").getAsString());
        assertEquals("impedance 500", points.get(1).get("id").getAsString() + " " + points.get(1).get("value").getAsString());
    }
}
