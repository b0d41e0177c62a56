/*
 * Opens a record's report from the Home list and checks what it shows: the weight, the comparison
 * with the earlier record, the metric rows split over a warn list and a health list, a row opened
 * to its bar, and the body panel. report() clicks a Home row and takes the
 * MeasurementReportActivity it started. rows() turns either list into strings, so the tests can
 * compare text. The second test sets the weight unit before any record exists. It gives one record
 * limb impedances and the other none, then checks the limb rows, the unit conversion and the error
 * screen for the failed record.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import static com.solrorix.fsrank.healthyfatscale.Host.text;
import static com.solrorix.fsrank.healthyfatscale.fragment.HomeFragmentTest.day;
import static com.solrorix.fsrank.healthyfatscale.fragment.HomeFragmentTest.home;
import static com.solrorix.fsrank.healthyfatscale.fragment.HomeFragmentTest.phone;
import static com.solrorix.fsrank.healthyfatscale.fragment.HomeFragmentTest.record;
import static com.solrorix.fsrank.healthyfatscale.fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.fragment.HomeFragment;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.widget.CustomProgressbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J16: a record's report from the Home list, and the branches it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementReportActivityTest {

    /** The rows a list of the report shows: "name value unit" for metric rows, "bar: text" for an opened one. */
    static List<String> rows(Activity report, int list) {
        // Only the children the RecyclerView has laid out are read, so rows that are off screen
        // are not in the result.
        RecyclerView rows = report.findViewById(list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A row is told apart by the view it holds: tvFatName marks a metric row and
            // customProgressBar an opened detail row. A row with neither is skipped.
            if (row.findViewById(R.id.tvFatName) != null) {
                shown.add(text(row, R.id.tvFatName) + " " + text(row, R.id.tvFatNum) + " " + text(row, R.id.tvFatRate));
            } else if (row.findViewById(R.id.customProgressBar) != null) {
                CustomProgressbar bar = row.findViewById(R.id.customProgressBar);
                // The grades are joined into the string as their text form, which the tests match
                // as a bracketed list, as in "bar [..]: text".
                shown.add("bar " + bar.getGrades() + ": " + text(row, R.id.tvDetail));
            }
        }
        return shown;
    }

    static MeasurementReportActivity report(HomeFragment home, int record) {
        // Clicking the Home row starts the report, and Host.next takes the activity it started.
        // Host.pass(200) runs before the report is handed back, so callers read it after that
        // pass.
        row(home, record).performClick();
        MeasurementReportActivity report = Host.next(MeasurementReportActivity.class);
        Host.pass(200);
        return report;
    }

    /** The report opens at its top, above its lists (laid out with real text sizes, as on a phone). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void goodRecordOpensItsReport() throws Exception {
        Application app = phone("report16");
        // Both records carry an impedance, so each is analysed. Home's row 0 turns out to be the
        // 82.0 record, and the 83.0 one is what it is compared with.
        record(83.0f, day(2, 8), 520);
        record(82.0f, day(1, 8), 500);
        MeasurementReportActivity report = report(home(), 0);
        // tvDate's grandparent is the scrolling container. A scroll of 0 means the report opens at
        // its top, not at a list lower down.
        assertEquals(0, ((View) report.findViewById(R.id.tvDate).getParent().getParent()).getScrollY());

        assertEquals("Weight: 82.0 kg", text(report, R.id.tvWeight) + " " + text(report, R.id.tvWeightKg_1));
        // The earlier 83.0 minus this 82.0 gives 1.0, which is formatted with Locale.US into
        // errorCompareWeightDown. Only the start of tvResult is checked.
        assertTrue(text(report, R.id.tvResult).startsWith(
                String.format(Locale.US, app.getString(R.string.errorCompareWeightDown), 1.0f)));
        List<String> warn = rows(report, R.id.oRVFatDataDetailWarn);
        List<String> health = rows(report, R.id.oRVFatDataDetailHealth);
        // The test does not fix how the 11 metric rows are split between the two lists. Each
        // header must show its own list's count in front of its label.
        assertEquals(11, warn.size() + health.size());
        assertEquals(warn.size() + app.getString(R.string.Warn), text(report, R.id.tvOne));
        assertEquals(health.size() + app.getString(R.string.ReleaseData), text(report, R.id.tvTwo));
        List<String> all = new ArrayList<>(warn);
        all.addAll(health);
        // rows() joins name, value and unit with spaces, so the weight row reads the weight label,
        // then "82.0", then "KG".
        assertTrue(all.toString(), all.contains(app.getString(R.string.weight) + " 82.0 KG"));

        RecyclerView healthList = report.findViewById(R.id.oRVFatDataDetailHealth);
        // Clicking the health list's second row opens it. After Host.pass the list holds exactly
        // one more row, and the row at index 1 must be a bar row with grades and detail text.
        healthList.getChildAt(1).performClick();
        Host.pass(200);
        List<String> opened = rows(report, R.id.oRVFatDataDetailHealth);
        assertEquals(health.size() + 1, opened.size());
        assertTrue(opened.get(1), opened.get(1).matches("bar \\[.+]: .+"));

        List<String> body = new ArrayList<>();
        RecyclerView panel = report.findViewById(R.id.oRVBody);
        // Body panel rows carry only a name and a number, read from tvFatName and tvFatNum.
        for (int i = 0; i < panel.getChildCount(); i++) {
            body.add(text(panel.getChildAt(i), R.id.tvFatName) + " " + text(panel.getChildAt(i), R.id.tvFatNum));
        }
        // The five rows come in a fixed order. Grade and age are whole numbers, the body type is
        // any text, and the two weights have one decimal with "kg" right after.
        assertEquals(5, body.size());
        assertTrue(body.toString(), body.get(0).matches(app.getString(R.string.bodyGrade) + " \\d+"));
        assertTrue(body.toString(), body.get(1).matches(app.getString(R.string.bodyType) + " \\S+.*"));
        assertTrue(body.toString(), body.get(2).matches(app.getString(R.string.bodyAge) + " \\d+"));
        assertTrue(body.toString(), body.get(3).matches(app.getString(R.string.noFat_weight) + " \\d+\\.\\dkg"));
        assertTrue(body.toString(), body.get(4).matches(app.getString(R.string.ideal_weight) + " \\d+\\.\\dkg"));
    }

    @Test
    public void eightElectrodesAddLimbRowsUnitsConvertAndAFailedAnalysisOpensTheErrorScreen() throws Exception {
        Application app = phone("report16b");
        // The unit is set before any record is made, so the report and its rows both show
        // converted weights.
        new SettingManager(app).setWeightUnit(2);
        // The older 72.5 record has no impedance, so its analysis fails. The newer 70.0 record
        // carries the four extra values that give the limb rows.
        record(72.5f, day(2, 8), 0);
        record(70.0f, day(1, 8), 500, 250, 255, 300, 305);
        HomeFragment home = home();

        MeasurementReportActivity report = report(home, 0);
        // With unit 2, the 70.0 record shows as 140.0, twice its value, with the jin string as its
        // unit.
        assertEquals("Weight: 140.0 " + app.getString(R.string.jin), text(report, R.id.tvWeight) + " " + text(report, R.id.tvWeightKg_1));
        List<String> all = rows(report, R.id.oRVFatDataDetailWarn);
        all.addAll(rows(report, R.id.oRVFatDataDetailHealth));
        // The 19 rows are the 11 whole-body rows of the first test plus the 8 limb rows checked
        // below.
        assertEquals(19, all.size());
        assertTrue(all.toString(), all.contains(app.getString(R.string.weight) + " 140.0 斤"));
        List<String> limbs = new ArrayList<>();
        for (int name : new int[]{R.string.fat_of_left_leg, R.string.fat_of_right_leg, R.string.fat_of_left_arm,
                R.string.fat_of_right_arm, R.string.muscle_of_left_leg, R.string.muscle_of_right_leg,
                R.string.muscle_of_left_arm, R.string.muscle_of_right_arm}) {
            // Each limb row must show a value with one decimal, then a space and a percent sign,
            // as in "23.4 %".
            assertTrue(all.toString(), all.stream().anyMatch(r -> r.matches(app.getString(name) + " \\d+\\.\\d %")));
            limbs.add(app.getString(name));
        }
        // Each row opened and closed in turn, the limb rows (last) first, so later rows reuse their bars:
        // a limb row hides its summary, a whole-body row shows it.
        for (int id : new int[]{R.id.oRVFatDataDetailWarn, R.id.oRVFatDataDetailHealth}) {
            RecyclerView list = report.findViewById(id);
            // Walking from the last child down means the clicked row's lower-indexed neighbours,
            // which are still to be visited, do not shift when its detail row is inserted below
            // it.
            for (int i = list.getChildCount() - 1; i >= 0; i--) {
                View row = list.getChildAt(i);
                // Skips children that are not metric rows, such as a detail row still on screen.
                if (row.findViewById(R.id.tvFatName) == null) continue;
                String name = text(row, R.id.tvFatName);
                row.performClick();
                Host.pass(300);
                // The detail row sits at the adapter position right after the clicked row. It is
                // found through the adapter, because child indexes change once a row is inserted.
                View detail = list.findViewHolderForAdapterPosition(list.getChildAdapterPosition(row) + 1).itemView;
                // The row's name is the assertion message, so a failure names the row that was
                // wrong.
                assertEquals(name, limbs.contains(name) ? View.GONE : View.VISIBLE, detail.findViewById(R.id.tvDetail).getVisibility());
                // The second click closes the row before the next one opens, so at most one detail
                // row exists at a time.
                row.performClick();
                Host.pass(300);
            }
        }

        // Home row 1 is the older 72.5 record, whose analysis failed. Its fat value reads "- -"
        // and a question icon shows.
        View failed = row(home, 1);
        assertEquals("- -", text(failed, R.id.tvFat_1));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ivQuestion).getVisibility());
        failed.performClick();
        MeasureReportHintActivity hint = Host.next(MeasureReportHintActivity.class);
        assertEquals(app.getString(R.string.test_error), text(hint, R.id.mTvTitle));
        // The hint screen gets the weight as recorded, 72.5, in the string extra "WEIGHT". It is
        // not the 145.0 that the chosen unit would show.
        assertEquals("72.5", hint.getIntent().getStringExtra("WEIGHT"));
    }
}
