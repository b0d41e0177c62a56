/*
 * Connects MeasureReportHintActivity to its layout. bind looks up the back button, the title, the
 * right-hand text and the delete button, failing with the quoted description if any is missing,
 * and casts each into its field. Clicks on the back and delete buttons go to the activity's
 * onClick through DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;

public class MeasureReportHintActivity$$ViewBinder<T extends MeasureReportHintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.<ImageView>castView(view, R.id.mIbBack, "field 'mIbBack'");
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
    view = finder.findRequiredView(source, R.id.btDelete, "field 'btDelete' and method 'onClick'");
    target.btDelete = finder.<Button>castView(view, R.id.btDelete, "field 'btDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * After unbind all four fields are null, so the activity must not touch them after onDestroy.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.btDelete = null;
  }
}
