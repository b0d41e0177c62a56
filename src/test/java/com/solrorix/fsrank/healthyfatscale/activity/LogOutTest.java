/*
 * Logs out from the common settings reached through the Mine tab. Confirming with the positive
 * button removes the phone's token from the server's account and wipes the phone. With no password
 * stored, the dialog shows exitLogin1 instead, and its negative button logs out on the phone
 * alone. Either way, assertWiped checks the cleared account number, members and avatar file, and
 * that the app starts again at the splash screen and the first-profile form.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.eric.jar.appdidutil.APPDidUtil;
import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11: logging out from the common settings wipes the phone and starts the app again. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    @Test
    public void logOutDropsTheTokenAndWipesThePhone() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Ned J11");
        // This is the server account's own token set, so changes made by the log-out show up here.
        Set<String> tokens = Host.server().account(solrorix).tokens;
        // Registers this phone's app device id as a token, so its removal can be seen.
        tokens.add(APPDidUtil.getAppDid());
        Dialog ask = askToLogOut(app.getString(R.string.exitLogin));

        Host.tap(ask.findViewById(R.id.btn_pos));
        // The flag is cleared only after the server call, so the test waits for it.
        Host.await("logged out", () -> !UtilSharedPreference.getBooleanValue(app, "isLogin"));
        // Logging out removed the phone's token, and no other token was held.
        assertTrue(tokens.isEmpty());
        assertWiped(app);
    }

    /** With no password the account can't be logged into again: the phone offers a local log-out. */
    @Test
    public void withoutPasswordLogOutIsLocal() throws Exception {
        Application app = Host.phone();
        Host.loggedIn("Oda J11");
        // An empty password makes the dialog show exitLogin1 instead of exitLogin.
        new SettingManager(app).setPassword("");
        Dialog ask = askToLogOut(app.getString(R.string.exitLogin1));

        Host.tap(ask.findViewById(R.id.btn_neg));
        // Asserted at once with no wait, so the local log-out finishes within the tap.
        assertFalse(UtilSharedPreference.getBooleanValue(app, "isLogin"));
        assertWiped(app);
    }

    /** The launcher's tabs, the Mine tab, common settings, then its log-out. */
    private static Dialog askToLogOut(String message) {
        Host.launch();
        MainActivity main = Host.next(MainActivity.class);
        Host.tap(main.findViewById(R.id.radio_mine));
        Host.tap(main.findViewById(R.id.rlComSettings));
        CommonSettingsActivity settings = Host.next(CommonSettingsActivity.class);
        // The log-out control on the settings screen; it only opens the confirmation dialog.
        Host.tap(settings.findViewById(R.id.mSwitch));
        Dialog ask = Host.dialogWith(R.id.btn_pos);
        // The message tells which of the two log-out dialogs appeared.
        assertEquals(message, ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
        return ask;
    }

    private static void assertWiped(Application app) {
        assertEquals("", new SettingManager(app).getSolroRix());
        assertEquals("001", new SettingManager(app).getMemberId()); // no member yet, as on a new phone
        assertTrue(DataManager.selectAllMemberInfo().isEmpty());
        // The stored avatar image is emptied too.
        assertEquals("", FileUtils.readFile(FileUtils.image));
        // The wipe restarts the app: first the splash screen, then the first-profile form of a
        // phone with no account.
        Host.next(SplashActivity.class);
        Host.next(PersonInfoActivity.class);
    }
}
