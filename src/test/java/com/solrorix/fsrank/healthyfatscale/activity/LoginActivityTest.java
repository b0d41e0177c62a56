/*
 * Logs in from the launcher's first-profile form with an account already on the server. A
 * successful login stores the account number, name and password. It then loads the server's
 * members into the phone's table and makes the first one current. It moves on to the tabs, or back
 * to the form when the account has no member. The tests also check refusals and the show-password
 * box. The package-private loginScreen helper is shared with ForgetPwdActivityTest.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.InputType;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J4: logging in with an account that exists at the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logInLoadsTheMembers() throws Exception {
        Application app = Host.phone();
        String solrorix = account("Eve J4");
        LoginActivity login = loginScreen(app);

        ((TextView) login.findViewById(R.id.mCetName)).setText("Eve J4");
        ((TextView) login.findViewById(R.id.mCetPassword)).setText("secret");
        Host.tap(login.findViewById(R.id.mBtLogin));
        // Waits until the member fetched from the server, looked up by its id, is in the phone's
        // table.
        Host.await("the members", () -> DataManager.selectMemberById(
                Host.server().members(solrorix).get(0).get("id").getAsString()) != null);

        SettingManager settings = new SettingManager(app);
        assertEquals(solrorix, settings.getSolroRix());
        assertEquals("Eve J4", settings.getUserName());
        assertEquals("secret", settings.getPassword());
        assertTrue(UtilSharedPreference.getBooleanValue(app, "isLogin"));
        List<AllMember.MemberInfo> members = DataManager.selectAllMemberInfo();
        assertEquals(1, members.size());
        assertEquals("Eve J4", members.get(0).getName());
        // The only member becomes the current one.
        assertEquals(members.get(0).getId(), settings.getMemberId());
        // The member's height of "170.0" and its birthday exactly 30 years ago become the phone's
        // height of 170 and age of 30.
        assertEquals(170f, settings.getHeightFloat(), 0.01f);
        assertEquals(30, settings.getAge());
        Host.next(MainActivity.class);
    }

    /** An account with no member yet logs in and goes back to the form for its first member. */
    @Test
    public void logInWithoutMembersReturnsToTheForm() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.account("Gil J4", "secret", "");
        LoginActivity login = loginScreen(app);

        ((TextView) login.findViewById(R.id.mCetName)).setText("Gil J4");
        ((TextView) login.findViewById(R.id.mCetPassword)).setText("secret");
        Host.tap(login.findViewById(R.id.mBtLogin));
        // With no member to load, the login screen closes and the app returns to the form for a
        // first member.
        Host.await("back at the form", login::isFinishing);
        assertEquals(app.getString(R.string.loginSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(solrorix, new SettingManager(app).getSolroRix());
    }

    /** An empty name and a wrong password are refused; the box shows the password. */
    @Test
    public void refusesEmptyNameAndWrongPassword() throws Exception {
        Application app = Host.phone();
        account("Fay J4");
        LoginActivity login = loginScreen(app);
        TextView name = login.findViewById(R.id.mCetName);
        TextView password = login.findViewById(R.id.mCetPassword);

        // With the name empty, the name field gets an error.
        Host.tap(login.findViewById(R.id.mBtLogin));
        assertEquals(login.getString(R.string.please_input_user), String.valueOf(name.getError()));
        name.setText("Fay J4");
        password.setText("wrong");
        Host.tap(login.findViewById(R.id.mBtLogin));
        // A wrong password needs the server's reply, so the test waits for the userOrPwdError
        // toast.
        Host.await("the refusal", () -> login.getString(R.string.userOrPwdError).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UtilSharedPreference.getBooleanValue(app, "isLogin"));

        Host.tap(login.findViewById(R.id.mCbShowPsw));
        // Checking the box switches the field to visible password input; checking it again
        // restores masked password input.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        Host.tap(login.findViewById(R.id.mCbShowPsw));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    /**
     * An account at the server with password "secret" and one member of the same name, 30 years old
     * today.
     */
    private static String account(String name) {
        String solrorix = Host.account(name, "secret", "");
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so +1 gives the 1-based month that getTimeStamp takes. The
        // birthday falls on today's date 30 years back, which makes the age exactly 30.
        Host.member(solrorix, name, "0", "170.0", "60.0", TimeUtils.getTimeStamp(now.get(Calendar.YEAR) - 30,
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
        return solrorix;
    }

    /** The launcher's first-profile form (once it has registered), then its login button. */
    static LoginActivity loginScreen(Application app) {
        Host.launch();
        PersonInfoActivity form = Host.next(PersonInfoActivity.class);
        // The form registers an account number asynchronously. Waiting for it keeps the login
        // screen from opening before the phone has one.
        Host.await("the new account number", () -> !new SettingManager(app).getSolroRix().isEmpty());
        Host.tap(form.findViewById(R.id.mBtnLoginZZ));
        return Host.next(LoginActivity.class);
    }
}
