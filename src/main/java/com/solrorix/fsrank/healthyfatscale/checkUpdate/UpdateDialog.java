/*
 * Shows the update text in a dialog that can only close through its two buttons. Download hands
 * the URL to DownloadService under the extra key apkURL. Later sets the NotVersionUpdate flag in
 * shared preferences.
 */
package com.solrorix.fsrank.healthyfatscale.checkUpdate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

/**
 * Offers a newer version. Update starts DownloadService on the APK's URL; later stores
 * "NotVersionUpdate", which keeps silent checks quiet and shows the red badges.
 */
public class UpdateDialog {

    public static void show(final Context context, String content, final String downloadUrl) {
        // With setCancelable(false), the back key and outside taps do nothing, so the user must
        // pick one of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle(R.string.android_auto_update_dialog_title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(R.string.android_auto_update_dialog_btn_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, DownloadService.class);
                        // This key must match the one DownloadService reads the URL from.
                        intent.putExtra("apkURL", downloadUrl);
                        context.startService(intent);
                    }
                })
                .setNegativeButton(R.string.android_auto_update_dialog_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this button sets the flag; Download leaves it as it was.
                        UtilSharedPreference.saveBoolean(context, Constant.NotVersionUpdate, true);
                    }
                })
                .show();
    }
}
