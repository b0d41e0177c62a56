/*
 * Shows the profile screen: the avatar and nickname, an update badge, and two radio groups that
 * switch the weight and height units. Units are stored as integer codes through settingManager.
 * The backgrounds of the radio groups are picked from those same codes, both when the activity is
 * created and when a button changes, so the picture and the saved setting stay in step. Weight
 * changes also post a "REFRESHING" event on EventBus, and a "set_member" event reloads the avatar
 * and name. Clicks on the avatar, the name and the list rows open other activities.
 */
package com.solrorix.fsrank.healthyfatscale.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.AccountAndSecurityActivity;
import com.solrorix.fsrank.healthyfatscale.activity.CommonSettingsActivity;
import com.solrorix.fsrank.healthyfatscale.activity.DeviceManageActivity;
import com.solrorix.fsrank.healthyfatscale.activity.EditPersonInfoActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MineReminderActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MyFamilyActivity;
import com.solrorix.fsrank.healthyfatscale.base.BaseFragment;
import com.solrorix.fsrank.healthyfatscale.util.BitMapTools;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;
import com.solrorix.fsrank.healthyfatscale.widget.CircleImageView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息
 */
@ContentView(R.layout.fragment_mine)
public class MineFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @ViewInject(R.id.civ_head)
    CircleImageView civ_head;
    @ViewInject(R.id.bgaTvMe)
    BGABadgeTextView bgaTvMe;

    @ViewInject(R.id.radioGroup2)
    RadioGroup radioGroup2;
    @ViewInject(R.id.radioGroup3)
    RadioGroup radioGroup3;


    @Override
    protected void initData() {
        // This registration is paired with the unregister in onDestroy. Without it, repairInfo
        // would never receive "set_member" events.
        EventBus.getDefault().register(this);
        // One listener serves both groups, and onCheckedChanged tells them apart only by the id of
        // the checked button, never by the group passed in.
        radioGroup2.setOnCheckedChangeListener(this);
        radioGroup3.setOnCheckedChangeListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadIcon();
        // The flag is read from shared preferences. When it is true, the badge shows the text "1"
        // in white at 10sp; otherwise any badge is hidden.
        if (UtilSharedPreference.getBooleanValue(getActivity(), "NotVersionUpdate")) {
            bgaTvMe.showCirclePointBadge();
            bgaTvMe.showTextBadge("1");
            bgaTvMe.getBadgeViewHelper().setBadgeTextSizeSp(10);
            bgaTvMe.getBadgeViewHelper().setBadgeTextColorInt(Color.WHITE);
            LogUtil.e("-----有新版本----");
        } else {
            bgaTvMe.hiddenBadge();
        }
        // Weight unit codes: 0 selects the lb image, 1 the kg image, and any other value, such as
        // 2, the catty image. These match the codes written in onCheckedChanged.
        if (settingManager.getWeightUnit() == 0) {
            radioGroup2.setBackgroundResource(R.mipmap.weight_unit_lb);
        } else if (settingManager.getWeightUnit() == 1) {
            radioGroup2.setBackgroundResource(R.mipmap.weight_unit_kg);
        } else {
            radioGroup2.setBackgroundResource(R.mipmap.weight_unit_catty);
        }
        // Height unit codes: 0 gives cm and 1 gives ft. Any other value leaves the group
        // background as the layout set it.
        if (settingManager.getHeightUnit() == 0) {
            radioGroup3.setBackgroundResource(R.mipmap.weight_unit_cm);
        } else if (settingManager.getHeightUnit() == 1) {
            radioGroup3.setBackgroundResource(R.mipmap.weight_unit_ft);
        }
    }

    private void setHeadIcon() {
        // The stored text is decoded as a hex string. Null or
        // empty text falls back to a default image chosen by sex: 1 gets the male image, any other
        // value the female one.
        String avatarHex = FileUtils.readFile(FileUtils.image);
        if (avatarHex == null || avatarHex.equals("")) {
            if (settingManager.getSex() == 1) {
                civ_head.setImageResource(R.drawable.male_a);
            } else {
                civ_head.setImageResource(R.drawable.female_a);
            }
        } else {
            // A decoded bitmap is passed through BitMapTools.toRoundBitmap2 before display. If the
            // bytes yield no bitmap, the view keeps whatever image it already had.
            Bitmap bitmap = BitMapTools.convertBytesToBimap(getActivity(), BitMapTools.hexStringToBytes(avatarHex));
            if (bitmap != null) {
                civ_head.setImageBitmap(BitMapTools.toRoundBitmap2(bitmap));
            }
        }
        // The nickname is set on every call, so a "set_member" event refreshes it along with the
        // avatar.
        tv_account.setText(settingManager.getNickName());
    }

    /**
     * xUtils binds this method as the click handler for each listed id. The avatar, the edit icon
     * and the account name all lead to EditPersonInfoActivity.
     */
    @Event(value = {R.id.civ_head, R.id.mIvEdit, R.id.rlDeviceManage, R.id.rlMineReminder,
            R.id.rlMyFamily, R.id.rlAccount, R.id.rlComSettings, R.id.tv_account})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.civ_head:
                openActivity(EditPersonInfoActivity.class);
                break;
            case R.id.mIvEdit:
                openActivity(EditPersonInfoActivity.class);
                break;
            case R.id.rlDeviceManage:
                openActivity(DeviceManageActivity.class);
                break;
            case R.id.rlMineReminder:
                openActivity(MineReminderActivity.class);
                break;
            case R.id.rlMyFamily:
                openActivity(MyFamilyActivity.class);
                break;
            case R.id.rlAccount:
                openActivity(AccountAndSecurityActivity.class);
                break;
            case R.id.rlComSettings:
                openActivity(CommonSettingsActivity.class);
                break;
            case R.id.tv_account://用户名
                openActivity(EditPersonInfoActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each case sets the background and then saves the code, using the same mapping that
        // onActivityCreated reads back. For example, checking radio_kg shows the kg image and
        // saves 1.
        switch (checkedId) {
            case R.id.radio_lb:
                radioGroup2.setBackgroundResource(R.mipmap.weight_unit_lb);
                settingManager.setWeightUnit(0);
                // Only weight changes post this tagged event to "REFRESHING" subscribers. Height
                // changes are saved without any event.
                EventBus.getDefault().post("REFRESHING", "REFRESHING");
                break;
            case R.id.radio_kg:
                radioGroup2.setBackgroundResource(R.mipmap.weight_unit_kg);
                settingManager.setWeightUnit(1);
                EventBus.getDefault().post("REFRESHING", "REFRESHING");
                break;
            case R.id.radio_st:
                radioGroup2.setBackgroundResource(R.mipmap.weight_unit_catty);
                settingManager.setWeightUnit(2);
                EventBus.getDefault().post("REFRESHING", "REFRESHING");
                break;
            case R.id.radio_cm:
                radioGroup3.setBackgroundResource(R.mipmap.weight_unit_cm);
                settingManager.setHeightUnit(0);
                break;
            case R.id.radio_ft:
                radioGroup3.setBackgroundResource(R.mipmap.weight_unit_ft);
                settingManager.setHeightUnit(1);
                break;
            default:
                break;
        }
    }

    /**
     * This runs on the main thread because setHeadIcon updates views. The message text is only
     * logged.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "set_member")
    public void repairInfo(String msg) {
        LogUtil.d("-----------" + msg);
        setHeadIcon();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
