/*
 * Connects the reminder screen's layout to the activity's fields and click handler. bind looks up
 * each view by its resource id and casts it to its field's type. The back button and the three
 * time labels get click listeners that all forward to the same onClick method. unbind clears each
 * field afterward, so views are not held once the activity tears down.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;

/**
 * Butter Knife finds this class by its name, the activity's name plus "$$ViewBinder", so the name
 * and package must match the activity exactly.
 */
public class MineReminderActivity$$ViewBinder<T extends MineReminderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the object views are looked up in. With ButterKnife.bind(activity), that is the
   * activity itself. Each target field gets exactly one assignment here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception when the id is missing from the inflated layout. The
    // message string names the field and the method, so the exception shows which binding failed.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // DebouncingOnClickListener drops extra clicks that arrive right after one has been handled. A
    // fast double tap therefore opens only one time dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener; only their fields are set. Views with no click binding use the
    // combined find-and-cast form without keeping the local view.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'"), R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.tvTime1, "field 'tvTime1' and method 'onClick'");
    target.tvTime1 = finder.castView(view, R.id.tvTime1, "field 'tvTime1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime1Des1 = finder.castView(finder.findRequiredView(source, R.id.tvTime1Des1, "field 'tvTime1Des1'"), R.id.tvTime1Des1, "field 'tvTime1Des1'");
    target.tvTime1Advice1 = finder.castView(finder.findRequiredView(source, R.id.tvTime1Advice1, "field 'tvTime1Advice1'"), R.id.tvTime1Advice1, "field 'tvTime1Advice1'");
    view = finder.findRequiredView(source, R.id.tvTime2, "field 'tvTime2' and method 'onClick'");
    target.tvTime2 = finder.castView(view, R.id.tvTime2, "field 'tvTime2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime1Des2 = finder.castView(finder.findRequiredView(source, R.id.tvTime1Des2, "field 'tvTime1Des2'"), R.id.tvTime1Des2, "field 'tvTime1Des2'");
    target.tvTime1Advice2 = finder.castView(finder.findRequiredView(source, R.id.tvTime1Advice2, "field 'tvTime1Advice2'"), R.id.tvTime1Advice2, "field 'tvTime1Advice2'");
    view = finder.findRequiredView(source, R.id.tvTime3, "field 'tvTime3' and method 'onClick'");
    target.tvTime3 = finder.castView(view, R.id.tvTime3, "field 'tvTime3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime1Des3 = finder.castView(finder.findRequiredView(source, R.id.tvTime1Des3, "field 'tvTime1Des3'"), R.id.tvTime1Des3, "field 'tvTime1Des3'");
    target.tvTime1Advice3 = finder.castView(finder.findRequiredView(source, R.id.tvTime1Advice3, "field 'tvTime1Advice3'"), R.id.tvTime1Advice3, "field 'tvTime1Advice3'");
    // The checkboxes are only bound here. Their change listener is attached later, in the
    // activity's bindEvent.
    target.checkboxBreakfast = finder.castView(finder.findRequiredView(source, R.id.checkboxBreakfast, "field 'checkboxBreakfast'"), R.id.checkboxBreakfast, "field 'checkboxBreakfast'");
    target.rlBreakfast = finder.castView(finder.findRequiredView(source, R.id.rlBreakfast, "field 'rlBreakfast'"), R.id.rlBreakfast, "field 'rlBreakfast'");
    target.checkboxLunch = finder.castView(finder.findRequiredView(source, R.id.checkboxLunch, "field 'checkboxLunch'"), R.id.checkboxLunch, "field 'checkboxLunch'");
    target.rlLunch = finder.castView(finder.findRequiredView(source, R.id.rlLunch, "field 'rlLunch'"), R.id.rlLunch, "field 'rlLunch'");
    target.checkboxDinner = finder.castView(finder.findRequiredView(source, R.id.checkboxDinner, "field 'checkboxDinner'"), R.id.checkboxDinner, "field 'checkboxDinner'");
    target.rlDinner = finder.castView(finder.findRequiredView(source, R.id.rlDinner, "field 'rlDinner'"), R.id.rlDinner, "field 'rlDinner'");
  }

  /**
   * Clears each field set in bind, and only those. If a view is added to bind, it needs a matching
   * null here.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.tvTime1 = null;
    target.tvTime1Des1 = null;
    target.tvTime1Advice1 = null;
    target.tvTime2 = null;
    target.tvTime1Des2 = null;
    target.tvTime1Advice2 = null;
    target.tvTime3 = null;
    target.tvTime1Des3 = null;
    target.tvTime1Advice3 = null;
    target.checkboxBreakfast = null;
    target.rlBreakfast = null;
    target.checkboxLunch = null;
    target.rlLunch = null;
    target.checkboxDinner = null;
    target.rlDinner = null;
  }
}
