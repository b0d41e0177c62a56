/*
 * Fills MainActivity's two view fields from the layout. bind looks up radioGroup1 and radio_mine
 * in the source, fails with the quoted description if either is missing, and casts each view to
 * its field type. unbind undoes this.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.solrorix.fsrank.healthyfatscale.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radioGroup1, "field 'mRadioGroup'");
    target.mRadioGroup = finder.<RadioGroup>castView(view, R.id.radioGroup1, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.radio_mine, "field 'radio_mine'");
    target.radio_mine = finder.<BGABadgeRadioButton>castView(view, R.id.radio_mine, "field 'radio_mine'");
  }

  /**
   * Nulling both fields drops the activity's view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mRadioGroup = null;
    target.radio_mine = null;
  }
}
