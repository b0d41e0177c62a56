/*
 * Connects the views of the email-binding screen to the fields of BindEmailActivity and sends
 * clicks on the back icon and the bind button to its onClick. Every lookup is required, so a
 * missing id fails during bind. unbind clears the same five fields, so the activity no longer
 * holds the views.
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

public class BindEmailActivity$$ViewBinder<T extends com.solrorix.fsrank.healthyfatscale.activity.BindEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in view because it gets both the field assignment and a click
    // listener.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // The debouncing listener ignores clicks that come in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'"), R.id.mTvRight, "field 'mTvRight'");
    target.cetInputEmail = finder.castView(finder.findRequiredView(source, R.id.cetInputEmail, "field 'cetInputEmail'"), R.id.cetInputEmail, "field 'cetInputEmail'");
    view = finder.findRequiredView(source, R.id.mBtBind, "field 'mBtBind' and method 'onClick'");
    target.mBtBind = finder.castView(view, R.id.mBtBind, "field 'mBtBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.cetInputEmail = null;
    target.mBtBind = null;
  }
}
