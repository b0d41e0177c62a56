/*
 * Binds the account-and-security screen's views and click handlers by resource id. Each view
 * marked as required is looked up, cast into its field on the activity, and, where a handler is
 * declared, given a listener that forwards to the activity's single onClick. unbind releases the
 * field references afterwards.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrorix.fsrank.healthyfatscale.R;

public class AccountAndSecurityActivity$$ViewBinder<T extends com.solrorix.fsrank.healthyfatscale.activity.AccountAndSecurityActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description when the layout lacks the id, so the
     * layout and these ids must stay in step.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
          // The looked-up view is kept in a local so the same instance both fills the field and
          // receives the listener.
          view = finder.findRequiredView(source, R.id.mIbBack, "field 'mIbBack' and method 'onClick'");
          target.mIbBack = finder.castView(view, R.id.mIbBack, "field 'mIbBack'");
        // ButterKnife's debouncing listener guards against repeated clicks in quick succession
        // before passing the click to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
          target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'");
          target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.mTvRight, "field 'mTvRight'"), R.id.mTvRight, "field 'mTvRight'");
          target.tvAccount = finder.castView(finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'"), R.id.tvAccount, "field 'tvAccount'");
          target.tvEmail = finder.castView(finder.findRequiredView(source, R.id.tvEmail, "field 'tvEmail'"), R.id.tvEmail, "field 'tvEmail'");
          view = finder.findRequiredView(source, R.id.rlEmail, "field 'rlEmail' and method 'onClick'");
          target.rlEmail = finder.castView(view, R.id.rlEmail, "field 'rlEmail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
          view = finder.findRequiredView(source, R.id.rlPwdSet, "field 'rlPwdSet' and method 'onClick'");
          target.rlPwdSet = finder.castView(view, R.id.rlPwdSet, "field 'rlPwdSet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
          view = finder.findRequiredView(source, R.id.rlForgetPwd, "field 'rlForgetPwd' and method 'onClick'");
          target.rlForgetPwd = finder.castView(view, R.id.rlForgetPwd, "field 'rlForgetPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
          target.tvPwd = finder.castView(finder.findRequiredView(source, R.id.tvPwd, "field 'tvPwd'"), R.id.tvPwd, "field 'tvPwd'");
          target.tvAccountID = finder.castView(finder.findRequiredView(source, R.id.tvAccountID, "field 'tvAccountID'"), R.id.tvAccountID, "field 'tvAccountID'");

        // rlAccount only gets a click handler and has no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.rlAccount, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    }

    /**
     * Only field references are cleared; the listeners stay attached to the views, which are
     * released with the activity.
     */
    @Override public void unbind(T target) {
        target.mIbBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.tvAccount = null;
        target.tvEmail = null;
        target.rlEmail = null;
        target.rlPwdSet = null;
        target.rlForgetPwd = null;
        target.tvPwd = null;
        target.tvAccountID = null;
    }
}
