/*
 * Binds DeviceManageActivity's title bar views and device list to its layout and routes clicks on
 * back and the right-hand text to the activity's onClick, which switches on view id. The list
 * field oRVSelectDevice is filled from the R.id.oRVDeviceManage view. unbind nulls all four fields
 * for ButterKnife.unbind in onDestroy.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;

public class DeviceManageActivity$$ViewBinder<T extends DeviceManageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
        target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'");
        // On this screen mTvRight takes clicks as well as being a field, because onClick uses it
        // as the search action.
        view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.oRVSelectDevice = finder.castView(finder.findRequiredView(source, R.id.oRVDeviceManage, "field 'oRVSelectDevice'"), R.id.oRVDeviceManage, "field 'oRVSelectDevice'");
    }

    @Override
    public void unbind(T target) {
        target.mIbBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.oRVSelectDevice = null;
    }
}
