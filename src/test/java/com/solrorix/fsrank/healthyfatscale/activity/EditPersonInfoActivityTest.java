/*
 * Edits the current member from the edit screen, which the Mine tab's avatar opens. The sex sheet,
 * the birthday, height and weight wheels, the avatar picture and the nickname screen are driven
 * through shared helpers from PersonInfoActivityTest. After saving, the test checks the server's
 * member record, the phone's settings, the Mine tab and the home tab. Other tests cover a name
 * another member already holds, a gallery picture, and a member with no name.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import static com.solrorix.fsrank.healthyfatscale.Host.text;
import static com.solrorix.fsrank.healthyfatscale.activity.PersonInfoActivityTest.confirm;
import static com.solrorix.fsrank.healthyfatscale.activity.PersonInfoActivityTest.picture;
import static com.solrorix.fsrank.healthyfatscale.activity.PersonInfoActivityTest.sheet;
import static com.solrorix.fsrank.healthyfatscale.activity.PersonInfoActivityTest.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.fragment.HomeFragment;
import com.solrorix.fsrank.healthyfatscale.fragment.MineFragmentTest;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J24: a member's name, sex, birthday, height, weight and avatar edited and saved at the server. */
@RunWith(RobolectricTestRunner.class)
public class EditPersonInfoActivityTest {

    private static EditPersonInfoActivity edit(View mine) {
        Host.tap(mine.findViewById(R.id.civ_head));
        return Host.next(EditPersonInfoActivity.class);
    }

    /**
     * Types a name on the nickname screen and leaves by its back button. The screen is returned so
     * a caller can check whether it closed, which means the name was accepted.
     */
    private static RepairNicknameActivity rename(EditPersonInfoActivity edit, String name) {
        Host.tap(edit.findViewById(R.id.rlUserNickName));
        RepairNicknameActivity nick = Host.next(RepairNicknameActivity.class);
        assertEquals(nick.getString(R.string.nickName), text(nick, R.id.mTvTitle));
        ((EditText) nick.findViewById(R.id.cetNickname)).setText(name);
        Host.tap(nick.findViewById(R.id.mIbBack));
        return nick;
    }

    @Test
    public void currentMemberEditedEverywhere() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Quinby");
        View mine = MineFragmentTest.mineTab();
        EditPersonInfoActivity edit = edit(mine);
        Host.tap(edit.findViewById(R.id.mBtNext));
        // Saving before anything has changed only shows the noDeal toast.
        assertEquals(app.getString(R.string.noDeal), ShadowToast.getTextOfLatestToast());

        rename(edit, "Rae");
        assertEquals("Rae", text(edit, R.id.tvUserName));
        Host.tap(edit.findViewById(R.id.rlUserSex));
        // Sex sheet option 1, which is stored at the server as gender "0".
        sheet(1);
        Host.tap(edit.findViewById(R.id.rlBirth));
        // The year wheel starts 99 years before the current year, so this index selects 1995 in
        // any year the test runs.
        wheel(R.id.wheelview_year, 1995 - (TimeUtils.getCurrentYear() - 99));
        // Month index 2 and day index 9 are zero-based, giving March 10th, which matches the
        // timestamp asserted for 1995-3-10 below.
        wheel(R.id.wheelview_month, 2);
        wheel(R.id.wheelview_day, 9);
        confirm();
        Host.tap(edit.findViewById(R.id.rlHeight));
        // The later assertion of "160.0" shows that height index 110 means 160, so the wheel
        // starts at 50.
        wheel(R.id.wheelview_height, 110);
        confirm();
        Host.tap(edit.findViewById(R.id.rlWeight));
        // Weight index 52 comes out as "55.0", so this wheel starts at 3.
        wheel(R.id.wheelview_weight, 52);
        confirm();
        Host.tap(edit.findViewById(R.id.civ_head));
        // Avatar sheet option 0; the other test uses option 1 with a gallery picture.
        sheet(0);
        Host.givePicture(edit, picture(Color.RED));
        Host.tap(edit.findViewById(R.id.mBtNext));

