/*
 * Shows the account and security settings screen: the account ID, user name, bound email and
 * whether a password is set, all read from settingManager. Taps on the rows open the screens for
 * editing the nickname, email or password, or for recovering a forgotten password. It stays
 * registered on EventBus while alive, so a password change or a renamed account elsewhere updates
 * the labels here.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * @描述 账号与安全设置页面
 */
public class AccountAndSecurityActivity extends BaseActivity {


    /**
     * Filled by the generated binder, which is why the fields are not private.
     */
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.tvAccount)
    TextView tvAccount;
    @Bind(R.id.tvEmail)
    TextView tvEmail;
    @Bind(R.id.rlEmail)
    RelativeLayout rlEmail;
    @Bind(R.id.rlPwdSet)
    RelativeLayout rlPwdSet;
    @Bind(R.id.rlForgetPwd)
    RelativeLayout rlForgetPwd;
    @Bind(R.id.tvPwd)
    TextView tvPwd;
    @Bind(R.id.tvAccountID)
    TextView tvAccountID;

    @Override
    public void bindEvent() {
        // Views must be bound before they are used below, and registering here is what lets the
        // tagged subscriber methods receive events.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        mTvTitle.setText(R.string.safety);
        mTvRight.setVisibility(View.GONE);

        // Each label is its string resource, a space, then the stored value.
        tvAccountID.setText(getString(R.string.zzNio) + " " + settingManager.getSolroRix());
        tvAccount.setText(getString(R.string.userName) + " " + settingManager.getUserName());

        setEmailPwd();
    }

    /**
     * The literal text "null" is treated like null or empty as not set; the password itself is
     * never shown, only whether one exists.
     */
    private void setEmailPwd() {
        String email = settingManager.getEmail();
        String password = settingManager.getPassword();
        LogUtil.d("------------email------" + email);
        if (email == null || email.equals("") || email.equals("null")) {
            tvEmail.setText(R.string.unBind);
        } else {
            tvEmail.setText(email);
        }

        if (password == null || password.equals("") || password.equals("null")) {
            tvPwd.setText(R.string.unSetting);
        } else {
            tvPwd.setText(R.string.Set);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering here pair with bindEvent, so no further events reach the
        // destroyed screen.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves all clickable rows and dispatches on the view id.
     */
    @OnClick({R.id.mIbBack, R.id.rlAccount, R.id.rlForgetPwd, R.id.rlPwdSet, R.id.rlEmail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.rlAccount:
                openActivity(RepairNicknameActivity.class);
                break;
            case R.id.rlEmail:
                openActivity(BindEmailActivity.class);
                break;
            case R.id.rlForgetPwd:
                openActivity(ForgetPwdActivity.class);
                break;
            case R.id.rlPwdSet:
                openActivity(RepairPwdActivity.class);
                break;
        }
    }

    @Override
    public int getViewId() {
        return R.layout.activity_account_and_security;
    }


    /**
     * Delivered on the main thread so the TextViews can be updated; the flag is ignored and both
     * labels are re-read from settingManager.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "PASSWORD")
    public void setPassword(boolean flag) {
        LogUtil.d("------setPassword-----");
        setEmailPwd();
    }

    /**
     * A null or empty name is ignored. Otherwise the label shows the bare name without the prefix
     * that bindEvent adds.
     */
    @Subscriber(tag = "REPAIRACCOUNT")
    public void getMessage(String username) {
        if (username != null && !username.equals("")) {
            tvAccount.setText(username);
        }
    }
}
