/*
 * Lets a user ask the server to send a password email. bindEvent binds the views, sets the title
 * and adds a watcher that ties the submit button's enabled state to whether the email field has
 * text. A submit click reads the field, checks it is non-empty and a valid email, and checks the
 * network. Then sendEmail posts a get_password request carrying the address and a codepage chosen
 * from the device language. The callback reads the returned code and shows a success dialog, an
 * unknown-address toast or a failure toast on the UI thread.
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

import com.orhanobut.logger.Logger;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.NetworkUtil;
import com.solrorix.fsrank.healthyfatscale.util.RegExpValidatorUtils;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.widget.ClearEditText;

import java.util.HashMap;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

/**
 * @Describe: 邮箱找回密码
 */
public class ForgetPwdActivity extends BaseActivity {
    @Bind(R.id.cetInputEmail)
    ClearEditText cetInputEmail;
    @Bind(R.id.mBtBind)
    Button mBtBind;
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    /**
     * Written in onClick just before sendEmail runs, and read by sendEmail in place of a
     * parameter.
     */
    private String email;

    @Override
    public void bindEvent() {
        ButterKnife.bind(this);

        mTvTitle.setText(R.string.forgetPwd);
        mTvRight.setVisibility(View.GONE);

        // Must follow the bind call, since the watcher uses both cetInputEmail and mBtBind.
        setViewListener();
    }

    /**
     * 设置view相关监听
     */
    private void setViewListener() {
        cetInputEmail.addTextChangedListener(new TextWatcher() {
            //在字符串改变前调用的方法
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s != null && !s.equals("") && s.length() != 0) {
                    mBtBind.setEnabled(true);
                } else {
                    mBtBind.setEnabled(false);
                }
            }

            //在字符串改变中调用的方法
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged receives the text after the edit. Typing "a" into an empty field
                // gives length 1 and enables the button, and deleting the last character gives
                // length 0 and disables it.
                if (s != null && !s.equals("") && s.length() != 0) {
                    mBtBind.setEnabled(true);
                } else {
                    mBtBind.setEnabled(false);
                }
            }

            //字符串改变之后调用的方法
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

    @Override
    public int getViewId() {
        return R.layout.activity_forget_pwd;
    }

    @OnClick({R.id.mIbBack, R.id.mBtBind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.mBtBind:
                // Only an empty string counts as missing here, so text made only of spaces goes on
                // to the format check.
                email = cetInputEmail.getText().toString();
                //判断邮箱是否为空
                if (email == null || email.equals("")) {
                    cetInputEmail.requestFocus();
                    ToastUtils.show(mContext, R.string.inputEmail);
                    break;
                }
                //判断邮箱地址是否正确
                if (!RegExpValidatorUtils.isEmail(email)) {
                    cetInputEmail.requestFocus();
                    // A format error is shown on the field itself through setError, while an empty
                    // field gets a toast.
                    cetInputEmail.setError(getString(R.string.inputEmailCorrect));
                    break;
                }
                //网络请求之前检查网络是否正常
                if (NetworkUtil.isConnectIsNormal(mContext)) {
                    sendEmail();
                } else {
                    ToastUtils.show(mContext, R.string.error_net);
                }
                break;
        }
    }

    /**
     * 请求服务器发送找回密码邮件
     */
    private void sendEmail() {
        // The language code of the current configuration's locale decides which codepage value is
        // sent.
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // The loading dialog opened here is closed in both the success and the fail callback.
        showLoadingDialog(getString(R.string.postService));
        HashMap<String, String> maps = new HashMap<>();
        maps.put("email", email);
        // The checks use contains, not equals, and run in the order zh, ko, ja. Any other language
        // gets the last value.
        if (language.contains("zh")) {
            maps.put("codepage", "936");
        } else if (language.contains("ko")) {
            maps.put("codepage", "949");
        } else if (language.contains("ja")) {
            maps.put("codepage", "932");
        } else {
            maps.put("codepage", "437");
        }
        // Builds the request body from the command name and the map, and logs it as JSON before
        // sending.
        String json = Tools.strGetJson("get_password", maps);
        Logger.json(json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                closeLoadingDialog();
                // 在此成功后对返回信息处理
                LogUtil.d("--------result--------" + result);
                // "0" leads to the success branch and "-3" to the unknown-address branch, and
                // every other code counts as a failed send.
                String recode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + recode);
                if (recode.equals("0")) {//成功
                    // Toasts and dialogs go through runOnUiThread, so they work whichever thread
                    // delivers the callback.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.show(mContext, R.string.send_succ);
                            showAlertDialog(R.string.hint, R.string.pwdSendEmail, R.string.ok, false, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Pressing the dialog's button closes this page, so the user
                                    // leaves only after seeing the notice.
                                    ScreenSwitch.finish(mContext);
                                }
                            });
                        }
                    });
                } else if (recode.equals("-3")) {//邮箱不存在
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.email_noExited);
                        }
                    });
                } else {
                    ///发送失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.send_fail);
                        }
                    });
                }
                closeLoadingDialog();
            }

            @Override
            public void fail(String errorMsg) {
                // On failure the error is only logged and the dialog closed, and the user gets no
                // message.
                LogUtil.d("------result---" + errorMsg);
                closeLoadingDialog();
            }
        });
    }
}
