/*
 * Builds an expandable list of body-composition readings, where each FatDataDetailItem is drawn
 * either as a header row (icon, name, number, unit and a rating label) or as a child row (a
 * CustomProgressbar with threshold labels, grade names and the measured value, plus a summary
 * text). onCreateViewHolder picks the holder class from the view type, and onBindViewHolder casts
 * back to it and calls bind with a position into the base adapter's visibleItems. Both holders
 * branch on the item's index number, so an index must mean the same measure in both chains. Mass
 * figures follow the SettingManager weight unit, read on every bind: 0 gives lb through
 * Constant.LB, 2 gives 斤 by doubling kilograms, and any other value keeps kilograms.
 */
package com.solrorix.fsrank.healthyfatscale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.orhanobut.logger.Logger;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.FatDataDetailItem;
import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.transfer.ImpedanceAnalysisResult;
import com.solrorix.fsrank.healthyfatscale.util.DataStandardIndex;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.widget.CustomProgressbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Both holders are inner classes, so they read the base adapter's visibleItems and mContext and
 * this class's settingManager directly instead of getting them passed in.
 */
public class CommentExpandAdapter extends ExpandableRecyclerAdapter<FatDataDetailItem> {

    /**
     * Created once from the constructor's context and queried on each bind, so a new weight-unit
     * setting shows up the next time a row is bound, without rebuilding the adapter.
     */
    private SettingManager settingManager;
    public static final int TYPE_PERSON = 1001;
    /**
     * Kept only to hand to each header holder's base constructor.
     */
    private LRecyclerView recyclerView;

