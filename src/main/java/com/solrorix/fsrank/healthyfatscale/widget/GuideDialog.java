/*
 * Shows a full guide dialog whose enter area both closes it and sets the launcher flag in
 * `SettingManager` to false. Closing it by touching outside only dismisses it and leaves that flag
 * unchanged.
 */
package com.solrorix.fsrank.healthyfatscale.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;

public class GuideDialog {
    public static void showGuide(Context context) {
        //创建dialog
        final Dialog dialog = new Dialog(context, R.style.no_title);
        Window window = dialog.getWindow();
        //设置显示位置
        window.setGravity(Gravity.NO_GRAVITY);
        dialog.setCanceledOnTouchOutside(true);

        //加载视图
        final View view = View.inflate(context, R.layout.dialog_guide, null);

        final SettingManager settingManager = new SettingManager(context);

        RelativeLayout relEnter = (RelativeLayout)view.findViewById(R.id.relEnter);
        relEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
                // The flag is cleared only on this click path, not when the dialog is cancelled.
                settingManager.setLauncher(false);
            }
        });
        //将视图加载到dialog
        dialog.setContentView(view);
        dialog.show();
    }
}
