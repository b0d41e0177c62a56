package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.solrorix.fsrank.healthyfatscale.R;

public class DeviceManageActivity$$ViewBinder<T extends DeviceManageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
        target.mIbBack = (ImageView) finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'");
        // mTvRight gets a listener because it appears in the activity's @OnClick list; the two
        // must stay in step.
        view = (View) finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = (TextView) finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.oRVSelectDevice = (ObservableRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.oRVDeviceManage, "field 'oRVSelectDevice'"), R.id.oRVDeviceManage, "field 'oRVSelectDevice'");
    }

    @Override
    public void unbind(T target) {
        // Clears field references only; the views keep their listeners.
        target.mIbBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.oRVSelectDevice = null;
    }
}
