/*
 * Lets the user attach an email address to the account. bindEvent binds the views and fills in a
 * stored email. When no password is stored, it shows a dialog that leads to RepairPwdActivity. A
 * tap on bind runs initEmail, which checks the text, and then bindEmail, which sends set_email
 * with the stored solrorix value, the password and the email. On a zero result code the email is
 * saved, a PASSWORD event is posted and the screen closes.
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
import com.solrorix.fsrank.healthyfatscale.util.RegExpValidatorUtils;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.widget.ClearEditText;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 *
 *  绑定邮箱
 */
public class BindEmailActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.cetInputEmail)
    ClearEditText cetInputEmail;
    @Bind(R.id.mBtBind)
    Button mBtBind;

    @Override
    public void bindEvent() {
        // This must run before any field is used, because the @Bind fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.bindEmail);
        //判断是否有邮箱
        if (!settingManager.getEmail().equals("") && !settingManager.getEmail().equals("null")) {
            // An empty string and the text null both count as no email, so neither is written into
            // the field.
            cetInputEmail.setText(settingManager.getEmail());
        }
        mTvRight.setVisibility(View.GONE);
        // True when the stored password is empty. In that case the user is sent to set a password
        // before binding an email.
        boolean noPwd = settingManager.getPassword().equals("");
        if (noPwd) {
            showAlertDialog(R.string.hint, R.string.inputEmailNoPwd, R.string.setPwd, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's single action opens the password screen and finishes this one.
                    openActivity(RepairPwdActivity.class);
                    finish();
                }
            });
        }
        // The watcher is added after the field is filled in, so the setText call above does not
        // change the bind button's enabled state.
        setViewListener();
    }

    private void setViewListener() {
        // Both callbacks enable the bind button when the given text is non-empty and disable it
        // otherwise. beforeTextChanged gets the text before the edit and onTextChanged gets the
        // text after it. onTextChanged runs second, so its result is the one that stays. For
        // example, deleting the last character gives an empty s there and disables the button.
        cetInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != s && !s.equals("") && s.length() != 0) {
                    mBtBind.setEnabled(true);
                } else {
                    mBtBind.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != s && !s.equals("") && s.length() != 0) {
                    mBtBind.setEnabled(true);
                } else {
                    mBtBind.setEnabled(false);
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

    @Override
    public int getViewId() {
        return R.layout.activity_email;
    }

    @OnClick({R.id.mIbBack, R.id.mBtBind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(BindEmailActivity.this);
                break;
            case R.id.mBtBind:
                initEmail();
                break;
        }
    }

    private void initEmail() {
        final String email = cetInputEmail.getText().toString();
        // The text is read at tap time. An empty value puts focus back on the field, shows a
        // prompt and skips both the format check and the request.
        if (null == email || email.equals("")) {
            cetInputEmail.requestFocus();
            ToastUtils.show(mContext, R.string.inputEmail);
            return;
        }
        // A failed RegExpValidatorUtils.isEmail check also puts focus back on the field and sends
        // nothing.
        if (!RegExpValidatorUtils.isEmail(email)) {
            cetInputEmail.requestFocus();
            ToastUtils.show(mContext, R.string.inputEmailCorrect);
            return;
        }

        bindEmail(email);
    }

    private void bindEmail(final String email) {
        showLoadingDialog("正在发送中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("solrorix", settingManager.getSolroRix());
        map.put("password", settingManager.getPassword());
        map.put("email", email);
        String json = Tools.strGetJson("set_email", map);

        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String result) {
                closeLoadingDialog();
                LogUtil.d("--------result--------" + result);
                // Only codes 0, -1 and -2 show a toast. Any other code just closes the dialog.
                final String recode = Tools.getErrorCode(result);
                LogUtil.d("recode===" + recode);
                if (recode.equals("0")) {
                    //绑定成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.bind_succ);
                        }
                    });
                    // The email is stored only after code 0, so a rejected request keeps the old
                    // stored value.
                    settingManager.setEmail(email);
                    EventBus.getDefault().post(true,"PASSWORD");
                    ScreenSwitch.finish(mContext);
                } else if (recode.equals("-1")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.bind_fail);
                        }
                    });
                } else if (recode.equals("-2")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.email_exited);
                        }
                    });
                }
                closeLoadingDialog();
            }

            @Override
            public void fail(String result) {
                // A transport failure only logs and closes the dialog. The typed email stays in
                // the field for another tap.
                LogUtil.d("------result---" + result);
                closeLoadingDialog();
            }
        });
    }

}
