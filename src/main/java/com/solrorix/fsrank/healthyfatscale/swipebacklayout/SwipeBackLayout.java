package com.solrorix.fsrank.healthyfatscale.swipebacklayout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layout a SwipeBackActivityBase activity hosts; no activity of the app implements that
 * contract, so only the type is needed.
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }
}