        // The screen closes once the server has accepted the save.
        Host.await("member saved", edit::isFinishing);
        JsonObject member = Host.server().members(solrorix).get(0);
        assertEquals("Rae", member.get("name").getAsString());
        assertEquals("0", member.get("gender").getAsString());
        assertEquals("" + TimeUtils.getTimeStamp(1995, 3, 10), member.get("birthday").getAsString());
        assertEquals("160.0", member.get("height").getAsString());
        assertEquals("55.0", member.get("weight").getAsString());
        assertFalse(member.get("avatar").getAsString().isEmpty());
        // The avatar sent to the server is the same string the phone stored in its image file.
        assertEquals(member.get("avatar").getAsString(), FileUtils.readFile(FileUtils.image));
        SettingManager settings = new SettingManager(app);
        assertEquals("Rae", settings.getNickName());
        assertEquals(0, settings.getSex());
        assertEquals(160f, settings.getHeightFloat(), 0.01f);
        assertEquals("Rae", text(mine, R.id.tv_account));
        Bitmap avatar = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.civ_head)).getDrawable()).getBitmap();
        // Checks the centre pixel, and only loosely: a red channel above 200 with a blue channel
        // below 60 counts as red after scaling or cropping.
        int centre = avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
        assertTrue("the (red) picture shows", Color.red(centre) > 200 && Color.blue(centre) < 60);
        // The home tab of the same MainActivity also shows the new name.
        View home = MineFragmentTest.view((MainActivity) mine.getContext(), HomeFragment.class);
        assertEquals("Rae", text(home, R.id.tvCount));
    }

    @Test
    public void takenNameRefusedAndGalleryAvatarSaved() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Samwel");
        // Adds a second member, Tia, at the server.
        Host.member(solrorix, "Tia", "0", "160.0", "50.0", TimeUtils.getTimeStamp(2010, 3, 4));
        // Copies the server's member list into the phone, so the nickname screen knows the name
        // Tia is taken.
        LoginActivity.saveOrUpdateMoreMember(new SettingManager(app), Host.call("get_member_home", "solrorix", solrorix).toString(), 0);
        View mine = MineFragmentTest.mineTab();
        EditPersonInfoActivity edit = edit(mine);
        // Keeping the member's own name counts as no clash, so the nickname screen closes.
        assertTrue("own name kept", rename(edit, "Samwel").isFinishing());
        rename(edit, "Tia");
        assertEquals(app.getString(R.string.nickNameNotRepeat), ShadowToast.getTextOfLatestToast());
        // The refused name never reaches the edit screen, which still shows the original name.
        assertEquals("Samwel", text(edit, R.id.tvUserName));

        Host.tap(edit.findViewById(R.id.civ_head));
        sheet(1);
        Host.givePicture(edit, picture(Color.GREEN));
        Host.tap(edit.findViewById(R.id.mBtNext));
        Host.await("avatar saved", edit::isFinishing);
        JsonObject member = Host.server().members(solrorix).get(0);
        assertFalse(member.get("avatar").getAsString().isEmpty());
        // Only the avatar changed, so the server still holds the member's original name.
        assertEquals("Samwel", member.get("name").getAsString());
    }

    /** A member without a name keeps none when only the height changes. */
    @Test
    public void namelessMemberKeepsNoName() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Ulf");
        SettingManager settings = new SettingManager(app);
        // Clears the name at the server with set_member_home and on the phone, so both sides start
        // nameless.
        Host.call("set_member_home", "memberid", settings.getMemberId(), "name", "");
        settings.setNickName("");
        EditPersonInfoActivity edit = edit(MineFragmentTest.mineTab());
        // An empty name is shown as the unSetting placeholder.
        assertEquals(app.getString(R.string.unSetting), text(edit, R.id.tvUserName));
        Host.tap(edit.findViewById(R.id.rlHeight));
        wheel(R.id.wheelview_height, 110);
        confirm();
        Host.tap(edit.findViewById(R.id.mBtNext));
        Host.await("member saved", edit::isFinishing);
        // The save sends "" and not the placeholder text, and the phone keeps "" as well.
        assertEquals("", Host.server().members(solrorix).get(0).get("name").getAsString());
        assertEquals("", settings.getNickName());
    }
}
