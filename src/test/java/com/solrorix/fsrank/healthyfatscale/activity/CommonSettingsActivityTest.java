/*
 * Checks the common settings screen, reached from the Mine tab. Its push switch sends on or off
 * for every scale bound to the account, which the test reads from the server's per-scale push map.
 * Its feedback and follow-us rows open their own screens. When no network is active, the switch
 * only shows a toast, and neither the phone's reminder flag nor the server changes.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.fragment.MineFragmentTest;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J27: the push switch for the account's scales, the feedback and follow-us screens (update checks: UpdateTest). */
@RunWith(RobolectricTestRunner.class)
public class CommonSettingsActivityTest {

    /**
     * Opens the common settings screen by tapping the Mine tab's settings row, then waits for that
     * activity to come up.
     */
    private static CommonSettingsActivity settings() {
        Host.tap(MineFragmentTest.mineTab().findViewById(R.id.rlComSettings));
        return Host.next(CommonSettingsActivity.class);
    }

    @Test
    public void pushSwitchAndInfoScreens() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Halvor");
        Host.server().bindScale(solrorix, "S1");
        Host.server().bindScale(solrorix, "S2");
        BackendServer.Account account = Host.server().account(solrorix);
        CommonSettingsActivity settings = settings();
        // One click must turn push on for both bound scales, S1 and S2, so the server's push map
        // holds "1" for each.
        settings.findViewById(R.id.radioMessagePush).performClick();
        Host.await("push on", () -> "1".equals(account.push.get("S1")) && "1".equals(account.push.get("S2")));
        Host.tap(settings.findViewById(R.id.radioMessagePush));
        // Clicking again turns push off, so both entries become "0" and the phone's stored
        // reminder flag ends up false.
        Host.await("push off", () -> "0".equals(account.push.get("S1")) && "0".equals(account.push.get("S2")));
        assertFalse(new SettingManager(app).getReminder());

        Host.tap(settings.findViewById(R.id.rlAdviceFeedback));
        FeedbackActivity feedback = Host.next(FeedbackActivity.class);
        // The feedback screen's title is the deviceFeedback string.
        assertEquals(app.getString(R.string.deviceFeedback), ((TextView) feedback.findViewById(R.id.mTvTitle)).getText().toString());
        Host.tap(settings.findViewById(R.id.rlForceWe));
        FocusUsActivity focus = Host.next(FocusUsActivity.class);
        // The follow-us screen shows the version label with "1.8" appended directly, with no space
        // between them.
        assertEquals(app.getString(R.string.version) + "1.8", ((TextView) focus.findViewById(R.id.tvVersion)).getText().toString());
    }

    /**
     * The same switch runs while no network is active.
     */
    @Test
    public void pushSwitchWithoutNetworkChangesNothing() throws Exception {
        Application app = Host.phone();
        Host.server().bindScale(Host.loggedIn("Idun"), "S3");
        CommonSettingsActivity settings = settings();
        // The network is dropped only after the screen has opened, so only the switch click runs
        // without one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settings.findViewById(R.id.radioMessagePush).performClick();
        assertEquals(app.getString(R.string.noNet), ShadowToast.getTextOfLatestToast());
        assertFalse(new SettingManager(app).getReminder());
        // Null, not "0", shows that no push value was ever sent for S3.
        assertNull(Host.server().account("Idun").push.get("S3"));
    }
}
