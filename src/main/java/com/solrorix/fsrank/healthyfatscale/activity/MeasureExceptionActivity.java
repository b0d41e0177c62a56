/*
 * Shows a measurement error screen. bindEvent sets the title, hides the right-hand text and writes
 * the WEIGHT extra after the weightError text with "kg" added, then colours part of that text. The
 * back button and the reserve button both close the screen through ScreenSwitch.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;

/**
 * 数据测量错误的界面
 */
public class MeasureExceptionActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;

    @Bind(R.id.tvWeightError)
    TextView tvWeightError;

    @Override
    public int getViewId() {
        return R.layout.activity_measure_exception;
    }

    @Override
    public void bindEvent() {
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.measureError);
        mTvRight.setVisibility(View.GONE);
        // If WEIGHT is missing, string concatenation prints "null" in its place.
        String strWeight = getIntent().getStringExtra("WEIGHT");//体重
        tvWeightError.setText(getString(R.string.weightError) + strWeight +"kg");
        String strText = tvWeightError.getText().toString();
        // The text is read back from the view so the span offsets match exactly what is displayed.
        SpannableStringBuilder builder = new SpannableStringBuilder(strText);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff0024"));
        // The colour span runs from index 10 to the end, and text before index 10 keeps the
        // default colour. The message must be at least 10 characters long for setSpan to accept
        // these offsets.
        builder.setSpan(redSpan,10,strText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvWeightError.setText(builder);

    }

    @OnClick({R.id.mIbBack, R.id.mBtRepair, R.id.mBtReserve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(mContext);
                break;
            case R.id.mBtReserve:     // 保留并退出
                ScreenSwitch.finish(MeasureExceptionActivity.this);
                break;
            case R.id.mBtRepair:  // 修复
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
