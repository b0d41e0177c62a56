package com.solrorix.fsrank.healthyfatscale.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * With the translucent system bars the content reaches under the navigation bar; this keeps it
 * within the visible frame.
 */
public class AndroidWorkaround {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** Sizes the content view to end where the visible frame (above the navigation bar) ends. */
    public static void assistActivity(final View content) {
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int usableHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int[] location = new int[2];
                content.getLocationOnScreen(location);
                int height = r.bottom - location[1];
                if (height > 0 && height != usableHeight) {
                    usableHeight = height;
                    ViewGroup.LayoutParams params = content.getLayoutParams();
                    params.height = usableHeight;
                    content.requestLayout();
                }
            }
        });
    }
}
