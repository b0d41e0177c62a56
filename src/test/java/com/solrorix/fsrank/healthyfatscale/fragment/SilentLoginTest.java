/*
 * Checks that starting the app logs the saved account in again and brings the server's current
 * state to the phone. Each test sets up a phone and a logged-in account through Host, changes that
 * account at the server with Host.call, then starts the app with start() and waits on the screen.
 * In the first test the new member name, avatar and email reach the home tab, the settings and the
 * avatar file, and the login flag stays set. In the second, a password changed at the server makes
 * the login fail: a notice shows, the flag is cleared, and confirming the notice opens the person
 * form.
 */
package com.solrorix.fsrank.healthyfatscale.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.MainActivity;
import com.solrorix.fsrank.healthyfatscale.activity.PersonInfoActivity;
import com.solrorix.fsrank.healthyfatscale.util.BitMapTools;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5: the home tab logs in again by itself when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class SilentLoginTest {

    /** What changed at the server since (member name, avatar, email) shows and is stored. */
    @Test
    public void startLogsInAgain() throws Exception {
        Application app = Host.phone();
        // The returned account string is what later server calls take as "solrorix".
        String solrorix = Host.loggedIn("Finn J5");
        // The bitmap is 40 wide and 30 high; the head view's check below expects a width of 30.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        String avatar = BitMapTools.bytesToHexString(BitMapTools.convertBitmapToBytes(picture));
        // The account's first member at the server, whose id the member change below targets.
        String id = Host.server().members(solrorix).get(0).get("id").getAsString();
        // Both changes happen at the server after login, so only the login at start can bring them
        // to the phone.
        Host.call("set_member_home", "memberid", id, "name", "Finny", "avatar", avatar);
        Host.call("set_email", "solrorix", solrorix, "password", "secret", "email", "finn.j5@example.com");

        MainActivity main = start();
        TextView name = main.findViewById(R.id.tvCount);
        // The login runs in the background, so the test waits for the name rather than reading it
        // at once.
        Host.await("the member's name", () -> "Finny".contentEquals(name.getText()));
        SettingManager settings = new SettingManager(app);
        assertEquals("finn.j5@example.com", settings.getEmail());
        // The stored avatar file holds the same hex string the server was given.
        assertEquals(avatar, FileUtils.readFile(FileUtils.image));
        ImageView head = main.findViewById(R.id.civ_head);
        assertEquals(30, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
        assertTrue(UtilSharedPreference.getBooleanValue(app, "isLogin"));
    }

    /** A password changed elsewhere: the phone is told and sent to log in again. */
    @Test
    public void refusedLoginSaysThePasswordChanged() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Gil J5");
        // The phone still holds the old password, so the login at start is refused.
        Host.call("change_password", "solrorix", solrorix, "newpassword", "changed");

        start();
        // Waits for any dialog that has a message view, since the notice comes after the refused
        // login.
        Host.await("the notice", () -> Host.dialogWith(R.id.txt_msg) != null);
        Dialog notice = Host.dialogWith(R.id.txt_msg);
        assertEquals(app.getString(R.string.repaired_psw),
                ((TextView) notice.findViewById(R.id.txt_msg)).getText().toString());
        assertFalse(UtilSharedPreference.getBooleanValue(app, "isLogin"));
        // Confirming the notice leads to the person form, which is told through PSDREPAIRED that
        // the password was changed.
        Host.tap(notice.findViewById(R.id.btn_pos));
        PersonInfoActivity form = Host.next(PersonInfoActivity.class);
        assertTrue(form.getIntent().getBooleanExtra("PSDREPAIRED", false));
    }

    /**
     * Launches the app from its entry point and returns the MainActivity it goes on to, waiting
     * through Host.next.
     */
    private static MainActivity start() {
        Host.launch();
        return Host.next(MainActivity.class);
    }
}
