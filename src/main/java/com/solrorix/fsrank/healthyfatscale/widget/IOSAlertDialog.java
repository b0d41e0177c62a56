/*
 * The constructor keeps the display, builder() inflates the card and makes the Dialog, and the
 * setters, show() and dismiss() then need those fields; each setter also makes its view visible.
 */
package com.solrorix.fsrank.healthyfatscale.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.R;

/**
 * iOS-style alert: a title, a message and up to two buttons on a card 80% of the display wide.
 * Call builder() first. A button dismisses the dialog, then runs its listener.
 */
public class IOSAlertDialog {
    private Context context;
    /**
     * Read in builder() to size the card from the display's width.
     */
    private Display display;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private View img_line;

    public IOSAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Returns this so calls chain, as in builder().setTitle(...).show().
     */
    public IOSAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_ios_alert_dialog, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        // The divider between the two buttons, shown or hidden by show().
        img_line = view.findViewById(R.id.img_line);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // FrameLayout params, for the card's parent; a 1080 px wide display gives an 864 px card.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public IOSAlertDialog setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public IOSAlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        txt_msg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Takes Gravity constants, for example Gravity.LEFT for a long message.
     */
    public IOSAlertDialog setMsgGravity(int gravity) {
        txt_msg.setGravity(gravity);
        return this;
    }

    /**
     * false keeps Back from closing the alert.
     */
    public IOSAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Controls whether a tap outside the card closes it.
     */
    public IOSAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Calling again replaces the button's text and listener.
     */
    public IOSAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    public IOSAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    /**
     * The dialog is dismissed before the listener runs, so a listener may show this dialog again.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With a null listener the button only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        // The divider stands between the buttons only when both are shown.
        boolean both = btn_pos.getVisibility() == View.VISIBLE && btn_neg.getVisibility() == View.VISIBLE;
        // Decided at each show(), so buttons should be set before showing; a button set later
        // leaves the divider as it was.
        img_line.setVisibility(both ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    /**
     * Closes the alert from code, without any button's listener running.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
