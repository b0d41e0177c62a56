/*
 * Edits a nickname in one of two modes, chosen by whether the launching intent carries a NickName
 * extra. With the extra, the save text is hidden. Pressing back checks the edited name against
 * stored member names and then publishes it on the event bus under ACCOUNT. Without the extra, the
 * account user name is loaded from settings, and save sends a set_nickname request. Only when the
 * server answers code 0 is the name stored locally, posted under REPAIRACCOUNT and the screen
 * closed. bindEvent sets the mode flag and originalNick, which onClick later reads.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.widget.ClearEditText;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class RepairNicknameActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.cetNickname)
    ClearEditText cetNickname;

    /**
     * nick holds the text last read from the input, and originalNick holds the value the screen
     * opened with.
     */
    private String nick, originalNick;

    /**
     * Set in bindEvent and read only by the back branch of onClick.
     */
    private boolean hasEditPersonalInfo = true;//是否有编辑个人信息 true 有编辑  false 没有编辑

    @Override
    public void bindEvent() {
        ButterKnife.bind(this);
        mTvRight.setText(R.string.save);
        originalNick = getIntent().getStringExtra("NickName");
        // A passed name selects member-edit mode, where the result goes back through the event bus
        // on back press instead of a server call, so the save text is hidden.
        if (originalNick != null) {
            mTvRight.setVisibility(View.GONE);
            //编辑个人信息
            hasEditPersonalInfo = true;
            mTvTitle.setText(R.string.nickName);
        } else {
            hasEditPersonalInfo = false;
            originalNick = settingManager.getUserName();
            mTvTitle.setText(R.string.userName1);

        }

        // An empty starting name shows the user-name hint as a placeholder instead of filling the
        // field.
        if (originalNick.equals("")) {
            cetNickname.setHint(R.string.userName1);
        } else {
            cetNickname.setText(originalNick);
        }
    }

    @OnClick({R.id.mIbBack, R.id.mTvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvRight:
                //点保存，发送到服务器
                nick = cetNickname.getText().toString();

                // An empty entry only shows a toast and keeps the screen open, so no request is
                // sent.
                if (nick == null || nick.equals("")) {
                    ToastUtils.show(mContext, R.string.nickNoEmpty);
                    return;
                }
                LogUtil.d("-------nick--------" + nick);
                saveNick(nick);

                break;

            case R.id.mIbBack:
                // In account mode, back just closes and discards unsaved text. Only member-edit
                // mode publishes a value.
                if (hasEditPersonalInfo) {
                    nick = cetNickname.getText().toString();
                    if (nick == null || nick.equals("")) {
                        // A cleared field is published as the "not set" string rather than an
                        // empty value.
                        nick = RepairNicknameActivity.this.getString(R.string.unSetting);
                    } else {
                        // The duplicate check runs only when the text differs from the starting
                        // name, so keeping the original name never matches itself in the member
                        // list. A duplicate leaves the screen open after the toast.
                        if (originalNick != null && !nick.equals(originalNick)) {
                            boolean isRepeat = checkIsRepeat();
                            if (isRepeat) {
                                return;
                            }
                        }
                    }

                    // Subscribers registered under the ACCOUNT tag receive the nickname string.
                    LogUtil.i("------nick-------" + nick);
                    // 修改姓名的时候，post传递数据
                    EventBus.getDefault().post(nick, "ACCOUNT");
                }
                ScreenSwitch.finish(this);
                break;
        }
    }

    /* 检测用户昵称是否重复 */
    private boolean checkIsRepeat() {
        // Compares the current field text exactly, case-sensitively, with each stored member name
        // and stops at the first match after a toast. A null or empty list counts as no duplicate.
        boolean isRepeat = false;
        List<String> list = DataManager.getMemberNames();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (cetNickname.getText().toString().equals(list.get(i))) {
                    // 昵称重复
                    isRepeat = true;
                    ToastUtils.show(mContext, R.string.nickNameNotRepeat);
                    break;
                }
            }
        }
        return isRepeat;
    }


    /**
     * Sends the stored account key and the new name as a set_nickname request. Code 0 saves and
     * closes, -2 means the name is taken, and any other code, including null, shows a failure
     * toast.
     */
    private void saveNick(final String nickName) {
        showLoadingDialog(getString(R.string.postService));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("solrorix", settingManager.getSolroRix());
        hashMap.put("nickname", nickName);
        String sendJson = Tools.strGetJson("set_nickname", hashMap);
        HttpNet.doHttpRequest(sendJson, new NetCallback() {
            @Override
            public void success(String jsonRes) {
                closeLoadingDialog();
                LogUtil.d("-----------" + jsonRes);
                String recode = Tools.getErrorCode(jsonRes);
                LogUtil.d("recode===" + recode);
                // The null check comes before equals, so an unreadable response falls through to
                // the failure branch. The "-2".equals form is null-safe as well.
                if (recode != null && recode.equals("0")) {
                    //账户昵称修改成功,保存本地
                    settingManager.setUserName(nickName);
                    EventBus.getDefault().post(nickName, "REPAIRACCOUNT");
                    // Toast and finish are posted to the UI thread because the network callback
                    // may run elsewhere.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.repairSuccess);
                            ScreenSwitch.finish(mContext);
                        }
                    });
                } else if ("-2".equals(recode)) {
                    //昵称重复
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.nickRepeat);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.repairFail);
                        }
                    });

                }
            }

            @Override
            public void fail(String reason) {
                LogUtil.d("-----------" + reason);
                closeLoadingDialog();
                ToastUtils.show(mContext, R.string.repairFail);

            }
        });

    }


    @Override
    public int getViewId() {
        return R.layout.activity_repair_nickname;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);

    }
}