    /**
     * SettingManager is built from the same context the base adapter receives.
     */
    public CommentExpandAdapter(Context context, LRecyclerView recyclerView) {
        super(context);
        settingManager = new SettingManager(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_HEADER gets the summary layout and CommentViewHolder; every other view type falls
        // to the default branch and gets the detail layout with CommentChildViewHolder, so the
        // casts in onBindViewHolder hold as long as both switches key on the same types.
        ViewHolder vh = null;
        switch (viewType) {
            case TYPE_HEADER:
                vh = new CommentViewHolder(inflate(R.layout.item_fatdata_detail_layout, parent), recyclerView);
                break;
            default:
                vh = new CommentChildViewHolder(inflate(R.layout.item_child_report_detail, parent));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each case casts to the holder class created for that view type, and the holder then
        // reads its own item from visibleItems by the same position.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                CommentViewHolder vh = (CommentViewHolder) holder;
                vh.bind(position);
                break;
            default:
                CommentChildViewHolder vh1 = (CommentChildViewHolder) holder;
                vh1.bind(position);
        }
    }

    /**
     * Header row: shows the reading's number, its rating label coloured by DataStandardIndex, and
     * an icon, name and unit chosen by the item's index.
     */
    public class CommentViewHolder extends HeaderViewHolder {
        TextView tvFatSum, tvFatNum, tvFatName, tvFatRate;
        ImageView ivFat, item_arrow;
        View line;

        public CommentViewHolder(View v, LRecyclerView recyclerView) {
            // The arrow image goes to the base header holder and is also kept in item_arrow, so
            // bind can hide it for rows that have no detail bar (and show it again for the others).
            super(v, (ImageView) v.findViewById(R.id.item_arrow), recyclerView);
            ivFat = (ImageView) v.findViewById(R.id.ivFat);
            item_arrow = (ImageView) v.findViewById(R.id.item_arrow);
            tvFatSum = (TextView) v.findViewById(R.id.TvFatSum);
            tvFatNum = (TextView) v.findViewById(R.id.tvFatNum);
            tvFatName = (TextView) v.findViewById(R.id.tvFatName);
            tvFatRate = (TextView) v.findViewById(R.id.tvFatRate);
            line = v.findViewById(R.id.line);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // getDataDetails is used twice, as the rating label text and, below, as the key that
            // picks the label's background drawable; getData is the number shown beside it.
            tvFatSum.setText(visibleItems.get(position).getDataDetails());
            tvFatNum.setText(visibleItems.get(position).getData());
            FatDataDetailItem fatDataDetailItem = visibleItems.get(position);
            String str = fatDataDetailItem.getDataDetails();
            item_arrow.setVisibility(View.VISIBLE);

            // A null or empty detail string hides the rating label with GONE, so it takes no
            // space; any other string is shown and decides the background.
            if (str != null && !str.equals("")) {
                tvFatSum.setVisibility(View.VISIBLE);
                // Indices 1, 2 and 16 to 19 are the fat rows and take their label background from
                // getBackgroundByDetailFat; every other index goes through getBackgroundByDetail
                // with false.
                if (fatDataDetailItem.getIndex() == 1 | fatDataDetailItem.getIndex() == 2 | fatDataDetailItem.getIndex() == 16
                        | fatDataDetailItem.getIndex() == 17 | fatDataDetailItem.getIndex() == 18 | fatDataDetailItem.getIndex() == 19) {
                    //脂肪单独处理
                    tvFatSum.setBackgroundResource(DataStandardIndex.getBackgroundByDetailFat(str, mContext));
                } else {
                    tvFatSum.setBackgroundResource(DataStandardIndex.getBackgroundByDetail(str,
                            mContext, false));
                }
            } else {
                tvFatSum.setVisibility(View.GONE);
            }

            // The divider is hidden when the visible list holds exactly one row.
            if (1 == visibleItems.size()) {
                line.setVisibility(View.GONE);
            }

            // Each index sets the icon, name and unit text, and this chain must stay in step with
            // the child holder's chain. Indices 14 and 15 have no branch here, so these three
            // views keep whatever an earlier bind or the layout left in them.
            if (fatDataDetailItem.getIndex() == 0) {
                ivFat.setImageResource(R.mipmap.weight);
                tvFatName.setText(R.string.weight);
                // Unit setting 0 shows lb, 2 shows 斤, any other value keeps KG; the same three-way
                // choice repeats for indices 2, 4 and 8 and has to match the conversions the child
                // holder applies to the bar.
                String unit = "KG";
                if (settingManager.getWeightUnit() == 0) {
                    unit = "lb";
                } else if (settingManager.getWeightUnit() == 2) {
                    unit = "斤";
                }
                tvFatRate.setText(unit);
            } else if (fatDataDetailItem.getIndex() == 1) {
                ivFat.setImageResource(R.drawable.fat);
                tvFatName.setText(R.string.fat);
                tvFatRate.setText("%");
            } else if (fatDataDetailItem.getIndex() == 2) {
                ivFat.setImageResource(R.drawable.fat);
                tvFatName.setText(R.string.fatRate);
                String unit = "KG";
                if (settingManager.getWeightUnit() == 0) {
                    unit = "lb";
                } else if (settingManager.getWeightUnit() == 2) {
                    unit = "斤";
                }
                tvFatRate.setText(unit);
            } else if (fatDataDetailItem.getIndex() == 3) {
                ivFat.setImageResource(R.mipmap.muscle);
                tvFatName.setText(R.string.muscle);
                tvFatRate.setText("%");
            } else if (fatDataDetailItem.getIndex() == 4) {
                ivFat.setImageResource(R.mipmap.muscle);
                tvFatName.setText(R.string.muscleRate);
                String unit = "KG";
                if (settingManager.getWeightUnit() == 0) {
                    unit = "lb";
                } else if (settingManager.getWeightUnit() == 2) {
                    unit = "斤";
                }
                tvFatRate.setText(unit);
            } else if (fatDataDetailItem.getIndex() == 5) {
                ivFat.setImageResource(R.mipmap.visceral_fat);
                tvFatName.setText(R.string.visceral_fat);
                // Indices 5, 9 and 10 show an empty unit text.
                tvFatRate.setText("");
            } else if (fatDataDetailItem.getIndex() == 6) {
                ivFat.setImageResource(R.mipmap.metabolism);
                tvFatName.setText(R.string.metabolism);
                tvFatRate.setText("kcal");
            } else if (fatDataDetailItem.getIndex() == 7) {
                ivFat.setImageResource(R.mipmap.moisture);
                tvFatName.setText(R.string.moisture);
                tvFatRate.setText("%");
            } else if (fatDataDetailItem.getIndex() == 8) {
                ivFat.setImageResource(R.mipmap.bone);
                tvFatName.setText(R.string.bone);
                String unit = "KG";
                if (settingManager.getWeightUnit() == 0) {
                    unit = "lb";
                } else if (settingManager.getWeightUnit() == 2) {
                    unit = "斤";
                }
                tvFatRate.setText(unit);
            } else if (fatDataDetailItem.getIndex() == 9) {
                ivFat.setImageResource(R.mipmap.bmi);
                tvFatName.setText(R.string.bmi);
                tvFatRate.setText("");
            } else if (fatDataDetailItem.getIndex() == 10) {
                ivFat.setImageResource(R.mipmap.protein);
                tvFatName.setText(R.string.protein);
                tvFatRate.setText("");
            } else if (fatDataDetailItem.getIndex() == 11) {
                ivFat.setImageResource(R.mipmap.score);
                tvFatName.setText(R.string.bodyGrade);
                tvFatRate.setText("");
                // Indices 11 to 13 hide the arrow because their child rows hide the bar and its
                // container; the reset to VISIBLE above brings it back when this holder is reused
                // for another index.
                item_arrow.setVisibility(View.GONE);
            } else if (fatDataDetailItem.getIndex() == 12) {
                ivFat.setImageResource(R.mipmap.body_type);
                tvFatName.setText(R.string.bodyType);
                tvFatRate.setText("");
                item_arrow.setVisibility(View.GONE);
            } else if (fatDataDetailItem.getIndex() == 13) {
                ivFat.setImageResource(R.mipmap.body_age);
                tvFatName.setText(R.string.bodyAge);
                tvFatRate.setText("");
                item_arrow.setVisibility(View.GONE);
            } else if (fatDataDetailItem.getIndex() == 16) {
                // Segment rows 16 to 19 reuse the fat icon with a percent unit, and 20 to 23 below
                // reuse the muscle icon; their child rows hide the summary text.
                ivFat.setImageResource(R.drawable.fat);
                tvFatName.setText(R.string.fat_of_left_leg);
                tvFatRate.setText("%");
            } else if (fatDataDetailItem.getIndex() == 17) {
                ivFat.setImageResource(R.drawable.fat);
                tvFatName.setText(R.string.fat_of_right_leg);
                tvFatRate.setText("%");
            } else if (fatDataDetailItem.getIndex() == 18) {
                ivFat.setImageResource(R.drawable.fat);
                tvFatName.setText(R.string.fat_of_left_arm);
                tvFatRate.setText("%");
            } else if (fatDataDetailItem.getIndex() == 19) {
                ivFat.setImageResource(R.drawable.fat);
                tvFatName.setText(R.string.fat_of_right_arm);
                tvFatRate.setText("%");
            } else if (fatDataDetailItem.getIndex() == 20) {
                ivFat.setImageResource(R.mipmap.muscle);
                tvFatName.setText(R.string.muscle_of_left_leg);
                tvFatRate.setText("%");
            } else if (fatDataDetailItem.getIndex() == 21) {
                ivFat.setImageResource(R.mipmap.muscle);
                tvFatName.setText(R.string.muscle_of_right_leg);
                tvFatRate.setText("%");
            } else if (fatDataDetailItem.getIndex() == 22) {
                ivFat.setImageResource(R.mipmap.muscle);
                tvFatName.setText(R.string.muscle_of_left_arm);
                tvFatRate.setText("%");
            } else if (fatDataDetailItem.getIndex() == 23) {
                ivFat.setImageResource(R.mipmap.muscle);
                tvFatName.setText(R.string.muscle_of_right_arm);
                tvFatRate.setText("%");
            }


        }
    }

    /**
     * Child row: fills a CustomProgressbar with threshold labels, grade names and the measured
     * value from the item's ImpedanceAnalysisResult, and sets the summary text under it.
     */
    public class CommentChildViewHolder extends ViewHolder {
        CustomProgressbar customProgressBar;
        LinearLayout item_child;
        TextView tvDetail;

        public CommentChildViewHolder(View v) {
            super(v);
            customProgressBar = (CustomProgressbar) v.findViewById(R.id.customProgressBar);
            tvDetail = (TextView) v.findViewById(R.id.tvDetail);
            item_child = (LinearLayout) v.findViewById(R.id.item_child);
        }

        public void bind(int position) {
            // analysisResult is read from the item's field and dereferenced in every branch that
            // draws a bar, so it must be non-null for indices 0 to 10 and 16 to 23.
            FatDataDetailItem item = visibleItems.get(position);
            ImpedanceAnalysisResult analysisResult = item.analysisResult;
            // values holds the threshold labels and grades the zone names. In every branch that
            // fills them, grades gets one more entry than values, so N boundaries sit between N+1
            // grades, e.g. three weight thresholds and four weight grades.
            List<String> values = new ArrayList<>();
            List<String> grades = new ArrayList<>();
            // A recycled holder may come from a row that hid its bar or summary, or set a marker index.
            customProgressBar.setVisibility(View.VISIBLE);
            item_child.setVisibility(View.VISIBLE);
            tvDetail.setVisibility(View.VISIBLE);
            // Only indices 8 and 10 set an index, and only index 5 turns the VFAL flag on, so both
            // go back to their defaults here before the branch runs.
            customProgressBar.setIndex(0);
            customProgressBar.setVFAL(false);

            if (item.index == 0) {
                // The weight range comes from the BMI cut-offs, weight = BMI × height². With 170
                // cm, heightM is 1.7 and a first cut-off of 18.5 gives 18.5 × 2.89 = 53.465 kg,
                // shown as 53.5KG.
                double heightM = analysisResult.getHeightCm() / 100f;
                double min = analysisResult.getBMIStandard1() * heightM * heightM;
                double max = analysisResult.getBMIStandard2() * heightM * heightM;
                double max2 = analysisResult.getBMIStandard3() * heightM * heightM;
                float weight = (float) analysisResult.getWeightKg();
                // Logs the height, the three BMI cut-offs and the derived bounds through Logger at
                // error level each time this row is bound.
                Logger.e("Height--" + analysisResult.getHeightCm() +
                        "--BMI1--" + analysisResult.getBMIStandard1() +
                        "--BMI2--" + analysisResult.getBMIStandard2() +
                        "--BMI3--" + analysisResult.getBMIStandard3() +
                        "--heightM--" + heightM +
                        "--min--" + min +
                        "--max--" + max +
                        "--max2--" + max2);
                String unit = "KG";
                // The three bounds and the measured weight are converted together, so the marker
                // stays on the same scale as the labels; for 斤, 53.465 kg doubles to 106.93 and
                // prints as 106.9斤.
                if (settingManager.getWeightUnit() == 0) {
                    min = min * Constant.LB;
                    max = max * Constant.LB;
                    max2 = max2 * Constant.LB;
                    weight = weight * Constant.LB;
                    unit = "lb";
                } else if (settingManager.getWeightUnit() == 2) {
                    min = min * 2f;
                    max = max * 2f;
                    max2 = max2 * 2f;
                    weight = weight * 2f;
                    unit = "斤";
                }
                // Locale.US keeps the decimal separator a dot whatever the device locale, so
                // labels read alike on every device.
                values.add(String.format(Locale.US, "%.1f", (min)) + unit);
                grades.add(mContext.getString(R.string.slim));
                values.add(String.format(Locale.US, "%.1f", (max)) + unit);
                grades.add(mContext.getString(R.string.standard));
                values.add(String.format(Locale.US, "%.1f", (max2)) + unit);
                grades.add(mContext.getString(R.string.overWeight));
                grades.add(mContext.getString(R.string.obesity));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue(weight);
                tvDetail.setText(item.getSummarise());
            } else if (item.index == 1) {

                // Fat percent uses the four FatStandard cut-offs as they are, giving four labels
                // and five grades, and plots getBodyFatPer on that scale.
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard1())) + "%");
                grades.add(mContext.getString(R.string.slim));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard2())) + "%");
                grades.add(mContext.getString(R.string.standard));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard3())) + "%");
                grades.add(mContext.getString(R.string.alter));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard4())) + "%");
                grades.add(mContext.getString(R.string.overWeight));
                grades.add(mContext.getString(R.string.obesity));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) analysisResult.getBodyFatPer());
                tvDetail.setText(item.getSummarise());
            } else if (item.index == 2) {
                // Fat-mass bounds apply each percentage cut-off to body weight, e.g. a cut-off of
                // 20 with 70 kg gives 20 × 70 / 100 = 14.0 kg.
                double fatMin = analysisResult.getFatStandard1() * analysisResult.getWeightKg() / 100f;
                double fatMax = analysisResult.getFatStandard2() * analysisResult.getWeightKg() / 100f;
                double fatMax1 = analysisResult.getFatStandard3() * analysisResult.getWeightKg() / 100f;
                double fatMax2 = analysisResult.getFatStandard4() * analysisResult.getWeightKg() / 100f;
                double bodyFatKg = analysisResult.getBodyFatKg();
                // Lower-case kg here and in index 4, while indices 0 and 8 use KG.
                String unit = "kg";
                if (settingManager.getWeightUnit() == 0) {
                    fatMin = fatMin * Constant.LB;
                    fatMax = fatMax * Constant.LB;
                    fatMax1 = fatMax1 * Constant.LB;
                    fatMax2 = fatMax2 * Constant.LB;
                    bodyFatKg = bodyFatKg * Constant.LB;
                    unit = "lb";
                } else if (settingManager.getWeightUnit() == 2) {
                    fatMin = fatMin * 2f;
                    fatMax = fatMax * 2f;
                    fatMax1 = fatMax1 * 2f;
                    fatMax2 = fatMax2 * 2f;
                    bodyFatKg = bodyFatKg * 2f;
                    unit = "斤";
                }
                values.add(String.format(Locale.US, "%.1f", (fatMin)) + unit);
                grades.add(mContext.getString(R.string.slim));
                values.add(String.format(Locale.US, "%.1f", (fatMax)) + unit);
                grades.add(mContext.getString(R.string.standard));
                values.add(String.format(Locale.US, "%.1f", (fatMax1)) + unit);
                grades.add(mContext.getString(R.string.alter));
                values.add(String.format(Locale.US, "%.1f", (fatMax2)) + unit);
                grades.add(mContext.getString(R.string.overWeight));
                grades.add(mContext.getString(R.string.obesity));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                // The marker is rounded to one decimal by formatting and parsing back, e.g. 14.26
                // becomes 14.3. Float.parseFloat expects a dot, which the Locale.US format
                // guarantees; a comma-decimal format would make the parse throw.
                customProgressBar.setValue(Float.parseFloat(String.format(Locale.US, "%.1f", (bodyFatKg))));
                tvDetail.setText(item.getSummarise());
            } else if (item.index == 3) {
                // Muscle percent divides the minimum muscle mass by body weight, e.g. 49 kg of 70
                // kg gives 70.0%; the marker divides the measured muscle mass by the same weight,
                // so label and marker share one base.
                values.add(String.format(Locale.US, "%.1f", ((analysisResult.getMuscleStandard1() / analysisResult.getWeightKg()) * 100)) + "%");
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) ((analysisResult.getMuscleKg() / analysisResult.getWeightKg()) * 100));
                tvDetail.setText(item.getSummarise());
            } else if (item.index == 4) {
                // Muscle mass has one threshold, the minimum, converted to the chosen unit
                // together with the measured mass.
                double muscleKgMin = analysisResult.getMuscleStandard1();
                double muscleKg = analysisResult.getMuscleKg();
                String unit = "kg";
                if (settingManager.getWeightUnit() == 0) {
                    muscleKgMin = muscleKgMin * Constant.LB;
                    muscleKg = muscleKg * Constant.LB;
                    unit = "lb";
                } else if (settingManager.getWeightUnit() == 2) {
                    muscleKgMin = muscleKgMin * 2f;
                    muscleKg = muscleKg * 2f;
                    unit = "斤";
                }
                values.add(String.format(Locale.US, "%.1f", (muscleKgMin)) + unit);
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) muscleKg);
                tvDetail.setText(item.getSummarise());
            } else if (item.index == 5) {
                // Visceral-fat cut-offs and value are used as the result returns them, through
                // String.valueOf with no rounding and no unit, and this is the only branch that
                // sets the VFAL flag to true.
                values.add(String.valueOf(analysisResult.getVFALStandard1()));
                grades.add(mContext.getString(R.string.normal));
                values.add(String.valueOf(analysisResult.getVFALStandard2()));
                grades.add(mContext.getString(R.string.overHeight));
                grades.add(mContext.getString(R.string.high));

                customProgressBar.setVFAL(true);
                customProgressBar.setGrades(grades);
                customProgressBar.setValues(values);
                customProgressBar.setValue(analysisResult.getVFAL());
                tvDetail.setText(item.getSummarise());
            } else if (item.index == 6) {
                // The BMR cut-off is joined straight to kcal, so it prints in the number's default
                // string form rather than to one decimal.
                values.add(analysisResult.getBMRStandard1() + "kcal");
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setGrades(grades);
                customProgressBar.setValues(values);
                customProgressBar.setValue(analysisResult.getBMR());
                tvDetail.setText(item.getSummarise());
            } else if (item.index == 7) {
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getWaterStandard1())) + "%");
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) analysisResult.getWaterPer());
                tvDetail.setText(item.getSummarise());
            } else if (item.index == 8) {
                // min becomes the lower label and BoneStandard2 goes to setIndex; both and the
                // measured bone mass are converted to the chosen unit together.
                String unit = "KG";
                float min = analysisResult.getBoneStandard1();
                float index = analysisResult.getBoneStandard2();
                float bone = (float) analysisResult.getBoneKg();
                if (settingManager.getWeightUnit() == 0) {
                    index = index * Constant.LB;
                    min = min * Constant.LB;
                    bone = bone * Constant.LB;
                    unit = "lb";
                } else if (settingManager.getWeightUnit() == 2) {
                    index = index * 2f;
                    min = min * 2f;
                    bone = bone * 2f;
                    unit = "斤";
                }
                // Formatting, parsing back and appending prints the Float.toString form of the
                // rounded number, e.g. 2.46 prints as 2.5KG and 3 prints as 3.0KG.
                values.add(Float.parseFloat(String.format(Locale.US, "%.1f", (min))) + unit);
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setIndex(index);
                customProgressBar.setValue(bone);
                tvDetail.setText(item.getSummarise());
            } else if (item.index == 9) {
                // BMI cut-offs are unitless, rounded to one decimal, and match the bounds index 0
                // turns into weights.
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getBMIStandard1())));
                grades.add(mContext.getString(R.string.slim));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getBMIStandard2())));
                grades.add(mContext.getString(R.string.standard));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getBMIStandard3())));
                grades.add(mContext.getString(R.string.overWeight));
                grades.add(mContext.getString(R.string.obesity));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) analysisResult.getBMI());
                tvDetail.setText(item.getSummarise());
            } else if (item.index == 10) {
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getProteinStandard1())) + "%");
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                // Protein's second cut-off goes to setIndex as it is, with no unit conversion,
                // since protein is plotted as a percentage.
                customProgressBar.setIndex(analysisResult.getProteinStandard2());
                customProgressBar.setValue((float) analysisResult.getProteinPer());
                tvDetail.setText(item.getSummarise());
            } else if (item.index == 11) {
                // Indices 11 to 15 draw no bar: the bar and item_child are both hidden and no
                // summary text is set for them.
                customProgressBar.setVisibility(View.GONE);
                item_child.setVisibility(View.GONE);
            } else if (item.index == 12) {
                customProgressBar.setVisibility(View.GONE);
                item_child.setVisibility(View.GONE);
            } else if (item.index == 13) {
                customProgressBar.setVisibility(View.GONE);
                item_child.setVisibility(View.GONE);
            } else if (item.index == 14) {
                customProgressBar.setVisibility(View.GONE);
                item_child.setVisibility(View.GONE);
            } else if (item.index == 15) {
                customProgressBar.setVisibility(View.GONE);
                item_child.setVisibility(View.GONE);
            } else if (item.index == 16) {
                // Segment fat rows 16 to 19 reuse the whole-body FatStandard cut-offs and change
                // only the plotted percentage.
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard1())) + "%");
                grades.add(mContext.getString(R.string.slim));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard2())) + "%");
                grades.add(mContext.getString(R.string.standard));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard3())) + "%");
                grades.add(mContext.getString(R.string.alter));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard4())) + "%");
                grades.add(mContext.getString(R.string.overWeight));
                grades.add(mContext.getString(R.string.obesity));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) analysisResult.getLeftLegBodyFatPer());
                tvDetail.setText(item.getSummarise());
                // The text is still set, then hidden; the next bind of this holder shows tvDetail
                // again through the reset near the top of bind.
                tvDetail.setVisibility(View.GONE);
            } else if (item.index == 17) {
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard1())) + "%");
                grades.add(mContext.getString(R.string.slim));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard2())) + "%");
                grades.add(mContext.getString(R.string.standard));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard3())) + "%");
                grades.add(mContext.getString(R.string.alter));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard4())) + "%");
                grades.add(mContext.getString(R.string.overWeight));
                grades.add(mContext.getString(R.string.obesity));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) analysisResult.getRightLegBodyFatPer());
                tvDetail.setText(item.getSummarise());
                tvDetail.setVisibility(View.GONE);
            } else if (item.index == 18) {
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard1())) + "%");
                grades.add(mContext.getString(R.string.slim));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard2())) + "%");
                grades.add(mContext.getString(R.string.standard));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard3())) + "%");
                grades.add(mContext.getString(R.string.alter));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard4())) + "%");
                grades.add(mContext.getString(R.string.overWeight));
                grades.add(mContext.getString(R.string.obesity));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) analysisResult.getLeftArmBodyFatPer());
                tvDetail.setText(item.getSummarise());
                tvDetail.setVisibility(View.GONE);
            } else if (item.index == 19) {
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard1())) + "%");
                grades.add(mContext.getString(R.string.slim));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard2())) + "%");
                grades.add(mContext.getString(R.string.standard));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard3())) + "%");
                grades.add(mContext.getString(R.string.alter));
                values.add(String.format(Locale.US, "%.1f", (analysisResult.getFatStandard4())) + "%");
                grades.add(mContext.getString(R.string.overWeight));
                grades.add(mContext.getString(R.string.obesity));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) analysisResult.getRightArmBodyFatPer());
                tvDetail.setText(item.getSummarise());
                tvDetail.setVisibility(View.GONE);
            } else if (item.index == 20) {
                // Segment muscle rows 20 to 23 take the whole-body minimum over body weight, as
                // index 3 does, and plot each segment's own muscle percentage against it.
                values.add(String.format(Locale.US, "%.1f", ((analysisResult.getMuscleStandard1() / analysisResult.getWeightKg()) * 100)) + "%");
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) analysisResult.getLeftLegMusclePer());
                tvDetail.setText(item.getSummarise());
                tvDetail.setVisibility(View.GONE);
            } else if (item.index == 21) {
                values.add(String.format(Locale.US, "%.1f", ((analysisResult.getMuscleStandard1() / analysisResult.getWeightKg()) * 100)) + "%");
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) analysisResult.getRightLegMusclePer());
                tvDetail.setText(item.getSummarise());
                tvDetail.setVisibility(View.GONE);
            } else if (item.index == 22) {
                values.add(String.format(Locale.US, "%.1f", ((analysisResult.getMuscleStandard1() / analysisResult.getWeightKg()) * 100)) + "%");
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) analysisResult.getLeftArmMusclePer());
                tvDetail.setText(item.getSummarise());
                tvDetail.setVisibility(View.GONE);
            } else if (item.index == 23) {
                values.add(String.format(Locale.US, "%.1f", ((analysisResult.getMuscleStandard1() / analysisResult.getWeightKg()) * 100)) + "%");
                grades.add(mContext.getString(R.string.lower));
                grades.add(mContext.getString(R.string.normal));
                customProgressBar.setValues(values);
                customProgressBar.setGrades(grades);
                customProgressBar.setValue((float) analysisResult.getRightArmMusclePer());
                tvDetail.setText(item.getSummarise());
                tvDetail.setVisibility(View.GONE);
            }
        }
    }
}
