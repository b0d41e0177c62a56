/*
 * Binds FeedbackActivity's back control, title and right-hand text to its layout, and sends clicks
 * on back and the right-hand text to the activity's onClick. Each lookup fails at bind time if the
 * id is missing from the layout. unbind nulls the three fields when ButterKnife.unbind runs in
 * onDestroy.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
        target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
        // The debouncing listener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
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
    }
}
