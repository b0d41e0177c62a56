/*
 * Checks the move of a single-user install's data into an account's first member on launch. The
 * test writes the old version's settings (nickname, sex, height, birth date), a hex avatar file
 * and two records in the old fat-data table, then launches the app and waits until the member id
 * changes, the old table is empty and the new member has two records. The server must then hold
 * exactly one member carrying those settings, the avatar and the older record's weight, and both
 * records posted under the new member id with the same ids the phone keeps. A second launch at the
 * end must still reach MainActivity.
 */
package com.solrorix.fsrank.healthyfatscale.mqttservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.activity.MainActivity;
import com.solrorix.fsrank.healthyfatscale.bean.FatDataHome;
import com.solrorix.fsrank.healthyfatscale.bean.FatDatas;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.BitMapTools;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J31: on the launcher, the single-user version's settings, avatar and records move to an account's first member. */
@RunWith(RobolectricTestRunner.class)
public class CompatibleVersionServiceTest {

    @Test
    public void legacyDataMovesToFirstMember() throws Exception {
        Application app = Host.phone();
        SettingManager settings = new SettingManager(app);
        // The settings the single-user version kept: nickname, sex 0, height 165 and a birth
        // timestamp stored as a string.
        settings.setNickName("Ivy");
        settings.setSex(0);
        settings.setHeight(165);
        settings.setBirthTimeStamp("" + TimeUtils.getTimeStamp(1992, 8, 20));
        String avatar = BitMapTools.bytesToHexString(BitMapTools.convertBitmapToBytes(
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The avatar is kept as a hex string of the bitmap's bytes in FileUtils.image.
        FileUtils.saveStringToFile(avatar, FileUtils.image);
        long now = TimeUtils.getCurrentUnixTime();
        // Two old records, one a day and one an hour before now, so their order is known: 58.4 is
        // older than 58.9.
        DataManager.saveOrUpdateFatData(Arrays.asList(legacy("58.4", now - 86400), legacy("58.9", now - 3600)));

        Host.launch();
        Host.next(MainActivity.class);
        // A member id still at "001" counts as not yet moved; the wait also needs the old table
        // emptied and both records under the new id.
        Host.passUntil("the legacy records moved", () -> !settings.getMemberId().equals("001")
                && DataManager.selectAllFatDataInfo().isEmpty() && DataManager.countAllFatData(settings.getMemberId()) == 2);

        String account = settings.getSolroRix();
        String memberId = settings.getMemberId();
        // After the move the user name is the account string.
        assertEquals(account, settings.getUserName());
        List<JsonObject> members = Host.server().members(account);
        assertEquals(1, members.size());
        JsonObject member = members.get(0);
        // Joins all fields into one string so one mismatch shows every value at once; the weight
        // matches the older record, 58.4.
        assertEquals(memberId + " Ivy 0 165.0 58.4 " + avatar, memberId + " " + member.get("name").getAsString()
                + " " + member.get("gender").getAsString() + " " + member.get("height").getAsString() + " "
                + member.get("weight").getAsString() + " " + member.get("avatar").getAsString());
        assertEquals(165f, settings.getHeightFloat(), 0);
        assertEquals("Ivy", DataManager.selectMemberById(memberId).getName());
        assertTrue(UtilSharedPreference.getBooleanValue(app, "AVATAR"));
        List<JsonObject> posted = Host.server().records(memberId);
        // The phone's last two records come newest first, while the server list has the older one
        // first, so indexes cross in the checks below.
        List<FatDataHome.ParamsBean> moved = DataManager.selectLastTwoFatHomeDataInfoData(memberId).getParams();
        assertEquals(2, posted.size());
        assertEquals(posted.get(1).get("id").getAsString() + " 58.9", moved.get(0).getId() + " " + moved.get(0).getWeight());
        assertEquals(posted.get(0).get("id").getAsString() + " 58.4", moved.get(1).getId() + " " + moved.get(1).getWeight());
        // Launching once more after the move must still reach the main screen.
        Host.launch();
        Host.next(MainActivity.class);
    }

    /** A record of the single-user version's fatData table. */
    private static FatDatas.Data legacy(String weight, long time) {
        // Resistance 560, impedance 550 and height 165 are the same for every record; only weight
        // and time differ.
        FatDatas.Data data = new FatDatas.Data();
        data.setWeight(weight);
        data.setResister("560");
        data.setHeight("165");
        data.setImpe("550");
        data.setDatetime("" + time);
        return data;
    }
}
