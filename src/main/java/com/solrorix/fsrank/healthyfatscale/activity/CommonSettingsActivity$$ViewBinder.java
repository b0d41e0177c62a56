/*
 * Connects the views of the general settings screen to the fields of CommonSettingsActivity and
 * sends clicks on eight views to its onClick. Every id is looked up as required, so a missing view
 * fails at bind time rather than showing up later as a null field. unbind clears the eleven fields
 * that bind filled, and the click listeners stay on the views.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.solrorix.fsrank.healthyfatscale.R;

public class CommonSettingsActivity$$ViewBinder<T extends com.solrorix.fsrank.healthyfatscale.activity.CommonSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in view so that the same object gets both the field and the listener.
    // Each listener forwards to target.onClick, which tells the views apart by their id.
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
    view = finder.findRequiredView(source, R.id.rlMessagePush, "field 'rlMessagePush' and method 'onClick'");
    target.rlMessagePush = finder.castView(view, R.id.rlMessagePush, "field 'rlMessagePush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlCleanCache, "field 'rlCleanCache' and method 'onClick'");
    target.rlCleanCache = finder.castView(view, R.id.rlCleanCache, "field 'rlCleanCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlGoodReputation, "field 'rlGoodReputation' and method 'onClick'");
    target.rlGoodReputation = finder.castView(view, R.id.rlGoodReputation, "field 'rlGoodReputation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlAdviceFeedback, "field 'rlAdviceFeedback' and method 'onClick'");
    target.rlAdviceFeedback = finder.castView(view, R.id.rlAdviceFeedback, "field 'rlAdviceFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlForceWe, "field 'rlForceWe' and method 'onClick'");
    target.rlForceWe = finder.castView(view, R.id.rlForceWe, "field 'rlForceWe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mSwitch is cast to its declared field type, a TextView, even though its click leads to the
    // logout dialog in the activity.
    view = finder.findRequiredView(source, R.id.mSwitch, "field 'mSwitch' and method 'onClick'");
    target.mSwitch = finder.castView(view, R.id.mSwitch, "field 'mSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound as fields only. The activity sets its own listener on
    // radioMessagePush.
    target.radioMessagePush = finder.castView(finder.findRequiredView(source, R.id.radioMessagePush, "field 'radioMessagePush'"), R.id.radioMessagePush, "field 'radioMessagePush'");
    target.bgaTv = finder.castView(finder.findRequiredView(source, R.id.bgaTv, "field 'bgaTv'"), R.id.bgaTv, "field 'bgaTv'");
    // rlUpdate is looked up only for its listener. No field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rlUpdate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to the views. The listeners set in bind
   * stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.rlMessagePush = null;
    target.rlCleanCache = null;
    target.rlGoodReputation = null;
    target.rlAdviceFeedback = null;
    target.rlForceWe = null;
    target.mSwitch = null;
    target.radioMessagePush = null;
    target.bgaTv = null;
  }
}
