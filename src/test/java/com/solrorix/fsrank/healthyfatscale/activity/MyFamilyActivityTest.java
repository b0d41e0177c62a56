/*
 * Drives My family from the Mine tab: adding a member through the add cell's form, refusing a name
 * already used on the phone or at the server, and editing and deleting members in the grid.
 * family() stores the Mine tab view in the field mine, which the tests read later for the account
 * name, so family() must run first. Results are checked against the test server's member list,
 * SettingManager and DataManager.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.fragment.MineFragmentTest;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J22 and J23: members added from My family, the grid, editing and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class MyFamilyActivityTest {

    /**
     * Set only by family(), and null until it runs.
     */
    private View mine;

    private MyFamilyActivity family() {
        mine = MineFragmentTest.mineTab();
        Host.tap(mine.findViewById(R.id.rlMyFamily));
        // Tapping the My family row starts the activity that Host.next returns.
        return Host.next(MyFamilyActivity.class);
    }

    private static View cell(MyFamilyActivity family, int i) {
        // Cells are read as GridView children, so an index counts only the cells laid out on
        // screen.
        return ((GridView) family.findViewById(R.id.GVMyFamily)).getChildAt(i);
    }

    private static String name(MyFamilyActivity family, int i) {
        return ((TextView) cell(family, i).findViewById(R.id.mTvMember)).getText().toString();
    }

    /** The add cell's form filled in with the wheels as they open; returns the form. */
    private static PersonInfoActivity form(MyFamilyActivity family, String name) {
        GridView grid = family.findViewById(R.id.GVMyFamily);
        // The grid's last cell is the add cell, and clicking it opens the form.
        cell(family, grid.getChildCount() - 1).performClick();
        PersonInfoActivity form = Host.next(PersonInfoActivity.class);
        ((EditText) form.findViewById(R.id.mCetBirthNickName)).setText(name);
        form.findViewById(R.id.mRbFemale).performClick();
        // Birth, height and weight each open a wheel dialog that is confirmed untouched, so the
        // figures are the values the wheels start on.
        for (int row : new int[]{R.id.rlBirth, R.id.rlHeight, R.id.rlWeight}) {
            Host.tap(form.findViewById(row));
            PersonInfoActivityTest.confirm();
        }
        // The form is returned straight after the tap, without waiting for the server. Callers
        // wait, or check errors, themselves.
        Host.tap(form.findViewById(R.id.mTvComplete));
        return form;
    }

    @Test
    public void memberAddedBecomesCurrent() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Kimbra");
        PersonInfoActivity form = form(family(), "Lou");
        // The form finishing is the sign that the member was added.
        Host.await("member added", form::isFinishing);
        // Index 1 is used because the logged-in owner is the first member at the server.
        JsonObject lou = Host.server().members(solrorix).get(1);
        assertEquals("Lou", lou.get("name").getAsString());
        // The female button is stored as gender "0".
        assertEquals("0", lou.get("gender").getAsString());
        SettingManager settings = new SettingManager(app);
        // The new member becomes the current one: its id, name and height go into the settings,
        // and its name shows on the Mine tab.
        assertEquals(lou.get("id").getAsString(), settings.getMemberId());
        assertEquals("Lou", settings.getNickName());
        assertEquals(Float.parseFloat(lou.get("height").getAsString()), settings.getHeightFloat(), 0.01f);
        assertEquals("Lou", ((TextView) mine.findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void nameAlreadyUsedIsRefused() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Maxim");
        MyFamilyActivity family = family();
        PersonInfoActivity form = form(family, "Maxim");
        // The owner's own name is refused on the phone, as an error on the name field, with
        // nothing sent to the server.
        assertEquals(app.getString(R.string.nickNameNotRepeat), ((EditText) form.findViewById(R.id.mCetBirthNickName)).getError().toString());
        // A name taken at the server (e.g. from another phone) but not on this one.
        Host.member(solrorix, "Ned", "1", "180.0", "80.0", TimeUtils.getTimeStamp(1980, 1, 1));
        ((EditText) form.findViewById(R.id.mCetBirthNickName)).setText("Ned");
        // Ned exists only at the server, so this tap gets past the phone's check and is refused by
        // the server with a toast.
        Host.tap(form.findViewById(R.id.mTvComplete));
        Host.await("refused", () -> app.getString(R.string.nickNameExited).equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was added on either side: the server still has the owner and Ned, and the phone
        // has only its one member.
        assertEquals(2, Host.server().members(solrorix).size());
        assertEquals(1, DataManager.selectAllMemberInfo().size());
    }

    @Test
    public void gridEditsAndDeletesMembersButNotTheOwner() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Olave");
        String pia = Host.member(solrorix, "Pia", "0", "160.0", "50.0", TimeUtils.getTimeStamp(2010, 3, 4));
        // Pia gets one record, an hour old, held at the server.
        Host.record(pia, 50.0f, TimeUtils.getCurrentUnixTime() - 3600, 500);
        // Logged in with Pia as the current member; the app starts afresh, its records not yet loaded.
        LoginActivity.saveOrUpdateMoreMember(new SettingManager(app), Host.call("get_member_home", "solrorix", solrorix).toString(), 1);
        MyFamilyActivity family = family();
        // The wait starts after My family opens and ends once Pia's record is on the phone. This
        // way the deletion below is also checked against a copy on the phone.
        Host.await("Pia's record on the phone", () -> DataManager.countAllFatData(pia) == 1);
        // Three cells: the owner, Pia and the add cell.
        assertEquals(3, ((GridView) family.findViewById(R.id.GVMyFamily)).getChildCount());
        assertEquals("Olave", name(family, 0));
        assertEquals("Pia", name(family, 1));

        cell(family, 1).performClick();
        EditPersonInfoActivity edit = Host.next(EditPersonInfoActivity.class);
        assertEquals("Pia", ((TextView) edit.findViewById(R.id.tvUserName)).getText().toString());

        // mTvRight switches the grid into delete mode. In this mode the owner's cell shows no
        // delete icon.
        Host.tap(family.findViewById(R.id.mTvRight));
        assertEquals(View.GONE, cell(family, 0).findViewById(R.id.mIvDelete).getVisibility());
        assertEquals(View.VISIBLE, cell(family, 1).findViewById(R.id.mIvDelete).getVisibility());
        cell(family, 1).findViewById(R.id.mIvDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is done once the server has one member and the grid has two cells, the owner
        // and the add cell.
        Host.await("Pia deleted", () -> Host.server().members(solrorix).size() == 1
                && ((GridView) family.findViewById(R.id.GVMyFamily)).getChildCount() == 2);
        // Deleting a member also removes its records, both at the server and on the phone.
        assertTrue(Host.server().records(pia).isEmpty());
        assertEquals(0, DataManager.countAllFatData(pia));
        SettingManager settings = new SettingManager(app);
        // Pia was the current member, so the current member falls back to the owner, whose name
        // the Mine tab shows again.
        assertEquals(Host.server().members(solrorix).get(0).get("id").getAsString(), settings.getMemberId());
        assertEquals("Olave", ((TextView) mine.findViewById(R.id.tv_account)).getText().toString());
    }
}
