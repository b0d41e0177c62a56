package com.solrorix.fsrank.healthyfatscale.broadCast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.activity.MainActivity;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.bean.FatDataHome;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J30: a measurement kept on the phone without a server id goes up at the start and when the network is back. */
@RunWith(RobolectricTestRunner.class)
public class NetStateChangeBroadcastTest {

    @Test
    public void offlineRecordGoesUpAtStart() throws Exception {
        Application app = Host.phone();
        Host.loggedIn("Eve");
        FatDataHome.ParamsBean record = storeOffline(app, "71.2");
        Host.launch();
        Host.next(MainActivity.class);
        awaitPosted(record);
    }

    /** Without network the record stays on the phone; when the network is back it goes up. */
    @Test
    public void offlineRecordGoesUpWhenNetworkIsBack() throws Exception {
        Application app = Host.phone();
        Host.loggedIn("Finn");
        // The start loads the member's (no) records, which must be done first: it sets the count.
        FatScalesApplication.count = -1;
        Host.launch();
        Host.next(MainActivity.class);
        Host.await("the start's loading", () -> FatScalesApplication.count == 0);

        FatDataHome.ParamsBean record = storeOffline(app, "68.4");
        Host.network(false);
        assertEquals("NETDISCONNECTED", lastNetAction(app));
        assertNull(DataManager.selectLastTwoFatHomeDataInfoData(record.getMemberid()).getParams().get(0).getId());

        Host.network(true);
        assertEquals("NETCONNECTED", lastNetAction(app));
        awaitPosted(record);
    }

    /** A four-electrode measurement as HomeFragment keeps it when its post fails. */
    private static FatDataHome.ParamsBean storeOffline(Application app, String weight) {
        SettingManager settings = new SettingManager(app);
        FatDataHome.ParamsBean data = new FatDataHome.ParamsBean();
        data.setResister("540");
        data.setSolrorix(settings.getSolroRix());
        data.setWeight(weight);
        data.setHeight("" + settings.getHeightFloat());
        data.setDatetime("" + TimeUtils.getCurrentUnixTime());
        data.setImpe("530");
        data.setMemberid(settings.getMemberId());
        data.setAllBodyImpe("0");
        data.setLeftLegImpe("0");
        data.setRightLegImpe("0");
        data.setLeftArmImpe("0");
        data.setRightArmImpe("0");
        DataManager.addOneFatHomeDataInfo(data);
        return data;
    }

    /** The record reaches the server, and the phone's copy takes the server's id. */
    private static void awaitPosted(FatDataHome.ParamsBean record) {
        String member = record.getMemberid();
        Host.await("the record at the server", () -> Host.server().records(member).size() == 1
                && Host.server().records(member).get(0).get("id").getAsString().equals(
                DataManager.selectLastTwoFatHomeDataInfoData(member).getParams().get(0).getId()));
        assertEquals(record.getWeight(), Host.server().records(member).get(0).get("weight").getAsString());
        assertEquals(1, DataManager.countAllFatData(member));
    }

    private static String lastNetAction(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("NETACTIONS".equals(sent.get(i).getAction())) return sent.get(i).getStringExtra("NETACTIONS");
        }
        return null;
    }
}
