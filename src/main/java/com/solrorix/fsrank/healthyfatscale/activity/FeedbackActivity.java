/*
 * Feedback screen that sets its title bar texts in bindEvent and finishes when the back control is
 * tapped. ButterKnife binds the views in bindEvent and unbinds them in onDestroy, so the view
 * fields are valid only between those two calls.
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
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;

public class FeedbackActivity extends BaseActivity {


    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Override
    public int getViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void bindEvent() {
        // This must run before the setText calls below, which would otherwise hit null fields.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.deviceFeedback);
        mTvRight.setText(R.string.send);
        
    }
    @OnClick({R.id.mIbBack, R.id.mTvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.mTvRight:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    
}
