/*
 * Shows a modal weight picker built from two wheels: one for the whole number and one for a single
 * tenths digit, followed by a unit label. Each call to setWeightSelectDialog reads the stored unit
 * setting, then refills the shared static lists and unit. It selects a starting position from the
 * given weight, or a fixed default when that weight is 0. The wheels' scroll listeners keep the
 * title text in step with the current selection. Confirm parses the two selections back into a
 * float and passes it to the listener.
 */
package com.solrorix.fsrank.healthyfatscale.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

public class WeightSelectDialog {
    /**
     * Static state, overwritten by every call; the listeners read these fields when they fire
     * rather than capturing their values, so they see whatever the latest call stored.
     */
    private static String weightUnit="kg";
    private static SettingManager settingManager;
    private static List<String> weights;
    private static List<String> weights_dot;
    public static void setWeightSelectDialog(Context mContext , final OnSelectWeightListener listener, float weight){
        final Dialog dialog = new Dialog(mContext, R.style.no_title);
        settingManager=new SettingManager(mContext);
        dialog.getWindow().setWindowAnimations(R.style.dialog_menu_animStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = View.inflate(mContext, R.layout.dialog_select_weight, null);
        final TextView textview_title = (TextView) view.findViewById(R.id.tvBirthMD_show);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvWeigh = (TextView) view.findViewById(R.id.tvWeigh);
        final TextView tvBirthMD = (TextView) view.findViewById(R.id.tvBirthMD);
        dialog.setContentView(view);
        dialog.show();

        weights = new ArrayList<>();
        weights_dot = new ArrayList<>();
        // Unit code 1 selects kg with whole values 3..200, 0 selects lb with 6..440, and any other
        // code selects 斤 with 6..400; the list index is the value minus the range start.
        if(settingManager.getWeightUnit()==1){
            tvBirthMD.setText(String.format(Locale.US, mContext.getString(R.string.weight_hint), 10.0, "kg"));
            weightUnit="kg";
            for(int i=3;i<=200;i++){
                weights.add(i+"");
            }
        }else if(settingManager.getWeightUnit()==0){
            tvBirthMD.setText(String.format(Locale.US, mContext.getString(R.string.weight_hint), 22.046000957489014,"lb"));
            weightUnit="lb";
            for(int i=6;i<=440;i++){
                weights.add(i+"");
            }
        }else {
            tvBirthMD.setText(String.format(Locale.US, mContext.getString(R.string.weight_hint), 20.0,"斤"));
            weightUnit="斤";
            for(int i=6;i<=400;i++){
                weights.add(i+"");
            }
        }
        // The second wheel offers only the digits 0..9, so at most one decimal place can be
        // picked.
        for(int i=0;i<10;i++){
            weights_dot.add(i+"");
        }
        tvWeigh.setText(weightUnit);
        final WheelView wheelview_weight= (WheelView) view.findViewById(R.id.wheelview_weight);
        final WheelView wheelview_weight_dot= (WheelView) view.findViewById(R.id.wheelview_weight_dot);
        // Cyclic wheels wrap around, so scrolling past the top value (for example 200 kg)
        // continues at the range start (3 kg).
        wheelview_weight.setCyclic(true);
        wheelview_weight.setVisibleItems(5);
        wheelview_weight.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_weight.setWheelForeground(R.drawable.wheel_val_holo);
        wheelview_weight.setViewAdapter(new HeightAdapter(mContext,weights));

        wheelview_weight_dot.setCyclic(true);
        wheelview_weight_dot.setVisibleItems(5);
        wheelview_weight_dot.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelview_weight_dot.setWheelForeground(R.drawable.wheel_val_holo);
        wheelview_weight_dot.setViewAdapter(new HeightAdapter(mContext,weights_dot));

        // A weight of 0 means no prior value: index 50 selects 53 kg or 56 lb, and index 100
        // selects 106 斤.
        if(weight==0){
            if(settingManager.getWeightUnit()==1){
                wheelview_weight.setCurrentItem(50);
            }else if(settingManager.getWeightUnit()==0){
                wheelview_weight.setCurrentItem(50);
            }else {
                wheelview_weight.setCurrentItem(100);
            }
            wheelview_weight_dot.setCurrentItem(0);
        }else {
            LogUtil.e("****weight**"+weight);
            // The cast truncates toward zero, so 70.96 gives whole 70; the tenths round to 10
            // there and are capped at 9, giving 70.9 rather than rolling over to 71.0.
            int whole=(int)weight;
            // round the tenths digit so float error (e.g. 70.1 -> 70.0999) doesn't drop it
            int tenths=Math.min(9, Math.round((weight-whole)*10));
            int  weightItem = 50;
            int  weight_dot = 0;
            // The lookup compares strings such as "70"; a whole part outside the unit's range
            // keeps the fallback index 50, and a tenths value outside 0..9 (only possible for a
            // negative weight) keeps digit 0.
            if(weights.indexOf(whole+"")!=-1){
                weightItem=weights.indexOf(whole+"");
            }
            wheelview_weight.setCurrentItem(weightItem);
            if(weights_dot.indexOf(tenths+"")!=-1){
                weight_dot=weights_dot.indexOf(tenths+"");
            }
            LogUtil.e("***index0**"+whole+"***index1**"+tenths+"***weightItem***"+weightItem+"***weight_dot***"+weight_dot);
            wheelview_weight_dot.setCurrentItem(weight_dot);
        }
        // Sets the title once before any scrolling, so it shows the preselected value straight
        // away.
        int whole = Integer.parseInt(weights.get(wheelview_weight.getCurrentItem()));
        int tenths = Integer.parseInt(weights_dot.get(wheelview_weight_dot.getCurrentItem()));
        textview_title.setText(whole+"."+tenths+weightUnit);

        // Both the start and the end of a scroll rebuild the title from the two current items, and
        // the tenths wheel below does the same, so a change on either wheel is reflected.
        wheelview_weight.setOnWheelListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                int whole = Integer.parseInt(weights.get(wheelview_weight.getCurrentItem()));
                int tenths = Integer.parseInt(weights_dot.get(wheelview_weight_dot.getCurrentItem()));
                textview_title.setText(whole+"."+tenths+weightUnit);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int whole = Integer.parseInt(weights.get(wheelview_weight.getCurrentItem()));
                int tenths = Integer.parseInt(weights_dot.get(wheelview_weight_dot.getCurrentItem()));
                textview_title.setText(whole+"."+tenths+weightUnit);
            }
        });
        wheelview_weight_dot.setOnWheelListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                int whole = Integer.parseInt(weights.get(wheelview_weight.getCurrentItem()));
                int tenths = Integer.parseInt(weights_dot.get(wheelview_weight_dot.getCurrentItem()));
                textview_title.setText(whole+"."+tenths+weightUnit);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int whole = Integer.parseInt(weights.get(wheelview_weight.getCurrentItem()));
                int tenths = Integer.parseInt(weights_dot.get(wheelview_weight_dot.getCurrentItem()));
                textview_title.setText(whole+"."+tenths+weightUnit);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Joins the two selections into text such as "70.5" and parses it; the result is
                // in whatever unit the setting chose, with no conversion applied.
                float weight = Float.parseFloat(Integer.parseInt(weights.get(wheelview_weight.getCurrentItem())) + "." + Integer.parseInt(weights_dot.get(wheelview_weight_dot.getCurrentItem())));
                // The float's own string form is used here, with a space before the unit, unlike
                // the scroll updates.
                textview_title.setText(weight+" "+weightUnit);
                // A null listener is allowed; confirm then just closes the dialog.
                if(listener!=null){
                    listener.getWeight(weight);
                }
            }
        });
    }

    /**
     * Wheel adapter backed by a list of strings: the item count and each item's text come straight
     * from that list. The text is placed in the view with id city_name inside the
     * wheel_item_holo_layout layout.
     */
    private static class HeightAdapter extends AbstractWheelTextAdapter {
        private List<String> list;

        protected HeightAdapter(Context context,List<String> list) {
            super(context, R.layout.wheel_item_holo_layout, NO_RESOURCE);
            this.list=list;
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Delegates unchanged, so the base adapter's view inflation and reuse apply.
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }
    /**
     * Callback that receives the confirmed weight in the unit shown in the dialog, with one
     * decimal place.
     */
    public interface  OnSelectWeightListener{
        void getWeight(float weight);
    }
}
