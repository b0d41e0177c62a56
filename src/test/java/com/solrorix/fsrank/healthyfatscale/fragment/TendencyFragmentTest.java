/*
 * Checks the Trend tab's chart built from a member's records. Records are stored through
 * HomeFragmentTest's helpers, the tab is opened from the main screen, series() reads the plotted
 * values and tap() picks a point by touching the chart. The chart keeps one point per day, the
 * lightest record of that day: of 70.6 and 70.2 on the same day, only 70.2 is plotted. The fat and
 * muscle buttons switch what is plotted, and the weight, fat and BMI readouts follow the tapped
 * day.
 */
package com.solrorix.fsrank.healthyfatscale.fragment;

import static com.solrorix.fsrank.healthyfatscale.fragment.HomeFragmentTest.day;
import static com.solrorix.fsrank.healthyfatscale.fragment.HomeFragmentTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19: the Trend tab's chart of the member's days. */
@RunWith(RobolectricTestRunner.class)
public class TendencyFragmentTest {

    /**
     * Reads the first data set's y values, formatted with one decimal in Locale.US so the decimal
     * mark is a dot under any default locale; a y of 70.2f gives "70.2".
     */
    static List<String> series(TendencyFragment trend) {
        List<String> values = new ArrayList<>();
        ILineDataSet line = trend.mChart.getData().getDataSets().get(0);
        for (int i = 0; i < line.getEntryCount(); i++) {
            values.add(String.format(Locale.US, "%.1f", line.getEntryForIndex(i).getY()));
        }
        return values;
    }

    /**
     * A finger taps the chart at x until its readout shows weight: a fetch still under way when
     * the tab opened shows its days again afterwards, resetting the readout to the middle day.
     */
    static void tap(TendencyFragment trend, float x, String weight) {
        // Repeats the tap while time passes, until the readout matches, because a late fetch can
        // reset it after a tap.
        Host.passUntil("the tapped day's weight " + weight, () -> {
            long t = SystemClock.uptimeMillis();
            // Only x picks the entry; y is just kept inside the chart at half its height.
            float y = trend.mChart.getHeight() / 2f;
            trend.mChart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // A down and an up at the same point 50 ms apart make one tap.
            trend.mChart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            return trend.TVWeight.getText().toString().equals(weight);
        });
    }

    @Test
    public void trendChartsTheLightestRecordOfEachDayPerTab() throws Exception {
        HomeFragmentTest.phone("trend19");
        // Four records over three days: the day(2, …) pair at 8 and 20 collapses to one point, so
        // three entries are awaited.
        record(71.0f, day(3, 8), 500);
        record(70.6f, day(2, 8), 520);
        record(70.2f, day(2, 20), 480);
        record(69.8f, day(1, 8), 510);
        Activity main = HomeFragmentTest.home().getActivity();
        main.findViewById(R.id.radio_tendency).performClick();
        TendencyFragment trend = HomeFragmentTest.tab(main, TendencyFragment.class);
        Host.await("the days", () -> trend.mChart.getData() != null && trend.mChart.getData().getEntryCount() == 3);
        Host.pass(200);
        assertEquals(List.of("71.0", "70.2", "69.8"), series(trend));
        // With three days the readout starts on the middle one, index 1, which is 70.2.
        assertEquals("70.2", trend.TVWeight.getText().toString());

        main.findViewById(R.id.radio_fat).performClick();
        List<String> fat = series(trend);
        main.findViewById(R.id.radio_muscle).performClick();
        List<String> muscle = series(trend);
        assertNotEquals(fat, muscle);
        // The fat series must differ from the weight values, showing the buttons really switch the
        // plotted quantity.
        assertNotEquals(List.of("71.0", "70.2", "69.8"), fat);

        // The right edge picks the last point, 69.8; the fat readout must match that day's value
        // in the fat series.
        tap(trend, trend.mChart.getWidth() - 1, "69.8");
        assertEquals(fat.get(2), trend.TVFat.getText().toString());
        assertEquals("22.8", trend.TvBMI.getText().toString());
        // The left edge picks the first point, 71.0.
        tap(trend, 1, "71.0");
        assertEquals(fat.get(0), trend.TVFat.getText().toString());
    }
}
