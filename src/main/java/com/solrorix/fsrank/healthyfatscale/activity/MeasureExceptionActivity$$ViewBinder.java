/*
 * Connects MeasureExceptionActivity to its layout. bind fetches the back button, the title, the
 * right-hand text and the weight error views into their fields, failing with the quoted
 * description when any is missing. It sends clicks on the back button, mBtRepair and mBtReserve to
 * the activity's single onClick, which switches on the view id. The two buttons have no fields, so
 * unbind clears only the four view fields.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;

public class MeasureExceptionActivity$$ViewBinder<T extends MeasureExceptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.<ImageView>castView(view, R.id.mIbBack, "field 'mIbBack'");
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so one tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.<TextView>castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.tvWeightError, "field 'tvWeightError'");
    target.tvWeightError = finder.<TextView>castView(view, R.id.tvWeightError, "field 'tvWeightError'");
    view = finder.findRequiredView(source, R.id.mBtRepair, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mBtReserve, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.tvWeightError = null;
  }
}
