/*
 * Collects a nickname, gender, birthday, height, weight and optional photo, either for the
 * device's first user or for a new family member, and sends them as an "add_member_home" request.
 * bindEvent binds the views and chooses the mode from the "AddMember" extra; in first-run mode it
 * also asks the server for a user id. onClick opens the pickers, whose callbacks fill the height,
 * weight and date fields. A photo goes through selectPhoto, the camera or gallery, a crop step and
 * onActivityResult, which decodes it into mBitmap. setPersonInfo checks the fields, posts them,
 * and on success stores them in settingManager and DataManager.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.BitMapTools;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.HeadIconUtils;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.ImageUtils;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.NetworkUtil;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;
import com.solrorix.fsrank.healthyfatscale.widget.ActionSheetDialog;
import com.solrorix.fsrank.healthyfatscale.widget.BirthSelectDialog;
import com.solrorix.fsrank.healthyfatscale.widget.ClearEditText;
import com.solrorix.fsrank.healthyfatscale.widget.HeightSelectDialog;
import com.solrorix.fsrank.healthyfatscale.widget.WeightSelectDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class PersonInfoActivity extends BaseActivity {


    /**
     * These view fields are filled by ButterKnife.bind in bindEvent and nulled again in onDestroy,
     * so they are only usable between those two calls.
     */
    @Bind(R.id.mRbFemale)
    RadioButton mRbFemale;
    @Bind(R.id.mRbMale)
    RadioButton mRbMale;
    @Bind(R.id.rlBirth)
    RelativeLayout rlBirth;
    @Bind(R.id.rlHeight)
    RelativeLayout rlHeight;
    @Bind(R.id.mTvBirth)
    TextView mTvBirth;
    @Bind(R.id.mTvHeight)
    TextView mTvHeight;
    @Bind(R.id.mTvComplete)
    Button mTvComplete;
    @Bind(R.id.mRGGender)
    RadioGroup mRGGender;
    @Bind(R.id.mCetBirthNickName)
    ClearEditText mCetBirthNickName;
    @Bind(R.id.rlWeight)
    RelativeLayout rlWeight;
    @Bind(R.id.mTvWeight)
    TextView mTvWeight;
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mBtnLoginZZ)
    Button mBtnLoginZZ;

    /**
     * Holds the "AddMember" intent extra; when it equals the addNewMember string the screen adds a
     * family member, and when it is null or anything else it runs in first-run mode.
     */
    private String extra = "";
    /**
     * Fixed external-storage file that the camera writes into and that the CROP_BIG_PICTURE branch
     * reads back.
     */
    private File imageFile;
    /**
     * Set by the nickname text watcher and checked by setPersonInfo, which refuses to submit while
     * it is true.
     */
    private boolean hasNicknameRepeat = false;//是否存在相同昵称

    /**
     * Last decoded photo, shown on the checked gender button and hex-encoded into imgUri on
     * submit.
     */
    private Bitmap mBitmap;

    /**
     * Held in centimetres whatever the display unit is; it stays 0 until a height is picked, and
     * setPersonInfo rejects 0.
     */
    private float height;//用户身高
    private float weight;//用户体重
    /**
     * year, month and day stay 0 until the birthday picker answers, and setPersonInfo rejects a 0
     * in any of them.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Stays empty unless mBitmap exists when setPersonInfo runs, so the request then sends an
     * empty avatar.
     */
    private String imgUri = "";
    private int gender = 0;//用户性别，男为1，女为0
    /**
     * cropPhoto sets this before launching the crop, and the CROP_SMALL_PICTURE branch reads the
     * cropped image from it.
     */
    private Uri headTempUri;

    @Override
    public int getViewId() {
        return R.layout.activity_person_data;
    }

    @Override
    public void bindEvent() {
        //solrorix,name,gender(0=F,1=M),birthday,height(in cm),weight(in kg)
        ButterKnife.bind(this);
        extra = getIntent().getStringExtra("AddMember");//判断是否从添加家庭成员进来的
        // In first-run mode there is nothing to go back to, so the back button is hidden, the
        // stored avatar string is emptied and register is called; in add-member mode the login
        // button is hidden instead.
        if (extra == null || !extra.equals(getString(R.string.addNewMember))) {
            mIbBack.setVisibility(View.GONE);
            FileUtils.saveStringToFile("",FileUtils.image);
            mTvTitle.setText(R.string.person_data);
            register(settingManager,mContext);
        } else {
            mTvTitle.setText(R.string.addNewMember);
            mBtnLoginZZ.setVisibility(View.GONE);
        }
        // The title bar's right-hand text opens the photo chooser through onClick.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.userHead));

        imageFile = new File(Environment.getExternalStorageDirectory() + "/healthFatScalesHead.jpg");
        mRGGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The photo is always drawn on the button of the selected gender; switching gender
                // moves it over and gives the other button its plain selector drawable back.
                switch (checkedId) {
                    case R.id.mRbFemale:
                        gender = 0;
                        // Before any photo is chosen only gender changes, and the buttons keep
                        // their selector drawables.
                        if(mBitmap != null) {
                            mRbFemale.setBackground(new BitmapDrawable(ImageUtils.getCroppedBitmap(mBitmap)));
                            mRbMale.setBackgroundResource(R.drawable.male_selector);
                        }
                        break;
                    case R.id.mRbMale:
                        gender = 1;
                        if(mBitmap != null) {
                            mRbMale.setBackground(new BitmapDrawable(ImageUtils.getCroppedBitmap(mBitmap)));
                            mRbFemale.setBackgroundResource(R.drawable.female_selector);
                        }
                        break;
                }
            }
        });
        mCetBirthNickName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                // Compares the whole text with each stored member name; for example, typing "Ann"
                // when "Ann" is stored sets the flag, and one more letter clears it.
                List<String> memberNames = DataManager.getMemberNames();
                // A null or empty name list returns early and leaves the flag at its previous
                // value.
                if (memberNames == null || memberNames.isEmpty())
                    return;
                // The loop stops at the first match, so a later non-matching name cannot reset the
                // flag to false.
                for (int i = 0; i < memberNames.size(); i++) {
                    if (editable.toString().equals(memberNames.get(i))) {
                        hasNicknameRepeat = true;
                        break;
                    } else {
                        hasNicknameRepeat = false;
                    }
                }

            }
        });
    }

    /**
     * 用户注册
     *
     * @param activity 当前Activity
     */
    public static void register(SettingManager settingManager, Activity activity) {
        // Runs only when no id is stored yet, so the request always carries an empty "solrorix". On
        // success the returned params[0].solrorix is saved as both the id and the user name.
        if (!settingManager.getSolroRix().equals("")) {
            return;
        }
        // The request carries only the "solrorix" key, and Tools.strGetJson wraps it under the
        // "register" action.
        HashMap<String, String> map = new HashMap<>();
        map.put("solrorix", settingManager.getSolroRix());
        String jsonInfo = Tools.strGetJson("register", map);
        LogUtil.e("----------json----------" + jsonInfo);
        HttpNet.doHttpRequest(jsonInfo, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.e("****result*****" + result);
                // Only error code "0" counts as success; any other code or a null code is dropped
                // without a message.
                String errorCode = Tools.getErrorCode(result);
                if (errorCode != null && errorCode.equals("0")) {
                    String solrorix = "";
                    try {
                        JSONObject response = new JSONObject(result);
                        solrorix = response.getJSONArray("params").getJSONObject(0).getString("solrorix");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtil.e("*****zzsino****" + solrorix);
                    // A JSON failure leaves solrorix empty, so nothing is stored and the next call
                    // registers again.
                    if (!solrorix.equals("")) {
                        settingManager.setSolroRix(solrorix);
                        settingManager.setUserName(solrorix);
                    }
                }
            }

            @Override
            public void fail(String error) {
                // The toast is posted through runOnUiThread so it is shown on the UI thread
                // whichever thread runs the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, R.string.please_check_net);
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA:// 调用相机拍照
                if (resultCode == RESULT_OK) {
                    // Below Android 7.0 the photo file's file URI goes straight to cropPhoto; from
                    // 7.0 on, HeadIconUtils.cropPicture is handed the File itself.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//小于android7.0直接跳转裁剪
                        cropPhoto(mContext, Uri.fromFile(imageFile));
                    } else {
                        HeadIconUtils.cropPicture(mContext, imageFile);
                    }

                }
                break;
            case GALLERY:// 直接从相册获取
                if (resultCode == RESULT_OK) {
                    // The picked image's URI from the result intent goes to cropPhoto, which
                    // writes the cropped copy to headTempUri.
                    cropPhoto(mContext, data.getData());
                }
                break;
            case CROP_BIG_PICTURE://返回后imageFile中就是已经裁剪好的照片，那么就在这里显示这张图就行了
                // Reads the cropped photo back from imageFile; try-with-resources closes the
                // stream, and a null decode leaves the buttons unchanged.
                try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(imageFile))) {
                    mBitmap = BitmapFactory.decodeStream(in);
                    if (mBitmap != null) {
                        // The photo goes on the button of the current gender, matching what the
                        // gender listener does when the choice changes.
                        if (gender == 0) {
                            mRbFemale.setBackground(new BitmapDrawable(ImageUtils.getCroppedBitmap(mBitmap)));
                        } else if (gender == 1) {
                            mRbMale.setBackground(new BitmapDrawable(ImageUtils.getCroppedBitmap(mBitmap)));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case CROP_SMALL_PICTURE:
                LogUtil.e("------------CROP_SMALL_PICTURE-------------");
                // With a null result intent nothing is read; an IOException leaves mBitmap at its
                // previous value, which is then drawn again.
                if (data != null) {
                    try (InputStream in = getContentResolver().openInputStream(headTempUri)) {
                        mBitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (mBitmap != null) {
                        if (gender == 0) {
                            mRbFemale.setBackground(new BitmapDrawable(ImageUtils.getCroppedBitmap(mBitmap)));
                        } else if (gender == 1) {
                            mRbMale.setBackground(new BitmapDrawable(ImageUtils.getCroppedBitmap(mBitmap)));
                        }
                    }
                }
                break;

            default:
                break;
        }
        // super.onActivityResult runs after the local handling for every request code, including
        // the ones not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //头像选取与裁剪的请求码
    static final int GALLERY = 17;
    /**
     * These request codes are the switch keys in onActivityResult; cropPhoto starts its crop with
     * CROP_SMALL_PICTURE.
     */
    static final int CAMERA = 34;
    static final int CROP_SMALL_PICTURE = 51;
    static final int CROP_BIG_PICTURE = 85;

    public void cropPhoto(Activity activity, Uri uri) {
        //用于设置裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //支持裁剪
        intent.putExtra("crop", "true");
        // Asks the crop activity for a square 1:1 crop scaled to 80 by 80 pixels and saved as
        // JPEG.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出图片的宽高
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("return-data", true);
        // The output URI is kept in headTempUri because the CROP_SMALL_PICTURE branch opens the
        // result from it.
        headTempUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        //设置输出图片的路径
        intent.putExtra("output",headTempUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, CROP_SMALL_PICTURE);
    }
    /**
     * 选择照片
     */
    private void selectPhoto() {
        // Shows a cancelable sheet with two items: the camera, which writes into imageFile, and
        // the gallery; both answer in onActivityResult.
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder();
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
                        })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound view field, so nothing may touch those views after this
        // point.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.mBtnLoginZZ, R.id.mIbBack, R.id.mTvComplete, R.id.mTvRight, R.id.rlBirth, R.id.rlHeight, R.id.rlWeight})
    public void onClick(View view) {
        // Handles the seven views listed in @OnClick, which the view binder wires up with
        // debouncing listeners.
        switch (view.getId()) {
            case R.id.mBtnLoginZZ:
                // Opens the login screen only after read and write access to external storage is
                // granted.
                Acp.getInstance(mContext).request(new AcpOptions.Builder()
                        .setRationalMessage(getString(R.string.the_function_grant))
                        .setRationalBtn(getString(R.string.iKnown))
                        .setDeniedCloseBtn(getString(R.string.close))
                        .setDeniedMessage(getString(R.string.the_authority_no))
                        .setDeniedSettingBtn(getString(R.string.setAuthority))
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        openActivity(LoginActivity.class);
                    }

                    // A refused permission does nothing here beyond what Acp itself shows.
                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
                break;
            case R.id.mIbBack:
                ScreenSwitch.finish(PersonInfoActivity.this);
                break;
            case R.id.mTvComplete:
                // Checks the network before setPersonInfo, so an offline device gets a toast and
                // no request is built.
                if (NetworkUtil.isConnectIsNormal(mContext)) {
                    setPersonInfo();
                } else {
                    ToastUtils.show(mContext, R.string.noNet);
                }

                break;
            case R.id.mTvRight:
                selectPhoto();
                break;
            case R.id.rlBirth:
                BirthSelectDialog.setBirthSelectDialog(PersonInfoActivity.this, new BirthSelectDialog.OnSelectBirthdayListener() {
                    @Override
                    public void getYearMonth(int y, int m, int d) {
                        LogUtil.d(y + "年" + m + "月" + d + "日");
                        // Stores the picked date for setPersonInfo and shows it as year/month/day
                        // words for Chinese, or as y/m/d with slashes otherwise.
                        year = y;
                        month = m;
                        day = d;
                        if (TimeUtils.isZh()) {
                            mTvBirth.setText(y + getString(R.string.year) + m + getString(R.string.month) + d + getString(R.string.day));
                        } else {
                            mTvBirth.setText(y + "/" + m + "/" + d);
                        }
                    }
                });
                break;
            case R.id.rlHeight:
                // Sets the picker's starting value: the stored height, multiplied by Constant.INCH
                // only in add-member mode when the height unit is 1.
                float memberHeight = settingManager.getHeightFloat();
                if (extra == null || !extra.equals(getString(R.string.addNewMember))) {
                    memberHeight = settingManager.getHeightFloat();
                } else {
                    if (settingManager.getHeightUnit() == 1) {
                        memberHeight = settingManager.getHeightFloat()*Constant.INCH;
                    }
                }
                HeightSelectDialog.setHeightSelectDialog(PersonInfoActivity.this, new HeightSelectDialog.OnSelectHeightListener() {
                    @Override
                    public void getHeight(float h) {
                        LogUtil.e("****height****" + h);
                        // Unit 0 keeps centimetres; any other unit shows inches and divides by
                        // Constant.INCH, so height is stored in the same unit as the cm branch.
                        if (settingManager.getHeightUnit() == 0) {
                            mTvHeight.setText(h + "cm");
                            height = h;
                        } else {
                            mTvHeight.setText(h + "in");
                            height = h / Constant.INCH;
                        }
                    }
                }, memberHeight);
                break;
            case R.id.rlWeight:
                // The stored weight must parse as a float or parseFloat throws; in add-member mode
                // the starting value is scaled to the display unit, e.g. a stored 60 with unit 2
                // starts the picker at 120.
                float memberWeight = Float.parseFloat(settingManager.getWeight());
                if (extra != null && extra.equals(getString(R.string.addNewMember))) {
                    if (settingManager.getWeightUnit() == 0) {
                        memberWeight = Float.parseFloat(settingManager.getWeight())*Constant.LB;
                    } else if (settingManager.getWeightUnit() == 2) {
                        memberWeight = Float.parseFloat(settingManager.getWeight())*2f;
                    }
                }
                WeightSelectDialog.setWeightSelectDialog(PersonInfoActivity.this, new WeightSelectDialog.OnSelectWeightListener() {
                    @Override
                    public void getWeight(float w) {
                        LogUtil.d(w + "kg");
                        // Converts the picked value back to the stored unit: unit 1 keeps kg, unit
                        // 0 divides by Constant.LB, and unit 2 halves it, e.g. 120 becomes 60.
                        if (settingManager.getWeightUnit() == 1) {
                            mTvWeight.setText(w + "kg");
                            weight = w;
                        } else if (settingManager.getWeightUnit() == 0) {
                            mTvWeight.setText(w + "lb");
                            weight = w / Constant.LB;
                        } else {
                            mTvWeight.setText(w + "斤");
                            weight = w / 2f;
                        }
                    }
                }, memberWeight);
                break;
        }
    }

    private void setPersonInfo() {
        if (mBitmap != null) {
            // The photo is hex-encoded before the checks below, so this work is done even when a
            // check then returns early.
            imgUri = BitMapTools.bytesToHexString(BitMapTools.convertBitmapToBytes(mBitmap));
            LogUtil.e("---------img地址-------" + imgUri);
        }
        // The checks run in this order and stop at the first failure: empty nickname, repeated
        // nickname, no height, no weight, no birthday.
        if (mCetBirthNickName.getText().toString().equals("")) {
            mCetBirthNickName.setError(getString(R.string.inputNickName));
            return;
        }
        if (hasNicknameRepeat) {
            mCetBirthNickName.setError(getString(R.string.nickNameNotRepeat));
            return;
        }
        if (height == 0) {
            ToastUtils.show(PersonInfoActivity.this, R.string.selectHeight);
            return;
        }
        if (weight == 0) {
            ToastUtils.show(PersonInfoActivity.this, R.string.selectWeight);
            return;
        }
        // Gender is read again from the radio button, so the value sent matches what is checked at
        // submit time.
        if (mRbFemale.isChecked()) {
            gender = 0;
        } else {
            gender = 1;
        }
        if (year == 0 || month == 0 || day == 0) {
            ToastUtils.show(PersonInfoActivity.this, R.string.selectBirth);
            return;
        }
        // The loading dialog stays up until the success or fail callback calls closeLoadingDialog.
        showLoadingDialog(getString(R.string.postService));
        HashMap<String, String> map = new HashMap<>();
        map.put("solrorix", settingManager.getSolroRix());
        map.put("name", mCetBirthNickName.getText().toString());
        map.put("gender", "" + gender);
        // The birthday is sent as the timestamp TimeUtils.getTimeStamp builds from the picked
        // year, month and day.
        map.put("birthday", "" + TimeUtils.getTimeStamp(year, month, day));
        map.put("height", "" + height);
        map.put("weight", "" + weight);
        if(imgUri != null){
            map.put("avatar", imgUri);
        }else {
            map.put("avatar", "");
        }

        // The fields go out under the "add_member_home" action in the same JSON form that register
        // uses.
        String jsonInfo = Tools.strGetJson("add_member_home", map);
        LogUtil.e("----------json----------" + jsonInfo);
        HttpNet.doHttpRequest(jsonInfo, new NetCallback() {
            @Override
            public void success(String result) {
                LogUtil.e("-------result-----" + result);
                String errorCode = Tools.getErrorCode(result);
                LogUtil.d("errorCode result===" + errorCode);
                // The dialog is closed before the error code is checked, so it closes on both
                // success and failure.
                closeLoadingDialog();
                if (errorCode != null && errorCode.equals("0")) {
                    //保存生日时间戳 用来计算年龄
                    settingManager.setBirthTimeStamp(String.valueOf(TimeUtils.getTimeStamp(year, month, day)));
                    if(imgUri != null){
                        FileUtils.saveStringToFile(imgUri,FileUtils.image);
                    }else {
                        FileUtils.saveStringToFile("",FileUtils.image);
                    }
                    settingManager.setSex(gender);
                    settingManager.setHeightFloat(height);
                    settingManager.setWeight("" + weight);
                    settingManager.setNickName(mCetBirthNickName.getText().toString());
                    // The Date constructor counts years from 1900 and months from 0, so 1990/5/12
                    // becomes Date(90, 4, 12), which is 12 May 1990.
                    settingManager.setAge(TimeUtils.getAge(new Date(year - 1900, month - 1, day)));
                    AllMember.MemberInfo member = new AllMember.MemberInfo();
                    if(imgUri != null){
                        member.setAvatar(imgUri);
                    }else {
                        member.setAvatar("");
                    }
                    member.setBirthday(String.valueOf(TimeUtils.getTimeStamp(year, month, day)));
                    member.setGender("" + gender);
                    member.setHeight("" + height);
                    member.setWeight("" + weight);
                    member.setName(mCetBirthNickName.getText().toString());
                    member.setSolrorix(settingManager.getSolroRix());
                    // If the response has no params[0].id, the JSONException branch sets the
                    // member id to "01" and settingManager's member id is not changed.
                    String memberId = "";
                    try {
                        JSONObject json = new JSONObject(result);
                        memberId = json.getJSONArray("params").getJSONObject(0).getString("id");
                        LogUtil.e("----------memberId-----" + memberId);
                        member.setId(memberId);
                        settingManager.setMemberId(memberId);//填写好信息之后的memberId
                    } catch (JSONException e) {
                        member.setId("01");
                    }
                    DataManager.addOneMemberInfo(member);
                    // This test counts any non-empty extra as add-member mode; it posts a
                    // "set_member" event so other screens can refresh, then closes this screen.
                    if (extra != null && !extra.equals("")) {//从添加家庭成员进来
                        EventBus.getDefault().post("ADDMEMENERINFO", "set_member");
                        ScreenSwitch.finish(mContext);
                    } else {
                        // After first-run setup the user is marked as logged in and MainActivity
                        // is opened with firstConfig set to true.
                        UtilSharedPreference.saveBoolean(mContext, "isLogin", true);
                        UtilSharedPreference.saveBoolean(mContext, "NEEDNickAndPwd", false);
                        Intent intent = new Intent();
                        intent.putExtra("firstConfig",true);
                        openActivity(intent,MainActivity.class);
                    }
                } else {
                    // Any error code other than "0" is reported as a nickname that already exists.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.nickNameExited);
                        }
                    });
                }
            }

            @Override
            public void fail(String error) {
                LogUtil.d("-----result----" + error);
                // A failed request closes the dialog and shows the no-network toast on the UI
                // thread.
                closeLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(mContext, R.string.noNet);
                    }
                });
            }
        });
    }

}
