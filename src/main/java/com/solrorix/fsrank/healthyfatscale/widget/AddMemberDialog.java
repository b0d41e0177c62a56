/*
 * Wraps a Dialog that lists the stored members in a recycler view and has a rotating close button.
 * The constructor only reads the default display, and builder() creates the Dialog and finds the
 * views. builder() must run before setCancelable, setCanceledOnTouchOutside, show, dismiss or
 * hide, since all of them use the dialog field. Each show() reloads members from DataManager and
 * hands a new AddMemberAdapter to the list before the dialog appears.
 */
package com.solrorix.fsrank.healthyfatscale.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.adapter.AddMemberAdapter;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class AddMemberDialog {

    private Dialog dialog;

    private final Context context;
    private final Display display;

    private ObservableRecyclerView oRVSelectMember;
    private List<AllMember.MemberInfo> addMembers;
    private AddMemberAdapter mAdapter;
    private ImageView mIvClose;

    /**
     * The display is kept so that builder() can stretch the layout to its width.
     */
    public AddMemberDialog(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }



    /**
     * Inflates the layout with no parent, makes it at least as wide as the display, and places the
     * window at offset 0,0 with no gravity. Touching outside closes the dialog by default, and the
     * method returns this for chaining.
     */
    public AddMemberDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_add_member, null);
        view.setMinimumWidth(display.getWidth());

        //获取自定义Dialog页面控件
        mIvClose = (ImageView) view.findViewById(R.id.mIvClose);
        oRVSelectMember = (ObservableRecyclerView) view.findViewById(R.id.oRvAddMember);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.no_title);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.NO_GRAVITY);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(true);

        return this;
    }

    public AddMemberDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AddMemberDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);

        return this;
    }

    private void setMember() {
        // Turns the close icon 45 degrees each time the list is filled. A click turns it back over
        // 150 ms, and the dismiss is posted 160 ms later so the turn finishes first.
        mIvClose.animate().setDuration(150).rotation(45);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvClose.animate().setDuration(150).rotation(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 160);
            }
        });
        // Members are read again on every show, so changes made since the last show appear.
        addMembers = DataManager.selectAllMemberInfo();

        if (addMembers == null) {
            addMembers = new ArrayList<>();
        }
        // A trailing null entry is appended after the members, so the adapter receives at least
        // one item even when the store is empty or returns null. The adapter also gets the dialog.
        addMembers.add(null);

        mAdapter = new AddMemberAdapter(context, addMembers, dialog);
        oRVSelectMember.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        LogUtil.i("---addMembers----" + addMembers.toString());

        Animation oRvAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_in_anim);
        oRVSelectMember.clearAnimation();
        oRVSelectMember.startAnimation(oRvAnimation);

    }

    public void show() {
        // The list is filled before the dialog shows, so the scale-in animation runs on the new
        // content.
        setMember();
        dialog.show();
    }

    public void dismiss() {
        // Dismissing only when showing makes repeated calls harmless. hide() instead keeps the
        // dialog for a later show.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    public void hide() {
        dialog.hide();
    }
}
