/*
 * Binds a member list tied to an optional dialog. Every position but the last shows a member's
 * name and avatar, plus a selected mark when that member's id equals the id held by
 * SettingManager; tapping it dismisses the dialog and passes the member to
 * PendingIntentUtils.switchMember. The last position always becomes an entry that dismisses the
 * dialog and opens PersonInfoActivity with an AddMember extra.
 */
package com.solrorix.fsrank.healthyfatscale.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.PersonInfoActivity;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.util.BitMapTools;
import com.solrorix.fsrank.healthyfatscale.util.PendingIntentUtils;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;

import java.util.List;

import org.xutils.common.util.LogUtil;

/***
 * 用户头像适配器
 */

public class AddMemberAdapter extends AutoRVAdapter {

    private Context context;
    /**
     * May be null; both click handlers check it before dismissing.
     */
    protected Dialog dialog;

    /**
     * Supplies the stored member id for the selected mark and is handed to switchMember on a tap.
     */
    private SettingManager settingManager;

    public AddMemberAdapter(Context context, List<AllMember.MemberInfo> list,Dialog dialog) {
        super(context, list);
        this.context = context;
        this.dialog = dialog;
        settingManager = new SettingManager(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_add_member_layout;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast runs for every position, including the last, so the list must hold only
        // MemberInfo objects even though the last one's data is never shown.
        final AllMember.MemberInfo item = (AllMember.MemberInfo) list.get(position);
        LogUtil.e("---------size----" + list.size());
        LogUtil.e("-----item---" + item+ "---position--" + position);

        ImageView headIv = holder.getImageView(R.id.mIvHead);

        // 最后一项为"添加新成员"入口
        if (position == (list.size() - 1)) {
            holder.getTextView(R.id.tvName).setText(context.getString(R.string.addNewMember));
            headIv.setImageResource(R.drawable.add_user_selector);
            // The add entry can never be the chosen member, so its mark is hidden here.
            holder.getImageView(R.id.ivSelected).setVisibility(View.GONE);
            holder.getConvertView().findViewById(R.id.rlAddMember).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first keeps the dialog from staying open over the next screen.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    // The extra's value is the same localized text shown on the entry.
                    bundle.putString("AddMember", context.getString(R.string.addNewMember));
                    ScreenSwitch.switchActivity(context, PersonInfoActivity.class, bundle);
                }
            });
        } else {
            holder.getTextView(R.id.tvName).setText(item.getName());
            // Also sets the selected mark, so both branches set ivSelected on every bind.
            setUserHeadIcon(holder, item);
            holder.getConvertView().findViewById(R.id.rlAddMember).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    PendingIntentUtils.switchMember(context, item, settingManager);
                }
            });
        }
    }

    /**
     * The avatar is a hex string, decoded to bytes and then to a bitmap shown rounded. If decoding
     * yields null, the image chosen by gender is shown, as for a member without an avatar.
     */
    private void setUserHeadIcon(ViewHolder holder, AllMember.MemberInfo item) {
        String bitString = item.getAvatar();

        //1 通过成员信息中的头像数据设置用户的头像
        if (bitString != null && !bitString.equals("")) {
            byte[] avatarBytes = BitMapTools.hexStringToBytes(bitString);
            Bitmap bitmap = BitMapTools.convertBytesToBimap(context, avatarBytes);
            if (bitmap != null) {
                holder.getImageView(R.id.mIvHead).setImageBitmap(BitMapTools.toRoundBitmap2(bitmap));
            } else {
                // Any gender value other than "1" gets the female image, here and in the branch
                // below.
                holder.getImageView(R.id.mIvHead).setImageResource(item.getGender().equals("1") ? R.drawable.male_a : R.drawable.female_a);
            }
        } else {
            //2若没有头像数据，则通过性别设置
            if (item.getGender().equals("1")) {
                holder.getImageView(R.id.mIvHead).setImageResource(R.drawable.male_a);
                LogUtil.e("-------------男的-------------");
            } else {
                holder.getImageView(R.id.mIvHead).setImageResource(R.drawable.female_a);
                LogUtil.e("-------------女的-------------");
            }
        }

        // Shows the selected mark for the member whose id equals the stored member id, and hides it
        // for the others.
        holder.getImageView(R.id.ivSelected).setVisibility(item.getId().equals(settingManager.getMemberId()) ? View.VISIBLE : View.GONE);
    }
}
