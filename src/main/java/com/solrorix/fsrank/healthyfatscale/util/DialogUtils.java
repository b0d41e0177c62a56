package com.solrorix.fsrank.healthyfatscale.util;

import android.app.Activity;
import android.view.View;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.widget.IOSAlertDialog;

public class DialogUtils {

    /**
     * The measurement-error dialog (no impedance: not barefoot on the scale); a null title or
     * message takes the default.
     */
    public static void showErrDialog(Activity activity, String title, String msg) {
        new IOSAlertDialog(activity).builder()
                .setTitle(title != null ? title : activity.getString(R.string.hint))
                .setMsg(msg != null ? msg : activity.getString(R.string.measure_error_barefoot))
                .setPositiveButton(activity.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }
}
