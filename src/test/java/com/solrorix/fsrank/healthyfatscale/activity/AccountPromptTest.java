package com.solrorix.fsrank.healthyfatscale.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J3: the tabs ask for an account name and password while none is stored. */
@RunWith(RobolectricTestRunner.class)
public class AccountPromptTest {

    /** Save sends both; a name another account has is refused and asked for again. */
    @Test
    public void saveSetsNameAndPassword() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Cat J3");
        Host.account("Pia J3", "", "");
        Dialog prompt = prompt(app);
        SettingManager settings = new SettingManager(app);

        ((TextView) prompt.findViewById(R.id.cetInputSolrorix)).setText("Pia J3");
        ((TextView) prompt.findViewById(R.id.etInputPwd)).setText("pw2");
        Host.tap(prompt.findViewById(R.id.tvSave));
        Host.await("name taken", () -> app.getString(R.string.exited).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(prompt.isShowing());
        ((TextView) prompt.findViewById(R.id.cetInputSolrorix)).setText("Dora J3");
        Host.tap(prompt.findViewById(R.id.tvSave));
        Host.await("name and password stored", () -> settings.getUserName().equals("Dora J3") && settings.getPassword().equals("pw2"));

        BackendServer.Account account = Host.server().account(solrorix);
        assertEquals("Dora J3", account.nickname);
        assertEquals("pw2", account.password);
        assertTrue(UtilSharedPreference.getBooleanValue(app, "NEEDNickAndPwd"));
        assertFalse(prompt.isShowing());
    }

    /**
     * Save before the number that the start's upgrade registers has come (none stored yet): it
     * says it failed and asks again.
     */
    @Test
    public void saveWithoutAccountNumberFails() throws Exception {
        // Only this test's own services: an earlier test's service thread is not run again.
        List<Looper> earlier = new ArrayList<>(ShadowLooper.getAllLoopers());
        Application app = Host.phone();
        Host.loggedIn("Gus J3");
        Dialog prompt = prompt(app);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (!earlier.contains(looper) && looper.getThread().getName().startsWith("IntentService[")) {
                shadowOf(looper).idle(); // the upgrade service done
            }
        }
        new SettingManager(app).setSolroRix("");

        ((TextView) prompt.findViewById(R.id.cetInputSolrorix)).setText("Gus J3");
        ((TextView) prompt.findViewById(R.id.etInputPwd)).setText("pw3");
        Host.tap(prompt.findViewById(R.id.tvSave));
        assertEquals(app.getString(R.string.set_fail), ShadowToast.getTextOfLatestToast());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertEquals("only the prompt shows", shown == prompt, shown.isShowing());
        }
    }

    /** Ignore shows the guide and does not ask again. */
    @Test
    public void ignoreShowsTheGuide() throws Exception {
        Application app = Host.phone();
        Host.loggedIn("Eli J3");
        Dialog prompt = prompt(app);

        Host.tap(prompt.findViewById(R.id.tvIgnore));
        assertFalse(prompt.isShowing());
        assertTrue(UtilSharedPreference.getBooleanValue(app, "NEEDNickAndPwd"));
        Dialog guide = Host.dialogWith(R.id.relEnter);
        assertNotNull(guide);
        Host.tap(guide.findViewById(R.id.relEnter));
        assertFalse(guide.isShowing());
        assertFalse(new SettingManager(app).getLauncher());
    }

    /** The tabs from the launcher on a logged-in phone with no password stored yet. */
    private static Dialog prompt(Application app) {
        new SettingManager(app).setPassword("");
        UtilSharedPreference.saveBoolean(app, "NEEDNickAndPwd", false);
        Host.launch();
        Host.next(MainActivity.class);
        Dialog prompt = Host.dialogWith(R.id.tvSave);
        assertNotNull(prompt);
        return prompt;
    }
}
