/*
 * Connects ForgetPwdActivity's views to its fields: the title-bar back button, title and
 * right-hand text, the email input and the submit button. The back and submit views each get a
 * DebouncingOnClickListener that passes the clicked view to the activity's single onClick, which
 * tells them apart by id. unbind nulls the same five fields that bind assigns.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;

public class ForgetPwdActivity$$ViewBinder<T extends com.solrorix.fsrank.healthyfatscale.activity.ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing id reports both
    // uses.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.cetInputEmail, "field 'cetInputEmail'");
    target.cetInputEmail = finder.castView(view, R.id.cetInputEmail, "field 'cetInputEmail'");
    // view is reassigned here, so the listener below attaches to the submit button and not to any
    // earlier view.
    view = finder.findRequiredView(source, R.id.mBtBind, "field 'mBtBind' and method 'onClick'");
    target.mBtBind = finder.castView(view, R.id.mBtBind, "field 'mBtBind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Mirrors bind by clearing all five view references.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.cetInputEmail = null;
    target.mBtBind = null;
  }
}
