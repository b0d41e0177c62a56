/*
 * Shows a two-wheel picker for a height, with one wheel for the whole part and one for tenths, in
 * centimetres or inches depending on the unit stored in `SettingManager`. It preselects the given
 * height, or a default when that height is 0, and keeps a title updated as either wheel scrolls.
 * On confirm it rebuilds the value as a float and passes it to the listener. The lists, unit and
 * manager are static and are rebuilt on every call, and the listeners read them at event time.
 */
package com.solrorix.fsrank.healthyfatscale.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.xutils.common.util.LogUtil;

public class HeightSelectDialog {
	/**
	 * Whole-number height strings for the current unit, indexed by the main wheel.
	 */
	private static List<String> heights;
	/**
	 * Tenths digits "0" to "9", indexed by the second wheel.
	 */
	private static List<String> heights_dot;

	private static SettingManager sm;
	/**
	 * Suffix shown in the title, reassigned on each call to match the stored unit.
	 */
	private static String heightUnit = "cm";

	public static void setHeightSelectDialog(final Context context,final OnSelectHeightListener listener,float height) {
		//创建dialog
		final Dialog dialog = new Dialog(context, R.style.no_title);
		sm = new SettingManager(context);
		Window window = dialog.getWindow();
		//设置显示动画
		window.setWindowAnimations(R.style.dialog_menu_animStyle);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		//加载视图
		View view = View.inflate(context, R.layout.dialog_select_height, null);

		final TextView textview_title = (TextView) view.findViewById(R.id.tvBirthMD_show);

		//取消、确认按钮控件
		final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		final TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		final TextView tvHeight = (TextView) view.findViewById(R.id.tvHeight);
		TextView tvBirthMD = (TextView) view.findViewById(R.id.tvBirthMD);

		//将视图加载到dialog
		dialog.setContentView(view);
		// The dialog is shown before the wheels are filled; they are set up right after on the
		// same thread.
		dialog.show();

		heights = new ArrayList<String>();
		heights_dot = new ArrayList<String>();
		// Unit 0 gives 50 to 220 cm (171 entries); any other value gives 19 to 86 in (68 entries).
		if (sm.getHeightUnit() == 0) {
			// `Locale.US` keeps the decimal point as '.' in the formatted hint, whatever the
			// device locale.
			tvBirthMD.setText(String.format(Locale.US, context.getString(R.string.height_hint),90.0,"cm"));
			heightUnit = "cm";
			for (int i=50;i<=220;i++){
				heights.add(i+"");
			}
		}else {
			tvBirthMD.setText(String.format(Locale.US, context.getString(R.string.height_hint),(double) 35.433f,"in"));
			heightUnit = "in";
			for (int i=19;i<=86;i++){
				heights.add(i+"");
			}
		}

		for (int i=0;i<10;i++){
			heights_dot.add(i+"");
		}
		tvHeight.setText(heightUnit);

		// 设置滚轮
		final WheelView wheelview_height = (WheelView) view.findViewById(R.id.wheelview_height);
		final WheelView wheelview_height_dot = (WheelView)view.findViewById(R.id.wheelview_height_dot);

		// Cyclic wheels wrap from the last entry back to the first.
		wheelview_height.setCyclic(true);
		wheelview_height.setVisibleItems(5);

		wheelview_height.setWheelBackground(R.drawable.wheel_bg_holo);
		wheelview_height.setWheelForeground(R.drawable.wheel_val_holo);

		wheelview_height.setViewAdapter(new HeightAdapter(context, heights));

		wheelview_height_dot.setCyclic(true);
		wheelview_height_dot.setVisibleItems(5);

		wheelview_height_dot.setWheelBackground(R.drawable.wheel_bg_holo);
		wheelview_height_dot.setWheelForeground(R.drawable.wheel_val_holo);

		wheelview_height_dot.setViewAdapter(new HeightAdapter(context, heights_dot));

		//设置当前选中项
		if (height == 0) {
			if (sm.getHeightUnit() == 0) {
				// Index 115 in the cm list is 50 + 115 = 165 cm; index 43 in the inch list below
				// is 19 + 43 = 62 in.
				wheelview_height.setCurrentItem(115);
			}else {
				wheelview_height.setCurrentItem(43);
			}
			wheelview_height_dot.setCurrentItem(0);
		} else {
			LogUtil.e("****height**"+height);
			// Splits the height into whole and tenths parts. For example, 172.6 gives whole 172
			// and tenths rint(5.99…)=6, where rint absorbs float error. A fraction of .95 or more
			// rounds to 10, which is not in the list, so the tenths wheel falls back to 0.
			int whole = (int) height;
			int tenths = (int) Math.rint((height - whole)*10);
			// Used when the whole part is outside the list, for example 250 cm, which opens at
			// index 50, that is 100 cm (or 69 in for inches).
			int heightItem = 50;
			if (heights.indexOf(whole+"") != -1){
				heightItem = heights.indexOf(whole+"");
			}
			wheelview_height.setCurrentItem(heightItem);

			int height_dot = 0;
			if (heights_dot.indexOf(tenths+"") != -1){
				height_dot = heights_dot.indexOf(tenths+"");
			}
			LogUtil.e("***index0**"+whole+"***index1**"+tenths+"***heightItem***"+heightItem+"***height_dot***"+height_dot);
			wheelview_height_dot.setCurrentItem(height_dot);
		}

		// Shows the preselected value, for example "165.0cm"; this is the same text the scroll
		// listeners set.
		textview_title.setText(Integer.parseInt(heights.get(wheelview_height.getCurrentItem())) + "."
				+Integer.parseInt(heights_dot.get(wheelview_height_dot.getCurrentItem()))+heightUnit);

		//设置监听器
		wheelview_height.setOnWheelListener(new OnWheelScrollListener() {
			//开始滑动
			@Override
			public void onScrollingStarted(WheelView wheel) {
				//标题显示当前选择的身高
				textview_title.setText(Integer.parseInt(heights.get(wheelview_height.getCurrentItem())) + "."
						+Integer.parseInt(heights_dot.get(wheelview_height_dot.getCurrentItem()))+heightUnit);
			}

			//滑动结束
			@Override
			public void onScrollingFinished(WheelView wheel) {
				textview_title.setText(Integer.parseInt(heights.get(wheelview_height.getCurrentItem())) + "."
						+Integer.parseInt(heights_dot.get(wheelview_height_dot.getCurrentItem()))+heightUnit);
			}
		});
		// The tenths wheel refreshes the same title from both wheels, so scrolling either one
		// keeps the text in step.
		wheelview_height_dot.setOnWheelListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				textview_title.setText(Integer.parseInt(heights.get(wheelview_height.getCurrentItem())) + "."
						+Integer.parseInt(heights_dot.get(wheelview_height_dot.getCurrentItem()))+heightUnit);
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				textview_title.setText(Integer.parseInt(heights.get(wheelview_height.getCurrentItem())) + "."
						+Integer.parseInt(heights_dot.get(wheelview_height_dot.getCurrentItem()))+heightUnit);
			}
		});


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
				// Dismissing first does not affect the reads below, since the wheels keep their
				// current items.
				dialog.dismiss();

				String strHeight = heights.get(wheelview_height.getCurrentItem());
				String strHeight_dot = heights_dot.get(wheelview_height_dot.getCurrentItem());

				// Joins the two strings into decimal text, for example "172" + "." + "6" parses to
				// 172.6f.
				float height = Float.parseFloat(strHeight+"."+strHeight_dot);
				textview_title.setText(height+ " "+heightUnit);

				// A null listener is allowed; the value then only appears in the title.
				if (listener != null){
					listener.getHeight(height);
				}
			}
		});
	}

	//滚轮adapter
	private static class HeightAdapter extends AbstractWheelTextAdapter {
		private List<String> list;
		/**
		 * Each item uses the holo wheel row layout, with its text placed in the `city_name` view.
		 */
		protected HeightAdapter(Context context,List<String> list) {
			super(context, R.layout.wheel_item_holo_layout, NO_RESOURCE);
            this.list = list;
			setItemTextResource(R.id.city_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// The item count follows the list, so the wheel's range is whatever unit list was
			// built for this call.
			return list.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return list.get(index);
		}
	}

	/**
	 * Receives the confirmed height as a float in the unit that was active when the dialog opened.
	 */
	public interface OnSelectHeightListener {
		void getHeight(float height);
	}
}
