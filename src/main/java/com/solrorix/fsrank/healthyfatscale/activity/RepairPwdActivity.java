/*
 * Sets or changes the account password. bindEvent picks the title from whether settings already
 * hold a password, then adds watchers to both inputs. The watchers keep the confirm button enabled
 * only while both inputs are non-empty, using two flags they share. A click on the button compares
 * the two entries and, if they are equal, sends a change_password request. On server code 0, the
 * password is stored in preferences and settings, true is posted under PASSWORD, and the screen
 * closes.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;
import com.solrorix.fsrank.healthyfatscale.widget.ClearEditText;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class RepairPwdActivity extends BaseActivity {
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.cetInputPwd)
    ClearEditText cetInputPwd;
    @Bind(R.id.cetInputPwdAgain)
    ClearEditText cetInputPwdAgain;
    @Bind(R.id.mBtBind)
    Button mBtBind;
    /**
     * Read from the second input when the request is built and reused by the success callback to
     * store locally.
     */
    private String password;
    /**
     * Each watcher sets its own flag and reads the other one to decide the button state.
     */
    private boolean pwdFilled;
    private boolean pwdAgainFilled;

    @Override
    public void bindEvent() {
        ButterKnife.bind(this);
        // An empty string or the literal "null" both count as no password yet, which shows the
        // "set" title instead of "change".
        if (settingManager.getPassword().equals("") || settingManager.getPassword().equals("null")) {
            mTvTitle.setText(R.string.setPwd);
        } else {
            mTvTitle.setText(R.string.repairPwd);
        }
        // The right-hand text is hidden because saving goes through mBtBind.
        mTvRight.setVisibility(View.GONE);
        setViewListener();

    }

    private void setViewListener() {
        cetInputPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d("--------onTextChanged------" + s.length());
                // Here s is the text after the edit. For example, typing a first character while
                // the second field already has text sets pwdFilled and enables the button.
                if (s == null || s.equals("") || s.length() == 0) {
                    pwdFilled = false;
                    mBtBind.setEnabled(false);
                } else {
                    pwdFilled = true;
                    if (pwdAgainFilled) {
                        mBtBind.setEnabled(true);
                    } else {
                        mBtBind.setEnabled(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.d("--------beforeTextChanged------" + s.length());
                // Here s is the text before the edit, which runs ahead of onTextChanged. Deleting
                // the last character first sets the flag true here, then onTextChanged sets it
                // false, so the final state follows onTextChanged.
                if (s == null || s.equals("") || s.length() == 0) {
                    pwdFilled = false;
                    mBtBind.setEnabled(false);
                } else {
                    pwdFilled = true;
                    if (pwdAgainFilled) {
                        mBtBind.setEnabled(true);
                    } else {
                        mBtBind.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cetInputPwdAgain.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the first watcher, with the roles of the two flags swapped.
                if (s == null || s.equals("") || s.length() == 0) {
                    pwdAgainFilled = false;
                    mBtBind.setEnabled(false);
                } else {
                    pwdAgainFilled = true;
                    if (pwdFilled) {
                        mBtBind.setEnabled(true);
                    } else {
                        mBtBind.setEnabled(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s == null || s.equals("") || s.length() == 0) {
                    pwdAgainFilled = false;
                    mBtBind.setEnabled(false);
                } else {
                    pwdAgainFilled = true;
                    if (pwdFilled) {
                        mBtBind.setEnabled(true);
                    } else {
                        mBtBind.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.mIbBack, R.id.mBtBind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.mBtBind:
                // Compares the two entries exactly, including case and spaces. A mismatch shows a
                // toast and sends nothing.
                boolean pwdMatches=cetInputPwd.getText().toString().equals(cetInputPwdAgain.getText().toString());
                if(!pwdMatches){
                    //密码不一致
                    ToastUtils.show(mContext, R.string.pwdNoLike);
                    return;
                }
                repairPwd();
                break;
        }
    }

    private void repairPwd() {
        // The second field is read here, which matches the first since the click handler has just
        // compared them.
        password = cetInputPwdAgain.getText().toString();
        showLoadingDialog(getString(R.string.postService));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("solrorix", settingManager.getSolroRix());
        hashMap.put("newpassword", password);
        String sendJson = Tools.strGetJson("change_password", hashMap);

        HttpNet.doHttpRequest(sendJson, new NetCallback() {
            @Override
            public void success(String result) {
                closeLoadingDialog();
                LogUtil.d("--------result--------" + result);
                String errorCode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + errorCode);
                // Code 0 is success. Any other code shows a failure toast and keeps the screen
                // open.
                if (errorCode.equals("0")) {
                    //密码修改成功 保存密码
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.repair_succ);
                        }
                    });
                    // Records that a password now exists, stores the new one in settings and
                    // notifies PASSWORD subscribers before closing.
                    UtilSharedPreference.saveBoolean(mContext, "PASSWORD", true);
                    settingManager.setPassword(password);
                    EventBus.getDefault().post(true, "PASSWORD");
                    ScreenSwitch.finish(mContext);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.repair_fail);
                        }
                    });
                }
                closeLoadingDialog();
            }

            @Override
            public void fail(String reason) {
                // A network failure only logs and closes the dialog, leaving the screen open with
                // no toast.
                LogUtil.d("------result---" + reason);
                closeLoadingDialog();
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.activity_repair_pwd;
    }
}
