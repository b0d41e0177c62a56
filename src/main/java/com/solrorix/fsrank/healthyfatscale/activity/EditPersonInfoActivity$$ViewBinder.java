/*
 * Connects the edit-profile layout to an EditPersonInfoActivity. bind looks up each view by its
 * layout id, casts it to the field's type and stores it in the target. For nine of those views it
 * also sets a click listener that forwards to target.onClick, so a single switch on the view id
 * handles every tap. unbind undoes only the field half, by nulling all seventeen references.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;

/**
 * T is bounded by EditPersonInfoActivity so the package-private view fields and onClick can be
 * assigned and called directly.
 */
public class EditPersonInfoActivity$$ViewBinder<T extends EditPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are located, and source is the object it searches, such as the
   * activity when ButterKnife.bind(this) is used; each id is looked up on its own, so the order of
   * lookups carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is absent from the layout, so a
    // removed or renamed id fails at bind time rather than as a null later; the found view is kept
    // in the local so the listener below is attached to exactly the bound view.
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    // The debouncing listener ignores clicks that follow one still being handled, so a quick
    // double tap on back or submit does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one expression; castView throws, naming
    // the field, if the view is not of the field's declared type.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'"), R.id.mTvRight, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civ_head' and method 'onClick'");
    target.civ_head = finder.castView(view, R.id.civ_head, "field 'civ_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_account = finder.castView(finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'"), R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.mine_info, "field 'mine_info' and method 'onClick'");
    target.mine_info = finder.castView(view, R.id.mine_info, "field 'mine_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'");
    target.tvUserSex = finder.castView(finder.findRequiredView(source, R.id.tvUserSex, "field 'tvUserSex'"), R.id.tvUserSex, "field 'tvUserSex'");
    target.tvUserBirthday = finder.castView(finder.findRequiredView(source, R.id.tvUserBirthday, "field 'tvUserBirthday'"), R.id.tvUserBirthday, "field 'tvUserBirthday'");
    target.tvUserHeight = finder.castView(finder.findRequiredView(source, R.id.tvUserHeight, "field 'tvUserHeight'"), R.id.tvUserHeight, "field 'tvUserHeight'");
    target.tvUserWeight = finder.castView(finder.findRequiredView(source, R.id.tvUserWeight, "field 'tvUserWeight'"), R.id.tvUserWeight, "field 'tvUserWeight'");
    view = finder.findRequiredView(source, R.id.rlUserNickName, "field 'rlUserNickName' and method 'onClick'");
    target.rlUserNickName = finder.castView(view, R.id.rlUserNickName, "field 'rlUserNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlUserSex, "field 'rlUserSex' and method 'onClick'");
    target.rlUserSex = finder.castView(view, R.id.rlUserSex, "field 'rlUserSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBirth, "field 'rlBirth' and method 'onClick'");
    target.rlBirth = finder.castView(view, R.id.rlBirth, "field 'rlBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlHeight, "field 'rlHeight' and method 'onClick'");
    target.rlHeight = finder.castView(view, R.id.rlHeight, "field 'rlHeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlWeight, "field 'rlWeight' and method 'onClick'");
    target.rlWeight = finder.castView(view, R.id.rlWeight, "field 'rlWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mBtNext, "field 'mBtNext' and method 'onClick'");
    target.mBtNext = finder.castView(view, R.id.mBtNext, "field 'mBtNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulling the references lets the views be collected; the click listeners set in bind stay on
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.civ_head = null;
    target.tv_account = null;
    target.mine_info = null;
    target.tvUserName = null;
    target.tvUserSex = null;
    target.tvUserBirthday = null;
    target.tvUserHeight = null;
    target.tvUserWeight = null;
    target.rlUserNickName = null;
    target.rlUserSex = null;
    target.rlBirth = null;
    target.rlHeight = null;
    target.rlWeight = null;
    target.mBtNext = null;
  }
}
