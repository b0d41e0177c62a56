/*
 * Checks that the start loads every member's records from the server into the phone's tables. The
 * test adds a second member to a logged-in account, stores the server's member list on the phone
 * through LoginActivity.saveOrUpdateMoreMember, and posts three records for the first member and
 * one for the second. After launch it waits until each member's local count matches and
 * FatScalesApplication.count is 3, then checks the day table that holds one row per day.
 */
package com.solrorix.fsrank.healthyfatscale.mqttservice;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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
        Host.member(account, "Dan", "1", "180.0", "80.0", TimeUtils.getTimeStamp(1985, 3, 1));
        // Stores both members on the phone from the server's member list, so the start knows whose
        // records to load.
        LoginActivity.saveOrUpdateMoreMember(new SettingManager(app),
                Host.call("get_member_home", "solrorix", account).toString(), 0);
        List<JsonObject> members = Host.server().members(account);
        // Members come back in creation order: the account's own member first, then the one added
        // above.
        String cleo = members.get(0).get("id").getAsString();
        String dan = members.get(1).get("id").getAsString();
        long today = TimeUtils.getTimeStampEnd(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());
        // The 99.6 and 100.4 records are 60 seconds apart on the same day, so the day table keeps
        // only one of them.
        String cleo2 = Host.record(cleo, 99.6f, today - 2 * 86400 + 36000, 520);
        Host.record(cleo, 100.4f, today - 2 * 86400 + 36060, 520);
        String cleo1 = Host.record(cleo, 70.5f, today - 86400 + 36000, 520);
        Host.record(dan, 80.2f, today - 3 * 86400 + 36000, 520);

        Host.launch();
        Host.next(MainActivity.class);
        // Waits for three records of the first member, one of the second, and
        // FatScalesApplication.count reaching 3.
        Host.await("both members' records", () -> DataManager.countAllFatData(cleo) == 3
                && DataManager.countAllFatData(dan) == 1 && FatScalesApplication.count == 3);

        // The trend's day table: the lightest record of each day by number, newest first.
        List<MiniFatDataHome.ParamsBean> days = DataManager.selectAllMiniFatDataHome(cleo);
        assertEquals(2, days.size());
        // Compared by number 99.6 is lighter than 100.4, though as text "100.4" would sort first,
        // so the day keeps the 99.6 record's id.
        assertEquals(cleo2, days.get(0).getId());
        assertEquals(cleo1, days.get(1).getId());
        // The second member's single record gives a single day row.
        assertEquals(1, DataManager.selectAllMiniFatDataHome(dan).size());
    }
}
