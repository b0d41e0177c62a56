package com.solrorix.fsrank.healthyfatscale.checkUpdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;
import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.CommonSettingsActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MainActivity;
import com.solrorix.fsrank.healthyfatscale.fragment.MineFragment;
import com.solrorix.fsrank.healthyfatscale.fragment.MineFragmentTest;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.FileUtil;

/** J28 (and J21's badges): the update check at start and in the settings, UpdateDialog, the download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final byte[] APK = "PK\u0003\u0004 version 9".getBytes();

    @After
    public void noUpdate() {
        Host.server().setUpdate(0, "update.apk", new byte[0]);
    }

    /** The update offers shown so far. */
    private static List<AlertDialog> offers() {
        List<AlertDialog> offers = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.getContext().getString(R.string.android_auto_update_dialog_btn_download)
                    .equals(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString())) {
                offers.add((AlertDialog) dialog);
            }
        }
        return offers;
    }

    private static AlertDialog offer(int count) {
        Host.await("update offer " + count, () -> offers().size() == count);
        AlertDialog offer = offers().get(count - 1);
        assertTrue(offer.isShowing());
        return offer;
    }

    @Test
    public void newerVersionAtStartIsDownloadedAndInstalled() throws Exception {
        Application app = Host.phone();
        Host.loggedIn("Cidra");
        Host.server().setUpdate(9, "fatscale-9.apk", APK);
        Host.signedByApp(new File(FileUtil.getCacheDir("WifiScalesFsRank"), "wifiScales.apk"));
        Host.launch();
        Host.next(MainActivity.class);
        offer(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Host.await("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("com.solrorix.fsrank.healthyfatscale.fileprovider", install.getData().getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(APK, in.readAllBytes());
        }
    }

    @Test
    public void laterShowsBadgesAndQuietsTheSilentCheckOnly() throws Exception {
        Application app = Host.phone();
        Host.loggedIn("Delmo");
        Host.server().setUpdate(9, "fatscale-9.apk", APK);
        Host.launch();
        Host.next(MainActivity.class);
        offer(1).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(UtilSharedPreference.getBooleanValue(app, "NotVersionUpdate"));

        Host.launch();
        MainActivity main = Host.next(MainActivity.class);
        assertTrue(((BGABadgeRadioButton) main.findViewById(R.id.radio_mine)).isShowBadge());
        View mine = MineFragmentTest.tab(main, R.id.radio_mine, MineFragment.class);
        assertTrue(((BGABadgeTextView) mine.findViewById(R.id.bgaTvMe)).isShowBadge());
        Host.tap(mine.findViewById(R.id.rlComSettings));
        CommonSettingsActivity settings = Host.next(CommonSettingsActivity.class);
        assertTrue(((BGABadgeTextView) settings.findViewById(R.id.bgaTv)).isShowBadge());
        // The manual check offers the update again; the silent one before it (same queue) did not.
        settings.findViewById(R.id.rlUpdate).performClick();
        offer(2);
    }

    @Test
    public void manualCheckTellsUpToDateOrNetworkError() throws Exception {
        Application app = Host.phone();
        Host.loggedIn("Evrin");
        Host.tap(MineFragmentTest.mineTab().findViewById(R.id.rlComSettings));
        CommonSettingsActivity settings = Host.next(CommonSettingsActivity.class);
        settings.findViewById(R.id.rlUpdate).performClick();
        Host.await("up-to-date toast", () -> app.getString(R.string.android_auto_update_toast_no_new_update)
                .equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty("fatscale.server", "http://127.0.0.1:9/");
        settings.findViewById(R.id.rlUpdate).performClick();
        Host.await("network error toast", () -> app.getString(R.string.error_net).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onlyAnApkSignedLikeTheAppReachesTheInstaller() throws Exception {
        Application app = Host.phone();
        File apk = new File(app.getCacheDir(), "wifiScales.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(APK);
        }
        DownloadService.installAPk(app, apk);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(apk.exists());
    }
}
