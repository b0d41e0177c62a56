/*
 * Shows a meal-reminder screen with three editable times and breakfast, lunch and dinner
 * checkboxes. Tapping a time label opens a time picker, and the chosen hour and minute are written
 * back into that label. Toggling a checkbox recolors its matching row, white when on and grey when
 * off. The chosen times and checkbox states live only in the views here.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.widget.TimeSelectDailog;

import org.xutils.common.util.LogUtil;

public class MineReminderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @Override
    public int getViewId() {
        return R.layout.activity_mine_reminder;
    }

    /**
     * The back button and the time labels get their clicks through the generated binder. The
     * checkboxes share this activity as one listener, so onCheckedChanged must tell them apart by
     * view id.
     */
    @Override
    public void bindEvent() {
        ButterKnife.bind(this);
        // mTvRight is hidden because this screen has no right-hand action.
        mTvTitle.setText(R.string.mineReminder);
        mTvRight.setVisibility(View.GONE);
        checkboxBreakfast.setOnCheckedChangeListener(this);
        checkboxDinner.setOnCheckedChangeListener(this);
        checkboxLunch.setOnCheckedChangeListener(this);
    }
    /**
     * Each time label opens its own dialog, and its callback writes only to that label. For
     * example, picking hour "07" and minute "45" for tvTime2 shows "07:45". The strings are joined
     * as they arrive, with no padding or checking here.
     */
    @OnClick({R.id.mIbBack, R.id.tvTime1,R.id.tvTime2,R.id.tvTime3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.tvTime1:
                TimeSelectDailog.setTimeSelectDialog(mContext, new TimeSelectDailog.OnSelectTimeListener() {
                    @Override
                    public void getHourMinute(String hour, String minute) {
                        tvTime1.setText(hour+":"+minute);
                    }
                });
                break;
            case R.id.tvTime2:
                TimeSelectDailog.setTimeSelectDialog(mContext, new TimeSelectDailog.OnSelectTimeListener() {
                    @Override
                    public void getHourMinute(String hour, String minute) {
                        tvTime2.setText(hour+":"+minute);
                    }
                });
                break;
            case R.id.tvTime3:
                TimeSelectDailog.setTimeSelectDialog(mContext, new TimeSelectDailog.OnSelectTimeListener() {
                    @Override
                    public void getHourMinute(String hour, String minute) {
                        tvTime3.setText(hour+":"+minute);
                    }
                });
                break;
            default:
                break;
        }
    }
    /**
     * super.onDestroy runs first, then unbind clears the bound fields. Code that still touches a
     * view after this point would find the field null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.tvTime1)
    TextView tvTime1;
    @Bind(R.id.tvTime1Des1)
    TextView tvTime1Des1;
    @Bind(R.id.tvTime1Advice1)
    TextView tvTime1Advice1;
    @Bind(R.id.tvTime2)
    TextView tvTime2;
    @Bind(R.id.tvTime1Des2)
    TextView tvTime1Des2;
    @Bind(R.id.tvTime1Advice2)
    TextView tvTime1Advice2;
    @Bind(R.id.tvTime3)
    TextView tvTime3;
    @Bind(R.id.tvTime1Des3)
    TextView tvTime1Des3;
    @Bind(R.id.tvTime1Advice3)
    TextView tvTime1Advice3;
    @Bind(R.id.checkboxBreakfast)
    CheckBox checkboxBreakfast;
    @Bind(R.id.rlBreakfast)
    RelativeLayout rlBreakfast;
    @Bind(R.id.checkboxLunch)
    CheckBox checkboxLunch;
    @Bind(R.id.rlLunch)
    RelativeLayout rlLunch;
    @Bind(R.id.checkboxDinner)
    CheckBox checkboxDinner;
    @Bind(R.id.rlDinner)
    RelativeLayout rlDinner;

    /**
     * Binding here sets the same fields as the binder; a second bind just reassigns them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }
    /**
     * The listener fires only on a change, so each row's first background comes from the layout,
     * not from here. Context.getColor(int) needs API 23 (M), which is why every color call sits
     * behind that version check. Below API 23, checking or unchecking changes no background.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkboxBreakfast:
                LogUtil.d("------------checkboxBreakfast------------");
                if (isChecked){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rlBreakfast.setBackgroundColor(getColor(R.color.white));
                    }
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rlBreakfast.setBackgroundColor(getColor(R.color.com_grey));
                    }
                }
                break;
            // Lunch works like breakfast: checked turns rlLunch white, unchecked turns it
            // com_grey.
            case R.id.checkboxLunch:
                LogUtil.d("--------------checkboxLunch--------------");
                if (isChecked){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rlLunch.setBackgroundColor(getColor(R.color.white));
                    }
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rlLunch.setBackgroundColor(getColor(R.color.com_grey));
                    }
                }
                break;
            case R.id.checkboxDinner:
                LogUtil.d("-------------checkboxBreakfast----------");
                // For dinner, the version check wraps the whole branch, and the inner checks
                // repeat it. The outcome matches the other rows: white when checked and grey when
                // unchecked, on API 23 and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (isChecked){
                        LogUtil.d("-------------checkboxBreakfast----------");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            rlDinner.setBackgroundColor(getColor(R.color.white));
                        }
                }else {
                        LogUtil.d("-------------checkboxBreakfast----------");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            rlDinner.setBackgroundColor(getColor(R.color.com_grey));
                        }
                }
                }
                break;
        }
    }
}
