/*
 * Lets the user edit one member's profile (nickname, sex, birthday, height, weight and avatar) and
 * submit it to the server. Values come from a MemberInfo parcel in the launching intent or,
 * without one, from settingManager and a locally stored avatar hex string. They are held in
 * fields, shown in the bound text views and changed by picker dialogs, by a nickname screen whose
 * answer returns on the "ACCOUNT" bus tag, and by a camera or gallery plus crop flow ending in
 * onActivityResult. Change flags record what was edited; the submit button sends everything
 * through postService, and on error code "0" savePersonInfo stores the data locally and
 * finishCurrentActivity notifies other screens over the event bus before closing.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.BitMapTools;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.HeadIconUtils;
import com.solrorix.fsrank.healthyfatscale.util.NetworkUtil;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.widget.ActionSheetDialog;
import com.solrorix.fsrank.healthyfatscale.widget.BirthSelectDialog;
import com.solrorix.fsrank.healthyfatscale.widget.CircleImageView;
import com.solrorix.fsrank.healthyfatscale.widget.HeightSelectDialog;
import com.solrorix.fsrank.healthyfatscale.widget.WeightSelectDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改个人信息
 */
public class EditPersonInfoActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.civ_head)
    CircleImageView civ_head;
    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.mine_info)
    RelativeLayout mine_info;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvUserSex)
    TextView tvUserSex;
    @Bind(R.id.tvUserBirthday)
    TextView tvUserBirthday;
    @Bind(R.id.tvUserHeight)
    TextView tvUserHeight;
    @Bind(R.id.tvUserWeight)
    TextView tvUserWeight;
    @Bind(R.id.rlUserNickName)
    RelativeLayout rlUserNickName;
    @Bind(R.id.rlUserSex)
    RelativeLayout rlUserSex;
    @Bind(R.id.rlBirth)
    RelativeLayout rlBirth;
    @Bind(R.id.rlHeight)
    RelativeLayout rlHeight;
    @Bind(R.id.rlWeight)
    RelativeLayout rlWeight;
    @Bind(R.id.mBtNext)
    Button mBtNext;
    /**
     * 0 means woman and 1 means man, as set by selectSex; elsewhere any value other than 0 is
     * shown as man.
     */
    private int sex = 0;
    /**
     * Held in the unit displayed as "cm"; the height picker converts with Constant.INCH when
     * height unit 1 is selected.
     */
    private float height;
    /**
     * Held in the unit displayed as "kg"; the rlWeight case converts for the lb and jin units.
     */
    private float weight;
    private long birthTimeStamp;// 生日的时间戳
    /**
     * Hex string of the avatar image bytes, decoded with BitMapTools.hexStringToBytes for display
     * and rebuilt from mBitmap before upload.
     */
    private String imgUri;// 头像的字符串
    /**
     * Cropped avatar chosen in this session; when non-null postService encodes and uploads it, and
     * savePersonInfo recycles it after saving.
     */
    private Bitmap mBitmap;
    /**
     * Set only in postService when mBitmap exists; decides whether the avatar is sent and written
     * to the local file.
     */
    private boolean isHeadRepaired = false;// 头像是否修改
    private String nickName;
    /**
     * Birthday parts, first derived from birthTimeStamp in initViews and then replaced by the
     * birthday picker; savePersonInfo treats month as 1-based and subtracts one for
     * java.util.Date.
     */
    private int year, month, day;
    /**
     * Camera capture target, also read back for the CROP_BIG_PICTURE result.
     */
    private File imageFile;
    /**
     * Crop output location set by cropPhoto and read when CROP_SMALL_PICTURE returns.
     */
    private Uri headTempUri;
    /**
     * Compared with settingManager.getMemberId() to tell whether the signed-in user's own profile
     * is being edited.
     */
    private String memberId;
    /**
     * 需要修改日期
     */
    private boolean isYearRepaired = false;
    /**
     * 昵称是否修改
     */
    private boolean hasNickNameChanged = false;
    /**
     * 最总是否修改个人信息
     */
    private boolean hasInfoChanged = false;

    /**
     * Views must be bound before initViews, since initPersonInfo writes into the bound text views;
     * the bus registration pairs with the unregister in onDestroy.
     */
    @Override
    public void bindEvent() {
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.editUserInfo);
        mTvRight.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        initViews();
    }

    public void initViews() {
        // Must run first: year, month and day are derived from the birthTimeStamp it loads, which
        // stays 0 when no birthday is stored.
        initPersonInfo();
        LogUtil.d("****birthTimeStamp*****" + birthTimeStamp);
        year = TimeUtils.stampToYear(String.valueOf(birthTimeStamp));
        month = TimeUtils.stampToMonth(String.valueOf(birthTimeStamp));
        day = TimeUtils.stampToDay(String.valueOf(birthTimeStamp));
        imageFile = new File(Environment.getExternalStorageDirectory() + "/healthFatScalesHead.jpg");
    }


    /**
     * 初始化个人信息
     */
    private void initPersonInfo() {
        // With a MemberInfo extra its string fields are parsed directly, so a non-numeric gender,
        // height, weight or birthday throws NumberFormatException here.
        final AllMember.MemberInfo info = getIntent().getParcelableExtra("REPAIREDPERSONNALINFO");
        if (info != null) {
            imgUri = info.getAvatar();
            nickName = info.getName();
            sex = Integer.parseInt(info.getGender());
            height = Float.parseFloat(info.getHeight());
            weight = Float.parseFloat(info.getWeight());
            birthTimeStamp = Long.parseLong(info.getBirthday());
            memberId = info.getId();
        } else {
            // 判断本地是否存在头像
            imgUri = FileUtils.readFile(FileUtils.image);
            // Without an extra the profile is read from settingManager, and the avatar from the
            // string stored in FileUtils.image.
            nickName = settingManager.getNickName();
            sex = settingManager.getSex();
            try {
                // Migrates a legacy height: a non-zero old value is copied into the float setting
                // and the old one reset to 0, so the copy happens once; stored 170 becomes
                // heightFloat 170 and later launches read only the float.
                height = settingManager.getHeight();
                // 迁移为float类型的身高
                if (height != 0) {
                    settingManager.setHeight(0);
                    settingManager.setHeightFloat(height);
                }
                height = settingManager.getHeightFloat();
            } catch (RuntimeException e) {
                LogUtil.e("****e***" + e.toString());
            }
            // Weight and birthday are parsed only when a non-empty string is stored; otherwise
            // they stay 0.
            if (!settingManager.getWeight().equals("")) {
                weight = Float.parseFloat(settingManager.getWeight());
            }
            if (!settingManager.getBirthTimeStamp().equals("")) {
                birthTimeStamp = Long.parseLong(settingManager.getBirthTimeStamp());
            }
            memberId = settingManager.getMemberId();
        }
        tv_account.setText(getString(R.string.ZZname) + " " + settingManager.getSolroRix());
        // The avatar hex string is decoded to bytes and then to a bitmap; if that yields null, a
        // default picture is chosen by sex, male_a only for sex 1.
        Bitmap avatarBitmap = BitMapTools.convertBytesToBimap(this, BitMapTools.hexStringToBytes(imgUri));
        if (avatarBitmap != null) {
            Bitmap roundBitmap = BitMapTools.toRoundBitmap2(avatarBitmap);
            civ_head.setImageBitmap(roundBitmap);
        } else {
            if (sex == 1) {
                civ_head.setImageResource(R.drawable.male_a);
            } else {
                civ_head.setImageResource(R.drawable.female_a);
            }
        }
        setNickName();

        tvUserSex.setText(sex == 0 ? R.string.woman : R.string.man);
        // 判断height单位
        tvUserHeight.setText(Tools.getHeight(settingManager, height));
        // Weight is passed to Tools.getWeight as its string form, e.g. 60.0f becomes "60.0".
        tvUserWeight.setText(Tools.getWeight(settingManager, weight+""));
        tvUserBirthday.setText(TimeUtils.stampToYearMonthDay(String.valueOf(birthTimeStamp), mContext));
    }


    /**
     * 设置昵称
     */
    private void setNickName() {
        // The literal text "null" is also treated as unset, and nickName is reset to "" so that is
        // what postService sends.
        if (nickName != null && !nickName.equals("") && !nickName.equals("null")) {
            tvUserName.setText(nickName);
        } else {
            tvUserName.setText(R.string.unSetting);
            nickName = "";
        }
    }

    @OnClick({R.id.civ_head, R.id.mBtNext, R.id.mIbBack, R.id.mine_info, R.id.rlUserNickName, R.id.rlUserSex,
            R.id.rlBirth, R.id.rlHeight, R.id.rlWeight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlUserNickName:
                // The placeholder text is not handed to the nickname screen, so it opens empty for
                // an unset name; the new name returns through getMessage on the "ACCOUNT" tag.
                String nickNameNeedRepair = "";
                if (!tvUserName.getText().toString().equals(getString(R.string.unSetting))) {
                    nickNameNeedRepair = tvUserName.getText().toString();
                }
                openActivity(new Intent().putExtra("NickName", nickNameNeedRepair), RepairNicknameActivity.class,
                        68);
                break;
            case R.id.rlUserSex:
                selectSex();
                break;
            case R.id.rlBirth:
                // The picker callback updates the label, the timestamp and the year, month and day
                // later used by savePersonInfo, and sets both flags so submit is allowed and
                // "REPAIRBIRTH" is posted for one's own profile.
                BirthSelectDialog.setBirthSelectDialog(mContext, new BirthSelectDialog.OnSelectBirthdayListener() {
                    @Override
                    public void getYearMonth(int year, int month, int day) {
                        tvUserBirthday.setText(year + getString(R.string.year) + month
                                + getString(R.string.month) + day + getString(R.string.day));
                        birthTimeStamp = TimeUtils.getTimeStamp(year, month, day);
                        EditPersonInfoActivity.this.year = year;
                        EditPersonInfoActivity.this.month = month ;
                        EditPersonInfoActivity.this.day = day;
                        isYearRepaired = true;
                        hasInfoChanged = true;
                        LogUtil.e("***age***" + TimeUtils.getAge(new Date(year - 1900, month, day)));
                    }
                });
                break;
            case R.id.rlHeight:
                // The picker is prefilled in the display unit: height unit 1 multiplies the stored
                // value by Constant.INCH, any other unit uses it unchanged.
                float localHeight = height;
                if (settingManager.getHeightUnit() ==1){
                    localHeight *= Constant.INCH;
                }
                LogUtil.e("***localWeight**" + localHeight);
                HeightSelectDialog.setHeightSelectDialog(mContext, new HeightSelectDialog.OnSelectHeightListener() {
                    @Override
                    public void getHeight(float height) {
                        LogUtil.e("****height****" + height);
                        // The pick is converted back so the field stays in the "cm" unit: unit 0
                        // keeps it, other units divide by Constant.INCH; a height change also sets
                        // isYearRepaired.
                        if (settingManager.getHeightUnit() == 0) {
                            tvUserHeight.setText(height + "cm");
                            EditPersonInfoActivity.this.height = height;
                        } else {
                            tvUserHeight.setText(height + "in");
                            EditPersonInfoActivity.this.height = height/Constant.INCH;
                        }

                        hasInfoChanged = true;
                        isYearRepaired = true;
                    }
                }, localHeight);
                break;
            case R.id.rlWeight:
                // Prefill conversion: weight unit 0 multiplies by Constant.LB, unit 2 by 2, unit 1
                // leaves it; a stored 60 under unit 2 opens the picker at 120.
                float localWeight = weight;
                if (settingManager.getWeightUnit() == 0){
                    localWeight *=  Constant.LB;
                }else if (settingManager.getWeightUnit() == 2){
                    localWeight *=  2;
                }
                LogUtil.e("***localWeight**" + localWeight);
                WeightSelectDialog.setWeightSelectDialog(mContext, new WeightSelectDialog.OnSelectWeightListener() {
                    @Override
                    public void getWeight(float weight) {
                        // Back conversion: unit 1 keeps the pick, unit 0 divides by Constant.LB,
                        // any other unit halves it, so picking 130 under unit 2 stores 65; unlike
                        // height, a weight change does not set isYearRepaired.
                        if (settingManager.getWeightUnit() == 1 ) {
                            tvUserWeight.setText(weight + "kg");
                            EditPersonInfoActivity.this.weight = weight;
                        } else if (settingManager.getWeightUnit() == 0){
                            tvUserWeight.setText(weight + "lb");
                            EditPersonInfoActivity.this.weight = weight / Constant.LB;
                        }else {
                            tvUserWeight.setText(weight + getStringResource(R.string.jin));
                            EditPersonInfoActivity.this.weight = weight / 2f;
                        }
                        hasInfoChanged = true;
                    }
                }, localWeight);
                break;
            case R.id.mIbBack:
            // Leaves without sending anything, so unsubmitted edits are dropped.
            ScreenSwitch.finish(this);
                break;
            case R.id.civ_head:// 开始修改头像
                selectPhoto();
                break;
            case R.id.mine_info:
                selectPhoto();
                break;
            case R.id.mBtNext:// 完成修改
                // Connectivity is checked before validation, so no request is built while offline.
                if (!NetworkUtil.isConnectIsNormal(mContext)) {
                    ToastUtils.show(mContext, R.string.noNet);
                    break;
                }
                if (check()) {// 检测必填信息是否填写
                    // A valid form with neither flag set only shows the noDeal toast.
                    if (hasInfoChanged || hasNickNameChanged) {
                        postService();
                    } else {
                        ToastUtils.show(mContext, R.string.noDeal);
                    }

                }
                break;
        }
    }
    /**
     * Returns "" instead of null so the weight label concatenation never shows "null".
     */
    private String getStringResource(int resId) {
        String string = getString(resId);
        if (string == null) {
            return "";
        } else {
            return string;
        }
    }
    /**
     * 检测必填信息是否填写
     */
    private boolean check() {
        // Checks name, sex, birthday and height in that order and toasts only the first empty one;
        // weight is not checked.
        if (tvUserName.getText().toString() == null || tvUserName.getText().equals("")) {
            ToastUtils.show(mContext, R.string.nickNoEmpty);
            return false;
        } else if (tvUserSex.getText().toString() == null || tvUserSex.getText().equals("")) {
            ToastUtils.show(mContext, R.string.sexNoEmpty);
            return false;
        } else if (tvUserBirthday.getText().toString() == null || tvUserBirthday.getText().equals("")) {
            ToastUtils.show(mContext, R.string.birthNoEmpty);
            return false;
        } else if (tvUserHeight.getText().toString() == null || tvUserHeight.getText().equals("")) {
            ToastUtils.show(mContext, R.string.HeightNoEmpty);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 提交个人信息到服务器
     */
    private void postService() {
        showLoadingDialog(getString(R.string.postService));
        // Only a newly cropped bitmap is uploaded: it is re-encoded to hex into imgUri and marks
        // isHeadRepaired; otherwise the avatar field is sent as "".
        if (mBitmap != null) {
            byte[] bitmapBytes = BitMapTools.convertBitmapToBytes(mBitmap);
            imgUri = BitMapTools.bytesToHexString(bitmapBytes);
            isHeadRepaired = true;
        }
        HashMap<String, String> map = new HashMap<>();
        // Numbers are sent in their Java string form, e.g. height 170.0f becomes "170.0".
        map.put("memberid", memberId);
        map.put("name", nickName);
        map.put("weight", weight + "");
        map.put("gender", sex + "");
        map.put("birthday", birthTimeStamp + "");
        map.put("height", height + "");
        if (isHeadRepaired) {
            map.put("avatar", imgUri);
        } else {
            map.put("avatar", "");
        }
        // Request body built by Tools.strGetJson under the "set_member_home" command.
        String json = Tools.strGetJson("set_member_home", map);
        LogUtil.e("----------json-----------" + json);
        RequestParams params = new RequestParams();
        params.setUri(Tools.serverUrl("http://api.example/"));
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                closeLoadingDialog();
                LogUtil.e("-----------" + result);
                // Characters before the first '{' are dropped one at a time so the error code can
                // be parsed as JSON; "ok{"a":1}" becomes "{"a":1}", and a reply with no brace ends
                // up empty.
                while (!result.isEmpty() && !result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                LogUtil.e("-----------" + result);
                String errorCode = Tools.getErrorCode(result);
                // Only error code "0" counts as success; local saving and closing happen only
                // then, and any other code keeps the screen open with its values.
                if (errorCode != null && errorCode.equals("0")) {
                    ToastUtils.show(mContext, R.string.repairSuccess);
                    savePersonInfo();
                    finishCurrentActivity();
                } else {
                    ToastUtils.show(mContext, R.string.repairFail);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport failure is reported as noNet; the entered values stay for another
                // attempt.
                closeLoadingDialog();
                LogUtil.e("----个人信息---ex-----" + ex.getLocalizedMessage());
                ToastUtils.show(mContext, R.string.noNet);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                closeLoadingDialog();
                LogUtil.e("----个人信息---ex-----" + cex.getLocalizedMessage());
            }

            @Override
            public void onFinished() {
                // Closing here as well dismisses the dialog whichever callback ran before.
                closeLoadingDialog();
                LogUtil.e("----------个人信息------onFinished-------------");
            }
        });
    }

    /**
     * 如果是自己, 保存数据.
     */
    private void savePersonInfo() {
        // For one's own profile the values also go into settingManager; other members are only
        // written to the database below.
        if (memberId.equals(settingManager.getMemberId())){
            settingManager.setSex(sex);
            settingManager.setHeightFloat(height);
            settingManager.setWeight(weight + "");
            settingManager.setNickName(nickName);
            LogUtil.e("----------日期---------" + year + getString(R.string.year) + month + getString(R.string.month)
                    + day + getString(R.string.day));
            // The stored timestamp is recomputed from year, month and day rather than copied from
            // birthTimeStamp.
            settingManager.setBirthTimeStamp(String.valueOf(TimeUtils.getTimeStamp(year, month, day)));
            // The Date constructor takes the year minus 1900 and a 0-based month: year 1990, month
            // 5, day 12 gives Date(90, 4, 12), i.e. 12 May 1990.
            settingManager.setAge(TimeUtils.getAge(new Date(year - 1900, month - 1, day)));
            if (isHeadRepaired){
                /**
                 * 保存头像
                 */
                FileUtils.saveStringToFile(imgUri, FileUtils.image);
                // The view drops the image before recycle so it never draws a recycled bitmap.
                civ_head.setImageDrawable(null);
                mBitmap.recycle();
            }
        }

        // 保存数据
        AllMember.MemberInfo infoNeedSave = new AllMember.MemberInfo();
        // The database record is written for whichever member was edited; its avatar is imgUri,
        // which still holds the earlier string when no new photo was chosen, even though "" was
        // sent to the server.
        infoNeedSave.setId(memberId);
        infoNeedSave.setAvatar(imgUri);
        infoNeedSave.setName(nickName);
        infoNeedSave.setWeight(weight + "");
        infoNeedSave.setHeight(height + "");
        infoNeedSave.setGender(sex + "");
        infoNeedSave.setSolrorix(settingManager.getSolroRix());

        infoNeedSave.setBirthday(birthTimeStamp + "");
        DataManager.saveOrUpdateOneMemberToDb(infoNeedSave);
    }

    /**
     * 结束当前页面
     */
    private void finishCurrentActivity() {
        // Own profile: posts "set_avatar" on tag "set_member", plus "REPAIRBIRTH" when
        // isYearRepaired; any other member triggers "REFRESHMEMBER" instead.
        if (memberId.equals(settingManager.getMemberId())){
            EventBus.getDefault().post("set_avatar",
                    "set_member");
            if (isYearRepaired){
                EventBus.getDefault().post("REPAIRBIRTH",
                        "set_member");
            }
        }else {
            // 刷新成员页面
            EventBus.getDefault().post("REFRESHMEMBER", "REFRESHMEMBER");

        }
        ScreenSwitch.finish(this);
    }

    /**
     * Sends only the nickname, keyed by settingManager.getSolroRix(), under the "set_nickname"
     * command, and on success stores it in settingManager.
     */
    private void repairNick(final String nickName) {
        showLoadingDialog(getString(R.string.postService));
        HashMap<String, String> map = new HashMap<>();
        map.put("solrorix", settingManager.getSolroRix());
        map.put("nickname", nickName);
        String json = Tools.strGetJson("set_nickname", map);
        LogUtil.e("------json---------" + json);
        RequestParams params = new RequestParams();
        params.setUri(Tools.serverUrl("http://api.example/"));
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("-----------" + result);
                while (!result.isEmpty() && !result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                LogUtil.e("-----------" + result);
                String errorCode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + errorCode);
                if (errorCode != null && errorCode.equals("0")) {
                    LogUtil.e("-------昵称--修改成功-------------");
                    settingManager.setNickName(nickName);
                    if (hasInfoChanged) {// 如果修改了其他信息
                        // Chains the full profile request: repairPersonalInfo receives this true
                        // and calls postService, so the loading dialog is left open for that
                        // second request.
                        EventBus.getDefault().post(true, "REPAIREDPERSONNALINFO");
                    } else {
                        closeLoadingDialog();
                        ToastUtils.show(mContext, R.string.repairSuccess);
                        EventBus.getDefault().post("set_member",
                                "set_member");
                        ScreenSwitch.finish(EditPersonInfoActivity.this);
                    }
                } else if ("-2".equals(errorCode)) {
                    ToastUtils.show(mContext, R.string.repairFail);
                    LogUtil.e("---------昵称---修改失败-----------");
                } else {
                    LogUtil.e("---------昵称---其他原因-----------");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("-----昵称--ex-----" + ex.getLocalizedMessage());
                // The dialog is closed here only when no follow-up postService request will reuse
                // it.
                if (!hasInfoChanged) {
                    closeLoadingDialog();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("----昵称---ex-----" + cex.getLocalizedMessage());
                if (!hasInfoChanged) {
                    closeLoadingDialog();
                }
            }

            @Override
            public void onFinished() {
                LogUtil.e("-------昵称---------onFinished-------------");
                if (!hasInfoChanged) {
                    closeLoadingDialog();
                }
            }
        });
    }

    /**
     * 选择性别
     */
    private int selectSex() {
        // Each sheet item sets sex, updates the label and raises hasInfoChanged and
        // isYearRepaired.
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.setTitle(getString(R.string.select_please));
        dialog.setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addSheetItem(getString(R.string.man), ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tvUserSex.setText(getString(R.string.man));
                        sex = 1;
                        hasInfoChanged = true;
                        isYearRepaired = true;
                    }
                })
                .addSheetItem(getString(R.string.woman), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tvUserSex.setText(getString(R.string.woman));
                                sex = 0;
                                hasInfoChanged = true;
                                isYearRepaired = true;
                            }
                        }).show();
        // Returns sex as it was when the sheet opened; the user's pick arrives later through the
        // item listeners.
        return sex;
    }

    /**
     * 选择相机或者相册
     */
    private void selectPhoto() {
        // The camera item writes its photo into imageFile; both choices return through
        // onActivityResult.
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.setTitle(getString(R.string.select_please));
        dialog.setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        HeadIconUtils.camera(mContext, imageFile);
                    }
                })
                .addSheetItem(getString(R.string.gallery), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                HeadIconUtils.gallery(mContext);
                            }
                        }).show();

    }

    @Override
    public int getViewId() {
        return R.layout.activity_edit_person_info;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields and unregistering stops bus events reaching this
        // destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent picdata) {
        switch (requestCode) {
            // A gallery pick is passed to cropPhoto, whose result comes back as
            // CROP_SMALL_PICTURE.
            case PersonInfoActivity.GALLERY://相册
                if (resultCode == RESULT_OK) {
                    Uri uri = picdata.getData();
                    cropPhoto(mContext,uri);
                }
                break;
            case PersonInfoActivity.CAMERA://相机
                if (resultCode == RESULT_OK) {
                    // On API level 24 and later the capture is cropped through
                    // HeadIconUtils.cropPicture with the file itself; earlier levels pass a file
                    // Uri to cropPhoto.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        HeadIconUtils.cropPicture(mContext, imageFile);
                    } else {
                        cropPhoto(mContext, Uri.fromFile(imageFile));
                    }
                }
                break;
            case PersonInfoActivity.CROP_SMALL_PICTURE://裁剪后的照片获取
                LogUtil.e("------------CROP_SMALL_PICTURE-------------");
                // The cropped image is read from headTempUri, the file the crop wrote, only when
                // the result intent is non-null.
                if (picdata != null) {
                    try (InputStream in = getContentResolver().openInputStream(headTempUri)) {
                        mBitmap = BitmapFactory.decodeStream(in);
                        civ_head.setImageBitmap(mBitmap);
                        hasInfoChanged = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PersonInfoActivity.CROP_BIG_PICTURE:
                // Reads the crop result from imageFile whatever the resultCode; the avatar and
                // change flag are updated only if decoding gives a bitmap.
                try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(imageFile))) {
                    mBitmap = BitmapFactory.decodeStream(in);
                    if (mBitmap != null) {
                        civ_head.setImageBitmap(mBitmap);
                        hasInfoChanged = true;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Every result is still forwarded to the superclass after the cases above.
        super.onActivityResult(requestCode, resultCode, picdata);
    }


    public void cropPhoto(Activity activity, Uri uri) {
        // Requests a square 1:1 crop scaled to 80 by 80, saved as JPEG into small.jpg on external
        // storage.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); //X方向上的比例
        intent.putExtra("aspectY", 1); //Y方向上的比例
        intent.putExtra("outputX", 80); //截图区域的宽度
        intent.putExtra("outputY", 80); //截图区域的高度
        intent.putExtra("return-data", true);
        //headTempUri就是裁剪后的图片uri
        headTempUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, headTempUri); //EXTRA_OUTPUT为intent携带数据的关键字，传递uri出去
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//返回格式
        // Launched after headTempUri is assigned, because the CROP_SMALL_PICTURE branch reads it.
        activity.startActivityForResult(intent, PersonInfoActivity.CROP_SMALL_PICTURE);
    }

    /**
     * 跳转到修改昵称回传过来的
     *
     * @param result
     */
    @Subscriber(tag = "ACCOUNT")
    public void getMessage(String result) {
        LogUtil.e("------result------" + result);
        // The placeholder text maps back to an empty nickname, matching setNickName.
        if (result.equals(getString(R.string.unSetting))) {
            nickName = "";
            tvUserName.setText(getString(R.string.unSetting));
        } else {
            nickName = result;
            tvUserName.setText(nickName);
        }
        // Set on every reply, even if the name is unchanged, which enables submit.
        hasNickNameChanged = true;
        LogUtil.e("---------NickName--------" + nickName);
    }

    /**
     * Delivered in ASYNC mode; receives the true posted by repairNick to chain postService after a
     * nickname change.
     */
    @Subscriber(mode = ThreadMode.ASYNC, tag = "REPAIREDPERSONNALINFO")
    public void repairPersonalInfo(boolean needRepair) {
        if (needRepair) {
            postService();
            LogUtil.e("----------repairPersonalInfo---------");
        }
    }

}
