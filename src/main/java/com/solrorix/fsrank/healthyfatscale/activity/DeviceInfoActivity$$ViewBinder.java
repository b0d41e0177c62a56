/*
 * Connects DeviceInfoActivity's annotated fields to views in its layout and routes clicks on back
 * and delete to the activity's onClick, which tells the two apart by view id. bind fills every
 * field from source, and unbind clears the same five fields so the activity keeps no view
 * references after ButterKnife.unbind runs in onDestroy.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;

public class DeviceInfoActivity$$ViewBinder<T extends DeviceInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field if the layout lacks this id, so a
        // layout change fails at bind time and does not leave a null field to be hit later.
        view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
        target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
        // DebouncingOnClickListener drops quick repeated taps, so one burst of taps on back runs
        // one finish.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'");
        target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'"), R.id.mTvRight, "field 'mTvRight'");
        target.tvDeviceName = finder.castView(finder.findRequiredView(source, R.id.tvDeviceName, "field 'tvDeviceName'"), R.id.tvDeviceName, "field 'tvDeviceName'");
        view = finder.findRequiredView(source, R.id.mBtDeleteDevice, "field 'mBtDeleteDevice' and method 'onClick'");
        target.mBtDeleteDevice = finder.castView(view, R.id.mBtDeleteDevice, "field 'mBtDeleteDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIbBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.tvDeviceName = null;
        target.mBtDeleteDevice = null;
    }
}
