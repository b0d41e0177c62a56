/*
 * Connects the password screen's six views to the activity's fields and sends clicks on the back
 * icon and the mBtBind button to the activity's onClick. The title, the right-hand text and both
 * password inputs get no click listener. Each lookup goes through findRequiredView, so a layout
 * missing any of these ids stops binding with an error instead of leaving a null field. unbind
 * sets all six fields back to null, after which the activity must not touch them.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.widget.ClearEditText;

public class RepairPwdActivity$$ViewBinder<T extends com.solrorix.fsrank.healthyfatscale.activity.RepairPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // Further clicks are ignored until the main thread's next cycle, so a fast double tap on back
    // finishes once.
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
    // Unlike on the nickname screen, the right-hand text is bound without a listener here.
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'"), R.id.mTvRight, "field 'mTvRight'");
    target.cetInputPwd = finder.castView(finder.findRequiredView(source, R.id.cetInputPwd, "field 'cetInputPwd'"), R.id.cetInputPwd, "field 'cetInputPwd'");
    target.cetInputPwdAgain = finder.castView(finder.findRequiredView(source, R.id.cetInputPwdAgain, "field 'cetInputPwdAgain'"), R.id.cetInputPwdAgain, "field 'cetInputPwdAgain'");
    view = finder.findRequiredView(source, R.id.mBtBind, "field 'mBtBind' and method 'onClick'");
    target.mBtBind = finder.castView(view, R.id.mBtBind, "field 'mBtBind'");
    // mBtBind shares onClick with back, and the activity tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.cetInputPwd = null;
    target.cetInputPwdAgain = null;
    target.mBtBind = null;
  }
}
