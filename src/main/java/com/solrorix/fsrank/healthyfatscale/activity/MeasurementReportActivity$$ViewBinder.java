/*
 * Wires the report screen's layout views into the activity's fields and routes taps on the back
 * and right-hand title-bar views to the activity's onClick. bind looks up each id under the given
 * source and casts it to the field's declared type. unbind clears the same fields in the same
 * order, so any view added to one method must also be added to the other.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;

import com.solrorix.fsrank.healthyfatscale.R;

public class MeasurementReportActivity$$ViewBinder<T extends com.solrorix.fsrank.healthyfatscale.activity.MeasurementReportActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the two views that need both a field and a click listener, because the listener
    // must go on the same instance that was found.
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // The back and right views both forward to one onClick, which tells them apart by view id; the
    // debouncing base class filters out rapid repeat taps.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvWeight = finder.castView(finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight'"), R.id.tvWeight, "field 'tvWeight'");
    target.TvWeightSum = finder.castView(finder.findRequiredView(source, R.id.TvWeightSum, "field 'TvWeightSum'"), R.id.TvWeightSum, "field 'TvWeightSum'");
    target.tvResult = finder.castView(finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'"), R.id.tvResult, "field 'tvResult'");
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'");
    target.tvTwo = finder.castView(finder.findRequiredView(source, R.id.tvTwo, "field 'tvTwo'"), R.id.tvTwo, "field 'tvTwo'");
    target.tvOne = finder.castView(finder.findRequiredView(source, R.id.tvOne, "field 'tvOne'"), R.id.tvOne, "field 'tvOne'");
    // Stored without castView because these two fields are typed as plain View.
    target.view_warn = finder.findRequiredView(source, R.id.view_warn, "field 'view_warn'");
    target.view_health = finder.findRequiredView(source, R.id.view_health, "field 'view_health'");
    target.tvWeightKg_1 = finder.castView(finder.findRequiredView(source, R.id.tvWeightKg_1, "field 'tvWeightKg_1'"), R.id.tvWeightKg_1, "field 'tvWeightKg_1'");
    target.oRVFatDataDetailHealth = finder.castView(finder.findRequiredView(source, R.id.oRVFatDataDetailHealth, "field 'oRVFatDataDetailHealth'"), R.id.oRVFatDataDetailHealth, "field 'oRVFatDataDetailHealth'");
    target.oRVFatDataDetailWarn = finder.castView(finder.findRequiredView(source, R.id.oRVFatDataDetailWarn, "field 'oRVFatDataDetailWarn'"), R.id.oRVFatDataDetailWarn, "field 'oRVFatDataDetailWarn'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views once unbinding has run.
   */
  @Override
  public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.tvWeight = null;
    target.TvWeightSum = null;
    target.tvResult = null;
    target.tvDate = null;
    target.tvTwo = null;
    target.tvOne = null;
    target.view_warn = null;
    target.view_health = null;
    target.tvWeightKg_1 = null;
    target.oRVFatDataDetailHealth = null;
    target.oRVFatDataDetailWarn = null;
  }
}
