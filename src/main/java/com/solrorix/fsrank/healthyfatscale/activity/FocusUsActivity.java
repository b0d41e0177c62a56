/*
 * Shows a page with a fixed title, the app icon, the app name and a version line, and hides the
 * right-hand title-bar text. getViewId supplies the layout and bindEvent fills in the labels after
 * binding. onDestroy unbinds the views, and the back button closes the page through ScreenSwitch.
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
import com.solrorix.fsrank.healthyfatscale.util.AppUtils;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;

/**
 * @Describe: 关注我们页面
 */
public class FocusUsActivity extends BaseActivity {
    @Bind(R.id.ivIcon)
    ImageView ivIcon;
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.tvAppName)
    TextView tvAppName;
    @Bind(R.id.tvVersion)
    TextView tvVersion;

    @Override
    public void bindEvent() {
        // Binding must come before the lines below, because every annotated field stays null until
        // it runs.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.forceWe);//设置标题
        mTvRight.setVisibility(View.GONE);
        tvAppName.setText(R.string.app_name);
        // The version label joins the localized prefix string directly to the name AppUtils
        // returns, with no separator added.
        tvVersion.setText(getString(R.string.version) + AppUtils.getVersionName(this));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, so no code should reach them after this point.
        ButterKnife.unbind(this);
    }
    @Override
    public int getViewId() {
        return R.layout.activity_focus_us;
    }

    @OnClick({R.id.mIbBack})
    public void onClick(View view) {
        // Only the back button is handled, and any other id passes through the switch without
        // effect.
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
        }
    }
}
