/*
 * Binds the person-info screen's views into a PersonInfoActivity. bind looks up each of fifteen
 * view ids in source, casts the view to its field's type and stores it on target. Seven of those
 * views also get a click listener that forwards to target.onClick, which tells them apart by view
 * id. unbind sets every one of those fields back to null.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;

/**
 * Each bound field needs a matching id in the layout that source holds, since every lookup goes
 * through findRequiredView.
 */
public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after the
    // find and cast of its own view, before the next lookup overwrites it.
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that error; castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.mRbFemale, "field 'mRbFemale'");
    target.mRbFemale = finder.castView(view, R.id.mRbFemale, "field 'mRbFemale'");
    view = finder.findRequiredView(source, R.id.mRbMale, "field 'mRbMale'");
    target.mRbMale = finder.castView(view, R.id.mRbMale, "field 'mRbMale'");
    view = finder.findRequiredView(source, R.id.rlBirth, "field 'rlBirth' and method 'onClick'");
    target.rlBirth = finder.castView(view, R.id.rlBirth, "field 'rlBirth'");
    // The debouncing listener suppresses rapid repeat clicks, so one tap on the birthday row opens
    // a single picker, not several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same target.onClick, which tells the rows and buttons apart
        // by view.getId().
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
    view = finder.findRequiredView(source, R.id.mTvBirth, "field 'mTvBirth'");
    target.mTvBirth = finder.castView(view, R.id.mTvBirth, "field 'mTvBirth'");
    view = finder.findRequiredView(source, R.id.mTvHeight, "field 'mTvHeight'");
    target.mTvHeight = finder.castView(view, R.id.mTvHeight, "field 'mTvHeight'");
    view = finder.findRequiredView(source, R.id.mTvComplete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = finder.castView(view, R.id.mTvComplete, "field 'mTvComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mRGGender, "field 'mRGGender'");
    target.mRGGender = finder.castView(view, R.id.mRGGender, "field 'mRGGender'");
    view = finder.findRequiredView(source, R.id.mCetBirthNickName, "field 'mCetBirthNickName'");
    target.mCetBirthNickName = finder.castView(view, R.id.mCetBirthNickName, "field 'mCetBirthNickName'");
    view = finder.findRequiredView(source, R.id.rlWeight, "field 'rlWeight' and method 'onClick'");
    target.rlWeight = finder.castView(view, R.id.rlWeight, "field 'rlWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvWeight, "field 'mTvWeight'");
    target.mTvWeight = finder.castView(view, R.id.mTvWeight, "field 'mTvWeight'");
    view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mTvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.mTvRight, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mBtnLoginZZ, "field 'mBtnLoginZZ' and method 'onClick'");
    target.mBtnLoginZZ = finder.castView(view, R.id.mBtnLoginZZ, "field 'mBtnLoginZZ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRbFemale = null;
    target.mRbMale = null;
    target.rlBirth = null;
    target.rlHeight = null;
    target.mTvBirth = null;
    target.mTvHeight = null;
    target.mTvComplete = null;
    target.mRGGender = null;
    target.mCetBirthNickName = null;
    target.rlWeight = null;
    target.mTvWeight = null;
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mBtnLoginZZ = null;
  }
}
