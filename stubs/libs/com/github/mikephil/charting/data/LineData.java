// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data): the chart's lines.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();

    public LineData(ILineDataSet... dataSets) {
        this.dataSets.addAll(Arrays.asList(dataSets));
    }

    public List<ILineDataSet> getDataSets() { return dataSets; }

    /**
     * An index out of range throws here, unlike MPAndroidChart, which returns null for it.
     */
    public ILineDataSet getDataSetByIndex(int index) { return dataSets.get(index); }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Removes every line. */
    public void clearValues() { dataSets.clear(); }

    /** Ignored: values are drawn in the default typeface. */
    public void setValueTypeface(Typeface typeface) { }
}
