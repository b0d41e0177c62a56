/*
 * Robolectric tests that send the "android.com.tl.notifyFatData" broadcast with a payload shaped
 * like a server push, then read the notifications the shadow NotificationManager collected. The
 * first test expects one notification: its text starts with the account name, the weight and the
 * fat label, and its content intent starts MainActivity. The second test expects no notification
 * while MainActivity is in front. It then shows that a payload that is not JSON, and a record with
 * an empty id, are notified as raw text. measured() first stores a record at the test server, so
 * it has to run before push() for a real measurement.
 */
package com.solrorix.fsrank.healthyfatscale.broadCast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.MainActivity;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J32: a measurement pushed from the server shows a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class NotifyFatDataBroadcastReceiverTest {

    @Test
    public void pushedMeasurementIsNotified() throws Exception {
        Application app = Host.phone();
        String account = Host.loggedIn("Gia");
        // The member id from SettingManager ties the pushed record to the account that just logged
        // in.
        push(measured(account, new SettingManager(app).getMemberId()));

        List<Notification> shown = notifications(app);
        assertEquals(1, shown.size());
        String text = shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The fat value is computed from the impedance, so only its shape is checked below:
        // digits, one decimal, then a percent sign.
        String expected = "Gia," + app.getString(R.string.notifyName) + "70.5kg  " + app.getString(R.string.fat) + ":";
        assertTrue(text, text.startsWith(expected) && text.substring(expected.length()).matches("\\d+\\.\\d%"));
        // The PendingIntent's saved intent shows which component tapping the notification would
        // start.
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertTrue(shadowOf(shown.get(0).contentIntent).isActivityIntent());
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    /** While the member is shown in front nothing is notified; a payload that isn't JSON, or with an empty number, shows as it is. */
    @Test
    public void memberInFrontOrBadPayload() throws Exception {
        Application app = Host.phone();
        String account = Host.loggedIn("Hal");
        Host.launch();
        // The launched MainActivity is marked as in front, the case in which this test expects the
        // receiver to stay silent.
        Host.inFront(Host.next(MainActivity.class));
        String measured = measured(account, new SettingManager(app).getMemberId());
        push(measured);
        assertEquals(0, notifications(app).size());

        push("server says hello");
        // The regex empties the first quoted numeric id, for example "id":"17" becomes "id":"",
        // and leaves the rest of the JSON as it was.
        String noId = measured.replaceFirst("\"id\":\"\\d+\"", "\"id\":\"\"");
        push(noId);
        // The silent push added nothing, so these two are the only notifications, in push order.
        List<Notification> shown = notifications(app);
        assertEquals(2, shown.size());
        assertEquals("server says hello", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(noId, shown.get(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A four-electrode measurement posted as HomeFragment does, as the server pushes it back. */
    private static String measured(String account, String member) {
        // The record has 70.5 kg and impedance 520 at the current time, and the server's first
        // record for the member becomes the only element of params.
        Host.record(member, 70.5f, TimeUtils.getCurrentUnixTime(), 520);
        return "{\"params\":[" + Host.server().records(member).get(0) + "]}";
    }

    private static void push(String payload) {
        // The action and the extra key are the same string, and the payload travels as that string
        // extra.
        Host.broadcast(new Intent("android.com.tl.notifyFatData").putExtra("android.com.tl.notifyFatData", payload));
    }

    private static List<Notification> notifications(Application app) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
