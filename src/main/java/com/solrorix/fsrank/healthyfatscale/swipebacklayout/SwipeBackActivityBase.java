/*
 * Declares three methods an implementer supplies: return its SwipeBackLayout, switch swipe-back on
 * or off, and scroll to finish.
 */
package com.solrorix.fsrank.healthyfatscale.swipebacklayout;

public interface SwipeBackActivityBase {
    public abstract SwipeBackLayout getSwipeBackLayout();

    public abstract void setSwipeBackEnable(boolean enable);

    public abstract void scrollToFinishActivity();
}
