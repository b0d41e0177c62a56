/*
 * Keeps one loading dialog in a static field: initDialog builds it, setContent updates and shows
 * it, hideDialog closes it.
 */
package com.solrorix.fsrank.healthyfatscale.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.widget.LoadingDialog;

/**
 * The live-weight dialog shown while the scale weighs.
 */
public class TextDialogUtils {
    private static Dialog dialog;

    public static void initDialog(Context context) {
        dialog = LoadingDialog.createLoadingDialog(context, null);
    }

    /** Shows the dialog with the text. */
    public static void setContent(String content) {
        // Before initDialog has run there is no dialog, so updates are dropped.
        if (dialog == null) return;
        TextView tip = (TextView) dialog.findViewById(R.id.tipTextView);
        tip.setText(content);
        tip.setVisibility(View.VISIBLE);
        // Shown only once; later readings just change the text.
        if (!dialog.isShowing()) dialog.show();
    }

    public static void hideDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
