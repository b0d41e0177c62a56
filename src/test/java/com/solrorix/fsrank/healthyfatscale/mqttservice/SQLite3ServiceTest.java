package com.solrorix.fsrank.healthyfatscale.mqttservice;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.eric.jar.appdidutil.APPDidUtil;
import com.google.gson.JsonObject;
import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.activity.LoginActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MainActivity;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.bean.MiniFatDataHome;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J29: the start loads every member's records from the server into the phone's tables. */
@RunWith(RobolectricTestRunner.class)
public class SQLite3ServiceTest {

    @Test
    public void startLoadsEachMembersRecords() throws Exception {
        Application app = Host.phone();
        String account = Host.loggedIn("Cleo");
        Host.call("add_member_home", "solrorix", account, "name", "Dan", "gender", "1", "height", "180.0",
                "weight", "80.0", "avatar", "", "birthday", "" + TimeUtils.getTimeStamp(1985, 3, 1));
        LoginActivity.saveOrUpdateMoreMember(new SettingManager(app),
                Host.call("get_member_home", "solrorix", account).toString(), 0);
        List<JsonObject> members = Host.server().members(account);
        String cleo = members.get(0).get("id").getAsString();
        String dan = members.get(1).get("id").getAsString();
        long today = TimeUtils.getTimeStampEnd(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());
        String cleo2 = measure(account, cleo, "99.6", today - 2 * 86400 + 36000);
        measure(account, cleo, "100.4", today - 2 * 86400 + 36060);
        String cleo1 = measure(account, cleo, "70.5", today - 86400 + 36000);
        measure(account, dan, "80.2", today - 3 * 86400 + 36000);

        Host.launch();
        Host.next(MainActivity.class);
        Host.await("both members' records", () -> DataManager.countAllFatData(cleo) == 3
                && DataManager.countAllFatData(dan) == 1 && FatScalesApplication.count == 3);

        // The trend's day table: the lightest record of each day by number, newest first.
        List<MiniFatDataHome.ParamsBean> days = DataManager.selectAllMiniFatDataHome(cleo);
        assertEquals(2, days.size());
        assertEquals(cleo2, days.get(0).getId());
        assertEquals(cleo1, days.get(1).getId());
        assertEquals(1, DataManager.selectAllMiniFatDataHome(dan).size());
    }

    /** Posts a measurement as HomeFragment sends a four-electrode one; gives its record id. */
    private static String measure(String account, String member, String weight, long time) {
        return Host.call("postdata", "solrorix", account, "memberid", member, "resister", "530", "height", "175.0",
                "weight", weight, "impe", "520", "datetime", "" + time, "allbodyimpe", "0", "leftlegimpe", "0",
                "rightlegimpe", "0", "leftarmimpe", "0", "rightarmimpe", "0", "token", APPDidUtil.getAppDid())
                .getAsJsonArray("params").get(0).getAsJsonObject().get("dataid").getAsString();
    }
}
