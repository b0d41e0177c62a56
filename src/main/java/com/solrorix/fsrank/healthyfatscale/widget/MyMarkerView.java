/*
 * Each time the chart highlights a point, refreshContent writes that point's y value into the
 * layout's tvContent text, and getOffset then places the marker relative to the point.
 */
package com.solrorix.fsrank.healthyfatscale.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.solrorix.fsrank.healthyfatscale.R;

import java.util.Locale;

/**
 * Chart marker showing the tapped point's value with one decimal, e.g. 72.4, centred above the
 * point.
 */
public class MyMarkerView extends MarkerView {
    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Locale.US keeps a dot as the decimal separator whatever the phone's language, and %.1f
        // rounds, so a y of 72.46 shows as 72.5.
        tvContent.setText(String.format(Locale.US, "%.1f", e.getY()));
        // The text is set before this call so that, once the base class lays the marker out again,
        // the width getOffset reads fits the new value.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The offset is taken from the point: minus half the width centres the marker, and minus
        // the full height puts its bottom edge on the point, so a 100 by 40 marker gets (-50,
        // -40).
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
