/*
 * Copies the login screen's widgets from a layout source into the eight view fields of a
 * LoginActivity and routes clicks on three of them to its onClick. bind looks each widget up by
 * id; the label string only feeds the error raised when a required view is absent. It sets fields
 * and listeners together. unbind nulls the same eight fields.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given label instead of returning null, so every one of these
    // ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.mCetName, "field 'mCetName'");
    target.mCetName = finder.castView(view, R.id.mCetName, "field 'mCetName'");
    view = finder.findRequiredView(source, R.id.mCetPassword, "field 'mCetPassword'");
    target.mCetPassword = finder.castView(view, R.id.mCetPassword, "field 'mCetPassword'");
    view = finder.findRequiredView(source, R.id.mBtLogin, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = finder.castView(view, R.id.mBtLogin, "field 'mBtLogin'");
    // The listener goes on the looked-up view before view is reused. DebouncingOnClickListener
    // drops rapid repeat taps, so one press of login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.mCbShowPsw, "field 'mCbShowPsw'");
    target.mCbShowPsw = finder.castView(view, R.id.mCbShowPsw, "field 'mCbShowPsw'");
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared. The click listeners stay on the views, so a later click still reaches
   * target.onClick.
   */
  @Override
  public void unbind(T target) {
    target.mCetName = null;
    target.mCetPassword = null;
    target.mBtLogin = null;
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mCbShowPsw = null;
    target.tvForgetPwd = null;
  }
}
