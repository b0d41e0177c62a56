package com.solrorix.fsrank.healthyfatscale.widget;

import android.content.Context;
import android.view.View;

/**
 * Blank header row that MeasurementReportActivity adds above each report list through
 * LRecyclerViewAdapter.addHeaderView.
 */
public class SampleHeader extends View {

    public SampleHeader(Context context) {
        super(context);
    }
}
