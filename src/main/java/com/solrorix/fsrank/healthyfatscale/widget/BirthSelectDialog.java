/*
 * Shows a year, month and day wheel picker in a dialog and reports the confirmed date to a
 * listener. Changing the year or month rebuilds the day wheel with 31, 30, 29 or 28 entries, by
 * month and leap year, and clamps the chosen day into range. When scrolling ends on any wheel, the
 * title text is refreshed. The wheels open at the date last confirmed, kept in shared preferences,
 * or at fixed default indexes the first time. Confirming saves the date, updates the title and
 * calls the listener with a 1-based month and day; cancelling saves nothing.
 */
package com.solrorix.fsrank.healthyfatscale.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import org.xutils.common.util.LogUtil;

public class BirthSelectDialog {

    /**
     * The year wheel spans the current year minus 99 up to last year, so index 0 is the current
     * year minus 99 and index 98 is last year. Both bounds are computed once when the class loads,
     * not for each dialog.
     */
    private static int START_YEAR = TimeUtils.getCurrentYear() - 99, END_YEAR = TimeUtils.getCurrentYear() - 1;

    public static void setBirthSelectDialog(final Context context, final OnSelectBirthdayListener listener){

        final Dialog dialog = new Dialog(context, R.style.no_title);
        dialog.getWindow().setWindowAnimations(R.style.dialog_menu_animStyle);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = View.inflate(context, R.layout.dialog_select_birthday, null);
        final TextView textview_title = (TextView) view.findViewById(R.id.tvBirthMD_show);

        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        final WheelView wheelview_year = (WheelView) view.findViewById(R.id.wheelview_year);
        final WheelView wheelview_month = (WheelView) view.findViewById(R.id.wheelview_month);
        final WheelView wheelview_day = (WheelView) view.findViewById(R.id.wheelview_day);
        // All three wheels wrap around, so scrolling past the last entry continues at the first.
        wheelview_year.setCyclic(true); //是否可循环滑动
        wheelview_month.setCyclic(true);
        wheelview_day.setCyclic(true);
        dialog.setContentView(view);
        dialog.show();
        // Month numbers are compared as strings built from month index + 1. Months in neither list
        // fall to the February branch.
        String months_big[] = {"1", "3", "5", "7", "8", "10", "12"}; // 大月份
        String months_little[] = {"4", "6", "9", "11"}; // 小月份
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);
        wheelview_year.setVisibleItems(6); // 可见项数
        wheelview_year.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_year.setWheelForeground(R.drawable.wheel_val_holo);
        wheelview_year.setViewAdapter(new NumericWheelAdapter(context, START_YEAR, END_YEAR));
        wheelview_year.setCurrentItem(80); // 初始化时显示的条目
        // When the year changes, the day wheel is rebuilt for the month currently shown, because
        // only February depends on the year. newValue is an index, so the year is START_YEAR +
        // newValue.
        wheelview_year.addChangingListener((wheelView, oldValue, newValue) -> {
            int year_num = newValue + START_YEAR;
            // 月份
            if (list_big.contains(String.valueOf((wheelview_month.getCurrentItem() + 1)))) {
                wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
            } else if (list_little.contains(String.valueOf(wheelview_month
                    .getCurrentItem() + 1))) {
                wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
            } else {
                // Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by 400,
                // is a leap year. So 1900 gives 28 days and 2000 gives 29.
                if (((year_num % 4 == 0) && (year_num % 100 != 0)) || (year_num % 400 == 0)) {
                    wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
                } else {
                    wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
                }
            }
            // A fresh adapter can be shorter than the old one, so the day index is capped at the
            // last entry. For example, day index 30 (the 31st) becomes 29 (the 30th) when April is
            // shown.
            wheelview_day.setCurrentItem(Math.min(wheelview_day.getCurrentItem(), wheelview_day.getViewAdapter().getItemsCount() - 1));
        });
        wheelview_month.setVisibleItems(4);
        wheelview_month.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_month.setWheelForeground(R.drawable.wheel_val_holo);
        wheelview_month.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
        wheelview_month.setCurrentItem(4);
        // Uses the same day-count rule as the year listener, but driven by the new month and the
        // year currently shown.
        wheelview_month.addChangingListener((wheelView, oldValue, newValue) -> {
            int month_num = newValue + 1;
            // 判断大小月及是否闰年,用来确定"日"的数据
            if (list_big.contains(String.valueOf(month_num))) {
                wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
            } else if (list_little.contains(String.valueOf(month_num))) {
                wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
            } else {
                if ((wheelview_year.getCurrentItem() + START_YEAR) % 4 == 0
                        && (wheelview_year.getCurrentItem() + START_YEAR) % 100 != 0
                        || (wheelview_year.getCurrentItem() + START_YEAR) % 400 == 0) {
                    wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
                } else {
                    wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
                }
            }
            wheelview_day.setCurrentItem(Math.min(wheelview_day.getCurrentItem(), wheelview_day.getViewAdapter().getItemsCount() - 1));
        });
        // 设置日期滚轮
        wheelview_day.setVisibleItems(4);
        wheelview_day.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_day.setWheelForeground(R.drawable.wheel_val_holo);
        // Sets the initial day count from the month index set above: index 4 is month 5, so 31
        // days. The February branch here uses 29 without checking the year.
        if (list_big.contains(String.valueOf(wheelview_month.getCurrentItem() + 1))) {
            wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
        } else if (list_little.contains(String.valueOf(wheelview_month.getCurrentItem() + 1))) {
            wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
        } else {
            wheelview_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
        }
        wheelview_day.setCurrentItem(6);
        // Saved month and day are wheel indexes and the year is the year itself, since START_YEAR
        // moves with the calendar year; -1 means nothing has been confirmed yet.
        int year_Current = UtilSharedPreference.getIntValue(context, "YEARPicked", -1);
        int month_Current = UtilSharedPreference.getIntValue(context, "MONTHCurrent", -1);
        int day_Current = UtilSharedPreference.getIntValue(context, "DAYCurrent", -1);
        // First-time positions are year index 70 (the current year minus 29), month index 5 (month
        // 6) and day index 5 (the 6th).
        if (year_Current == -1) {
            wheelview_year.setCurrentItem(70); // 初始化时显示的条目
        } else {
            // The saved year is converted back to an index against the current START_YEAR, so the
            // same birth year stays selected after the range has moved.
            wheelview_year.setCurrentItem(year_Current - START_YEAR);
        }
        if (month_Current == -1) {
            wheelview_month.setCurrentItem(5); // 初始化时显示的条目
        } else {
            wheelview_month.setCurrentItem(month_Current);
        }
        if (day_Current == -1) {
            wheelview_day.setCurrentItem(5); // 初始化时显示的条目
        } else {
            wheelview_day.setCurrentItem(day_Current);
        }
        // The title combines year, month and day with separators from string resources. The same
        // text is rebuilt whenever scrolling on any wheel finishes.
        textview_title.setText((wheelview_year.getCurrentItem() + START_YEAR) + context.getString(R.string.year) + (wheelview_month.getCurrentItem() + 1) + context.getString(R.string.month) + (wheelview_day.getCurrentItem() + 1) + context.getString(R.string.day));
        wheelview_year.setOnWheelListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                textview_title.setText((wheelview_year.getCurrentItem() + START_YEAR) + context.getString(R.string.year) + (wheelview_month.getCurrentItem() + 1) + context.getString(R.string.month) + (wheelview_day.getCurrentItem() + 1) + context.getString(R.string.day));
            }
        });
        wheelview_month.setOnWheelListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                textview_title.setText((wheelview_year.getCurrentItem() + START_YEAR) + context.getString(R.string.year) + (wheelview_month.getCurrentItem() + 1) + context.getString(R.string.month) + (wheelview_day.getCurrentItem() + 1) + context.getString(R.string.day));
            }
        });
        wheelview_day.setOnWheelListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                textview_title.setText((wheelview_year.getCurrentItem() + START_YEAR) + context.getString(R.string.year) + (wheelview_month.getCurrentItem() + 1) + context.getString(R.string.month) + (wheelview_day.getCurrentItem() + 1) + context.getString(R.string.day));
            }
        });

        // Cancel only closes the dialog; preferences and the listener are left untouched.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Converts indexes to values: the year adds START_YEAR, and the month and day add
                // 1.
                int year = wheelview_year.getCurrentItem() + START_YEAR;
                int month = wheelview_month.getCurrentItem() + 1;
                int day = wheelview_day.getCurrentItem() + 1;
                // Month and day indexes and the year are stored so the wheels reopen at the same date.
                UtilSharedPreference.saveInt(context, "MONTHCurrent", wheelview_month.getCurrentItem());
                UtilSharedPreference.saveInt(context, "YEARPicked", year);
                UtilSharedPreference.saveInt(context, "DAYCurrent", wheelview_day.getCurrentItem());
                LogUtil.d(year + "年" + month + "月" + day + "月");
                textview_title.setText(year + context.getString(R.string.year) + month + context.getString(R.string.month) + day + context.getString(R.string.day));
                // The listener is optional; with null, the choice is only saved and shown in the
                // title.
                if(listener!=null){
                    listener.getYearMonth(year, month, day);
                }
            }
        });
    }

    /**
     * Receives the confirmed date as the full year with a 1-based month and day, so month wheel
     * index 5 arrives as 6.
     */
    public interface OnSelectBirthdayListener {
        void getYearMonth(int year ,int month, int day);
    }
}
