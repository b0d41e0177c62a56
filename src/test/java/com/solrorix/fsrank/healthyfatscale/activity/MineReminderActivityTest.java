/*
 * Opens the reminder screen from the Mine tab, sets meal times on a picker dialog's hour and
 * minute wheels, and checks the three rows' background colours as their checkboxes are toggled.
 * Each picker is read as the latest dialog Robolectric recorded, so the tap that opens it must
 * come first.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import static com.solrorix.fsrank.healthyfatscale.Host.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.fragment.MineFragmentTest;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J26: the reminder times picked on the wheels, and the switches colouring their rows. */
@RunWith(RobolectricTestRunner.class)
public class MineReminderActivityTest {

    private static int colour(View row) {
        // Throws ClassCastException if a row's background is not a ColorDrawable.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void timesPickedAndSwitchesColourRows() throws Exception {
        Application app = Host.phone();
        Host.loggedIn("Jorun");
        Host.tap(MineFragmentTest.mineTab().findViewById(R.id.rlMineReminder));
        MineReminderActivity reminder = Host.next(MineReminderActivity.class);
        // The lunch time is kept, so that after the cancel below the row's text can be compared
        // with it.
        String lunch = text(reminder, R.id.tvTime2);

        Host.tap(reminder.findViewById(R.id.tvTime1));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheelview_hour)).setCurrentItem(6);
        ((WheelView) picker.findViewById(R.id.wheelview_minute)).setCurrentItem(45);
        picker.findViewById(R.id.tv_confirm).performClick();
        // Hour 6 and minute 45 show zero-padded, as "06:45".
        assertEquals("06:45", text(reminder, R.id.tvTime1));
        // The next picker starts at the last time confirmed; cancel keeps the row's time.
        Host.tap(reminder.findViewById(R.id.tvTime2));
        picker = ShadowDialog.getLatestDialog();
        // Only the hour wheel is checked for carrying over the last confirmed time.
        assertEquals(6, ((WheelView) picker.findViewById(R.id.wheelview_hour)).getCurrentItem());
        picker.findViewById(R.id.tv_cancel).performClick();
        assertEquals(lunch, text(reminder, R.id.tvTime2));
        Host.tap(reminder.findViewById(R.id.tvTime3));
        // The third picker is confirmed without moving its wheels, so it takes the time it opened
        // on and the dinner row also reads "06:45".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("06:45", text(reminder, R.id.tvTime3));

        int[] boxes = {R.id.checkboxBreakfast, R.id.checkboxLunch, R.id.checkboxDinner};
        int[] rows = {R.id.rlBreakfast, R.id.rlLunch, R.id.rlDinner};
        // boxes and rows pair by index. Each checkbox is clicked twice: the first click turns its
        // row white and the second returns it to com_grey.
        for (int i = 0; i < boxes.length; i++) {
            reminder.findViewById(boxes[i]).performClick();
            assertEquals(app.getColor(R.color.white), colour(reminder.findViewById(rows[i])));
            reminder.findViewById(boxes[i]).performClick();
            assertEquals(app.getColor(R.color.com_grey), colour(reminder.findViewById(rows[i])));
        }
    }
}
