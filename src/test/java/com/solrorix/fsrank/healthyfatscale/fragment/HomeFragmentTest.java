/*
 * Robolectric tests of the Home tab, with static helpers that other tests reuse. Each test posts
 * records for the current member to the test server, then launches MainActivity through home(). It
 * checks the header values, the record list, deleting from three screens, the weight warning and
 * switching members. day() builds timestamps relative to today, and record() posts a measurement
 * for whoever is the current member. rows() binds every record row into a "date|weight unit"
 * string, while row(), press(), pull() and confirm() drive the UI. home() reads the server's
 * record count before launching, so records must be posted before it is called. A test may replace
 * the default TimeZone; phoneZone() resets it after each test.
 */
package com.solrorix.fsrank.healthyfatscale.fragment;

import static com.solrorix.fsrank.healthyfatscale.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.MainActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MeasureExceptionActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MeasureReportHintActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MeasurementReportActivity;
import com.solrorix.fsrank.healthyfatscale.activity.PersonInfoActivity;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J15, J17, J18, J20: the Home tab over the records the server holds for the current member. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The time daysBack days before today's midnight plus hour hours. */
    public static long day(int daysBack, int hour) {
        // Whole days count as 86400 s and hours as 3600 s, whatever the zone's clock changes. For
        // example, day(2, 8) is the base minus 172800 s plus 28800 s.
        return TimeUtils.getTimeStampEnd(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay())
                - daysBack * 86400L + hour * 3600L;
    }

    /** A measurement of the current member at the server (Host.record); its record id. */
    public static String record(float weight, long datetime, int... impe) {
        // The member id is read at call time, so records go to whichever member is current. impe
        // is passed on as given: one value, several, or none.
        return Host.record(new SettingManager(RuntimeEnvironment.getApplication()).getMemberId(), weight, datetime, impe);
    }

    /** The phone with a logged-in account named name. */
    public static Application phone(String name) throws Exception {
        Application app = Host.phone();
        Host.loggedIn(name);
        return app;
    }

    /** Launches the app and gives its Home tab once the phone holds the server's records and shows the first ones. */
    public static HomeFragment home() {
        // The server count is taken before launching, so records posted after this line are not
        // waited for.
        int records = Host.server().records(new SettingManager(RuntimeEnvironment.getApplication()).getMemberId()).size();
        Host.launch();
        MainActivity main = Host.next(MainActivity.class);
        HomeFragment home = tab(main, HomeFragment.class);
        // The phone has synced once the application's count equals the server's count.
        Host.await("the records kept on the phone", () -> FatScalesApplication.count == records);
        // The list first binds at most 10 records: 12 records give 10 rows, 3 records give 3.
        Host.await("Home's first records", () -> rows(home).size() == Math.min(records, 10));
        Host.pass(200);
        return home;
    }

    public static <T extends Fragment> T tab(Activity main, Class<T> type) {
        // Idling first lets pending fragment transactions run, so a tab that was just clicked is
        // among getFragments().
        Host.idle();
        // The first fragment of the requested type wins; if there is none, an AssertionError
        // naming the type is thrown.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list's record rows as the list binds them: "date header|weight unit". */
    static List<String> rows(HomeFragment home) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter list = home.mRecyclerView.getAdapter();
        // Position 0 is the header and the last position is the footer, so the loop skips both. A
        // list holding only those two gives an empty result.
        for (int i = 1; i < list.getItemCount() - 1; i++) {
            // Each row is created and bound fresh instead of read from the screen, so rows
            // scrolled out of view are included too.
            RecyclerView.ViewHolder holder = list.createViewHolder(home.mRecyclerView, list.getItemViewType(i));
            list.bindViewHolder(holder, i);
            View row = holder.itemView;
            TextView date = row.findViewById(R.id.tvDate);
            // A hidden date header adds nothing, as for the second record of a day, which gives
            // "|154.5 lb".
            rows.add((date.getVisibility() == View.VISIBLE ? date.getText() : "") + "|" + text(row, R.id.tvWeight_1)
                    + " " + text(row, R.id.tvWeightKg_1));
        }
        return rows;
    }

    /** The shown row of the list's record i (from 0), scrolled into view. */
    public static View row(HomeFragment home, int i) {
        // Adapter positions are shifted by one for the header.
        home.mRecyclerView.scrollToPosition(i + 1);
        // Time runs until the row has a view holder; reading it earlier would return null.
        Host.passUntil("record " + i + " shown", () -> home.mRecyclerView.findViewHolderForAdapterPosition(i + 1) != null);
        return home.mRecyclerView.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.rlDaytimeDetails_1);
    }

    /** Presses the latest dialog's confirm button. */
    public static void confirm() {
        // Only the newest dialog is used, and it must be an AlertDialog with a positive button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A finger drags the list down from its top. */
    static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        // The drag goes 350 px down, from y 50 to y 400, over 200 ms of event time. All three
        // events are sent at once, without the clock moving between them.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** A finger holds the view past the long-press time, then lifts. */
    static void press(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Time passes 200 ms beyond the long-press timeout so the long-press callback can fire
        // while the finger is still down.
        Host.pass(ViewConfiguration.getLongPressTimeout() + 200);
        // The up event uses the clock after the wait, matching a finger that was really held.
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        Host.idle();
    }

    static String lb(float kg) {
        // Converts at 2.2046 lb per kg, with one decimal and Locale.US for a dot: 70 kg gives
        // 154.322, shown as "154.3 lb".
        return String.format(Locale.US, "%.1f lb", kg * 2.2046f);
    }

    /** A zone whose clocks went forward an hour at 2:00 two days ago, as in spring, and go back in 100 days. */
    static TimeZone springForward() {
        // The dates are read from a UTC calendar: two days ago, then 100 days after that.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.add(Calendar.DATE, -2);
        int month = day.get(Calendar.MONTH), date = day.get(Calendar.DATE);
        day.add(Calendar.DATE, 100);
        // With day of week 0, each rule falls on that exact date at 7200000 ms (2:00). The raw
        // offset is 0 and the default one-hour saving applies.
        return new SimpleTimeZone(0, "Spring", month, date, 0, 7200000, day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 7200000);
    }

    @After
    public void phoneZone() {
        // null restores the system default zone, so a later test does not inherit springForward().
        TimeZone.setDefault(null);
    }

    @Test
    public void homeListsRecordsNewestFirstInTheUnitSetInMine() throws Exception {
        // The zone is set before anything else so the phone and every timestamp see the clock
        // change two days ago.
        TimeZone.setDefault(springForward());
        Application app = phone("home15");
        // Weight unit 0 is pounds, matching the lb texts expected below.
        new SettingManager(app).setWeightUnit(0);
        // For each day from 6 back to 1, a 20:00 record of 70 + (d − 1)·0.5 kg and an 8:00 record
        // 0.2 kg heavier. Yesterday therefore has 70.0 and 70.2 kg.
        for (int d = 6; d >= 1; d--) {
            record(70 + (d - 1) * 0.5f + 0.2f, day(d, 8), 500);
            record(70 + (d - 1) * 0.5f, day(d, 20), 510);
        }
        HomeFragment home = home();
        // The newest record, yesterday 20:00 at 70.0 kg, gives 70 × 2.2046 = 154.322, split over
        // three views as "154.3lb".
        assertEquals("154.3lb", "" + home.tvWeightTitle.getText() + home.tvWeightDot.getText() + home.tvKG.getText());
        assertEquals("22.9", home.tvBMINum.getText().toString());
        assertTrue(home.tvFatNum.getText().toString().matches("\\d\\d\\.\\d%"));
        // The newest weight is 0.2 kg below the record before it, so the text starts with the down
        // message for 0.2 × 2.2046 lb.
        assertTrue(home.tvFatCompareToLast.getText().toString().startsWith(
                String.format(Locale.US, app.getString(R.string.errorCompareWeightDown_1), 0.2f * 2.2046f)));

        List<String> expected = new ArrayList<>();
        // Newest first: each day's 20:00 record carries the date header, with the yesterday or
        // day-before-yesterday prefix for d 1 and 2. The 8:00 record follows without a header.
        for (int d = 1; d <= 6; d++) {
            String date = (d == 1 ? app.getString(R.string.yesterday) : d == 2 ? app.getString(R.string.the_day_before_yesterday) : "")
                    + TimeUtils.stampToMonthDay("" + day(d, 8), app);
            expected.add(date + "|" + lb(70 + (d - 1) * 0.5f));
            expected.add("|" + lb(70 + (d - 1) * 0.5f + 0.2f));
        }
        assertEquals(expected.subList(0, 10), rows(home));
        home.mRecyclerView.scrollBy(0, 10000);
        // Scrolling far down loads the remaining two of the 12 records.
        Host.passUntil("more records", () -> rows(home).size() == 12);
        assertEquals(expected, rows(home));

        // This record, one second old, exists only at the server until the pull below makes the
        // phone fetch it.
        record(70.3f, TimeUtils.getCurrentUnixTime() - 1, 520);
        // The list goes back to the top first, because the pull gesture starts from there.
        home.mRecyclerView.scrollBy(0, -10000);
        pull(home.mRecyclerView);
        String today = app.getString(R.string.today) + TimeUtils.stampToMonthDay("" + TimeUtils.getCurrentUnixTime(), app);
        Host.passUntil("today's record on top", () -> rows(home).size() == 10 && rows(home).get(0).equals(today + "|" + lb(70.3f)));
        // 70.3 × 2.2046 = 154.98, shown as 155.0lb.
        assertEquals("155.0lb", "" + home.tvWeightTitle.getText() + home.tvWeightDot.getText() + home.tvKG.getText());
    }

    @Test
    public void deletesARecordFromTheListTheReportAndTheErrorScreen() throws Exception {
        Application app = phone("home17");
        String member = new SettingManager(app).getMemberId();
        // A record with impedance 500, one with impedance 0, and the newest with 510. Newest
        // first, row 0 is the 510 record.
        String good = record(70.5f, day(3, 8), 500);
        String error = record(71.0f, day(2, 8), 0);
        record(70.0f, day(1, 8), 510);
        HomeFragment home = home();
        MainActivity main = (MainActivity) home.getActivity();
        // The trend tab is opened once so its chart exists and can be checked after each deletion.
        main.findViewById(R.id.radio_tendency).performClick();
        TendencyFragment trend = tab(main, TendencyFragment.class);
        Host.await("the trend", () -> trend.mChart.getData() != null && trend.mChart.getData().getEntryCount() == 3);
        main.findViewById(R.id.radio_home).performClick();

        // A long press on the newest row asks for deletion, and no screen may open behind the
        // dialog.
        press(row(home, 0));
        assertNull("opened behind the dialog", shadowOf(app).getNextStartedActivity());
        confirm();
        Host.passUntil("the list without it", () -> rows(home).size() == 2);
        assertEquals(List.of(good, error), ids(member));
        assertEquals(2, DataManager.countAllFatData(member));
        // With the impedance-0 record now newest, the fat value reads "- -".
        assertEquals("- -", home.tvFatNum.getText().toString());
        Host.passUntil("the trend without it", () -> trend.mChart.getData().getEntryCount() == 2);

        // The impedance-0 record opens the hint screen; deleting from there also finishes that
        // screen.
        row(home, 0).performClick();
        MeasureReportHintActivity hint = Host.next(MeasureReportHintActivity.class);
        hint.findViewById(R.id.btDelete).performClick();
        confirm();
        Host.passUntil("the list without the error", () -> rows(home).size() == 1);
        assertTrue(hint.isFinishing());
        assertEquals(List.of(good), ids(member));
        assertEquals(1, DataManager.countAllFatData(member));

        row(home, 0).performClick();
        MeasurementReportActivity report = Host.next(MeasurementReportActivity.class);
        // The last record opens the full report, where the right title button deletes it.
        report.findViewById(R.id.mTvRight).performClick();
        confirm();
        Host.passUntil("an empty list", () -> rows(home).isEmpty());
        assertTrue(report.isFinishing());
        assertEquals(List.of(), ids(member));
        assertEquals(0, DataManager.countAllFatData(member));
        assertEquals(View.VISIBLE, home.rlNoData.getVisibility());
        assertEquals(app.getString(R.string.noDataHint), home.tvFatCompareToLast.getText().toString());
    }

    static List<String> ids(String member) {
        List<String> ids = new ArrayList<>();
        // Ids come in the order the server lists its records.
        Host.server().records(member).forEach(r -> ids.add(r.get("id").getAsString()));
        return ids;
    }

    @Test
    public void weightFarFromTheAverageOpensTheWarning() throws Exception {
        phone("home18");
        record(70.0f, day(3, 8), 500);
        record(70.0f, day(2, 8), 500);
        // Yesterday's 82 kg lies far from the two earlier 70 kg records, which is the case that
        // shows the question icon.
        record(82.0f, day(1, 8), 500);
        HomeFragment home = home();
        assertEquals(View.VISIBLE, home.ivQuestion.getVisibility());
        home.ivQuestion.performClick();
        MeasureExceptionActivity warning = Host.next(MeasureExceptionActivity.class);
        assertTrue(((TextView) warning.findViewById(R.id.tvWeightError)).getText().toString().endsWith("82.0kg"));
    }

    @Test
    public void avatarSwitchesMemberOnEveryTabAndOffersTheAddForm() throws Exception {
        Application app = phone("home20");
        SettingManager settings = new SettingManager(app);
        record(70.0f, day(1, 8), 500);
        // A second member named Kid is created at the server for the same account before launch,
        // so the sync brings both members.
        String kid = Host.member(settings.getSolroRix(), "Kid", "0", "120.0", "25.0", TimeUtils.getTimeStamp(2015, 3, 4));
        HomeFragment home = home();
        Host.await("both members on the phone", () -> DataManager.selectAllMemberInfo().size() == 2);
        MainActivity main = (MainActivity) home.getActivity();
        main.findViewById(R.id.radio_tendency).performClick();
        TendencyFragment trend = tab(main, TendencyFragment.class);
        Host.await("the trend", () -> trend.mChart.getData() != null && trend.mChart.getData().getEntryCount() == 1);

        // The avatar in the activity's head opens the member dialog, and picking Kid makes Kid the
        // current member.
        main.findViewById(R.id.rlHead).performClick();
        memberCell("Kid").performClick();
        // Kid has no records, so Home shows the no-data view and the trend empties, both naming
        // Kid.
        Host.passUntil("Kid's Home", () -> home.rlNoData.getVisibility() == View.VISIBLE);
        assertEquals(kid, settings.getMemberId());
        assertEquals("Kid", home.tvCount.getText().toString());
        assertEquals(0, rows(home).size());
        Host.passUntil("Kid's trend", () -> trend.mChart.getData().getEntryCount() == 0);
        assertEquals("Kid", trend.tvCount.getText().toString());

        main.findViewById(R.id.radio_home).performClick();
        // Home's own avatar opens the same dialog. Its add cell starts PersonInfoActivity, with
        // the extra AddMember set to that cell's text.
        home.civ_head.performClick();
        memberCell(app.getString(R.string.addNewMember)).performClick();
        assertEquals(app.getString(R.string.addNewMember),
                Host.next(PersonInfoActivity.class).getIntent().getStringExtra("AddMember"));
    }

    /** The cell of the open member dialog that shows name. */
    static View memberCell(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 200 ms pass so the dialog's RecyclerView lays out its cells before they are read.
        Host.pass(200);
        RecyclerView cells = dialog.findViewById(R.id.oRvAddMember);
        // Only laid-out children are searched, so the named cell must be on screen; if none
        // matches, an AssertionError is thrown.
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (text(cells.getChildAt(i), R.id.tvName).equals(name)) return cells.getChildAt(i);
        }
        throw new AssertionError("no member " + name);
    }
}
