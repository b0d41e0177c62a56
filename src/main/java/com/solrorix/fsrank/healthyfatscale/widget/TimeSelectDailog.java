/*
 * Shows an hour and minute wheel picker that reopens at the last confirmed positions, read from
 * shared preferences. On confirm it saves those positions and passes zero-padded hour and minute
 * strings to the listener. The static lists are rebuilt on each call and are read by both the
 * adapters and the confirm handler.
 */
package com.solrorix.fsrank.healthyfatscale.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class TimeSelectDailog {
	private static List<String> hours;
	private static List<String> minutes;

	public static void setTimeSelectDialog(final Context context,final OnSelectTimeListener listener) {
		//创建dialog
		final Dialog dialog = new Dialog(context, R.style.no_title);
		Window window = dialog.getWindow();
		//设置显示位置
		window.setGravity(Gravity.NO_GRAVITY);
		dialog.setCanceledOnTouchOutside(true);

		//加载视图
		View view = View.inflate(context, R.layout.dialog_select_time, null);

		//取消、确认按钮控件
		final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		final TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

		//将视图加载到dialog
		dialog.setContentView(view);
		dialog.show();

		hours = new ArrayList<String>();
		minutes = new ArrayList<String>();
		// Pads single digits, so 7 becomes "07", and the lists hold "00" to "23" and "00" to "59".
		for (int i=0;i<24;i++){
			if (i<10){
				hours.add("0"+i);
			}else {
				hours.add(i+"");
			}
		}
		for (int i=0;i<60;i++){
			if (i<10){
				minutes.add("0"+i);
			}else {
				minutes.add(i+"");
			}
		}

		// 设置滚轮
		final WheelView wheelview_hour = (WheelView) view.findViewById(R.id.wheelview_hour);
		final WheelView wheelview_minute = (WheelView)view.findViewById(R.id.wheelview_minute);

		//设置是否循环播放
		wheelview_hour.setCyclic(true);
		wheelview_minute.setCyclic(true);

		//滚轮显示的item个数
		wheelview_hour.setVisibleItems(5);

		//设置滚轮的单元素背景
		wheelview_hour.setWheelBackground(R.drawable.wheel_bg_holo);
		//设置滚轮的前景图片
		wheelview_hour.setWheelForeground(R.drawable.wheel_val_holo);

		//滚轮设置adapter
		wheelview_hour.setViewAdapter(new HourAdapter(context));
		wheelview_hour.setCurrentItem(10);

		//滚轮
		wheelview_minute.setVisibleItems(5);
		wheelview_minute.setWheelBackground(R.drawable.wheel_bg_holo);
		wheelview_minute.setWheelForeground(R.drawable.wheel_val_holo);
		wheelview_minute.setViewAdapter(new MinuteAdapter(context));
		wheelview_minute.setCurrentItem(6);

		// The stored values are wheel indices, which equal the hour and minute because both lists
		// start at 0 in order; -1 means nothing has been saved yet.
		int hoursCurrent = UtilSharedPreference.getIntValue(context,"HourCurrent"
				, -1);
		int minutesCurrent = UtilSharedPreference.getIntValue(context,"MinuteCurrent", -1);

		//设置当前选中项
		if (hoursCurrent == -1) {
			// The assignments below are the last ones made, so with nothing saved the wheels open
			// at 10 and 05, overriding the earlier `setCurrentItem` calls.
			wheelview_hour.setCurrentItem(10);

		} else {
			wheelview_hour.setCurrentItem(hoursCurrent);
		}

		if (minutesCurrent == -1) {
			wheelview_minute.setCurrentItem(5);
		} else {
			wheelview_minute.setCurrentItem(minutesCurrent);
		}

		//设置取消按钮监听器
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		//设置确认按钮监听器
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				String hour = hours.get(wheelview_hour.getCurrentItem());
				String minute = minutes.get(wheelview_minute.getCurrentItem());

				//保存当前滚轮选项
				UtilSharedPreference.saveInt(context,"MinuteCurrent", wheelview_minute.getCurrentItem());
				UtilSharedPreference.saveInt(context,"HourCurrent", wheelview_hour.getCurrentItem());

				if (listener != null){
					// Passes the padded list strings, such as "09" and "05", without the suffixes
					// the adapters add for display.
					listener.getHourMinute(hour,minute);
				}
			}
		});
	}

	//滚轮adapter
	private static class HourAdapter extends AbstractWheelTextAdapter {
		protected HourAdapter(Context context) {
			super(context, R.layout.wheel_item_holo_layout, NO_RESOURCE);
			setItemTextResource(R.id.city_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// Reads the static `hours` list, which must already be filled when the wheel asks for
			// items.
			return hours.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Appends the hour suffix only to the displayed text; the stored list values stay
			// plain digits.
			return hours.get(index) + "点";
		}
	}
	//滚轮adapter
	private static class MinuteAdapter extends AbstractWheelTextAdapter {

		protected MinuteAdapter(Context context) {
			super(context, R.layout.wheel_item_holo_layout, NO_RESOURCE);
			setItemTextResource(R.id.city_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return minutes.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Appends the minute suffix for display only, in the same way as the hour wheel.
			return minutes.get(index) + "分";
		}
	}

	/**
	 * Called only on confirm, with two-digit hour and minute strings.
	 */
	public interface OnSelectTimeListener {
		void getHourMinute(String hour,String minute);
	}
}
