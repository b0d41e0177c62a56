/*
 * Connects the nickname screen's four views to the activity's fields and sends clicks on the back
 * icon and the right-hand text to the activity's onClick. The title and the input field get no
 * listener. Each lookup uses findRequiredView, so a layout missing any of these ids stops binding
 * with an error instead of leaving a field null. unbind sets the same four fields back to null.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.widget.ClearEditText;

public class RepairNicknameActivity$$ViewBinder<T extends com.solrorix.fsrank.healthyfatscale.activity.RepairNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // The debouncing listener ignores further clicks until the main thread's next cycle, so a
    // double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    // Back and save share one onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.cetNickname = finder.castView(finder.findRequiredView(source, R.id.cetNickname, "field 'cetNickname'"), R.id.cetNickname, "field 'cetNickname'");
  }

  /**
   * After this the fields are null, so nothing may touch the views once the activity has unbound.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.cetNickname = null;
  }
}
