/*
 * Creates and returns a loading dialog without showing it, leaving `show()` and `dismiss()` to the
 * caller.
 */
package com.solrorix.fsrank.healthyfatscale.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.R;

public class LoadingDialog {
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.mdroid_load_dialog, null);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // The message view is set and made visible only for a non-empty message; otherwise it
        // keeps the visibility from its layout.
        if (msg != null && !"".equals(msg)) {
            tipTextView.setText(msg);
            tipTextView.setVisibility(View.VISIBLE);
        }
        Dialog loadingDialog = new Dialog(context, R.style.dialogStyle);
        // The back key can cancel the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return loadingDialog;
    }
}
