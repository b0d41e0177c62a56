/*
 * Every setter, addSheetItem and show() use fields that builder() fills, so builder() must run
 * first; items are appended to the content layout in call order, each as a white centred row 48dp
 * tall with a 1dp gap above it.
 */
package com.solrorix.fsrank.healthyfatscale.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.R;

/**
 * Sheet of choices sliding up from the bottom, with an optional title and a cancel row. Call
 * builder() first. Picking an item dismisses the sheet, then tells the item's listener its index
 * (0 for the first item added).
 */
public class ActionSheetDialog {
    private Context context;
    /**
     * Created by builder(); the cancel row and every item dismiss it.
     */
    private Dialog dialog;
    private TextView txt_title;
    private LinearLayout lLayout_content;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // Inflated without a parent; the window's layout below sets the sheet's size.
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned further down in builder(), before any click can reach this
                // listener.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_menu_animStyle);
        // Bottom gravity with full width and wrapped height makes the window a sheet across the
        // foot of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * false stops the Back key from closing the sheet.
     */
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The index is the number of rows already in the content layout, fixed when the item is
        // added.
        final int which = lLayout_content.getChildCount();
        float density = context.getResources().getDisplayMetrics().density;
        TextView item = new TextView(context);
        item.setText(name);
        item.setTextSize(18);
        item.setTextColor(color.color);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the listener open another dialog straight away.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        // With density 3, each row is 144 px tall and its top margin 3 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density));
        params.topMargin = (int) density;
        lLayout_content.addView(item, params);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public enum SheetItemColor {
        Black(Color.BLACK);

        /**
         * An ARGB colour handed to setTextColor.
         */
        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    /**
     * Receives the picked item's index.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
