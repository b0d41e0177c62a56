/*
 * Shows the body-composition report for one stored measurement and lets the user delete it.
 * bindEvent binds the views and sets up two expandable lists. initData then reads weight, height
 * and impedance extras from the launching intent and feeds them into an ImpedanceAnalysisResult.
 * When the analysis reports success, it fills the headline weight, the comparison text, the
 * per-metric lists and the body summary grid. Each metric becomes a pair of items that goes into
 * either the healthy list or the warning list, according to its localized grade text. Deletion
 * passes through a confirmation dialog, a network request and local database cleanup before the
 * screen closes.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.adapter.BodyAdapter;
import com.solrorix.fsrank.healthyfatscale.adapter.CommentExpandAdapter;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.base.FatDataDetailItem;
import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.transfer.HTTransferConstant;
import com.solrorix.fsrank.healthyfatscale.transfer.ImpedanceAnalysisResult;
import com.solrorix.fsrank.healthyfatscale.transfer.TransferUtils;
import com.solrorix.fsrank.healthyfatscale.util.AppUtils;
import com.solrorix.fsrank.healthyfatscale.util.DataStandardIndex;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.widget.SampleHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 测量报告界面
 */
public class MeasurementReportActivity extends BaseActivity {

    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.tvWeight)
    TextView tvWeight;
    @Bind(R.id.TvWeightSum)
    TextView TvWeightSum;
    @Bind(R.id.tvResult)
    TextView tvResult;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvTwo)
    TextView tvTwo;
    @Bind(R.id.tvOne)
    TextView tvOne;
    @Bind(R.id.view_warn)
    View view_warn;
    @Bind(R.id.view_health)
    View view_health;
    @Bind(R.id.tvWeightKg_1)
    TextView tvWeightKg_1;
    @Bind(R.id.oRVFatDataDetailHealth)
    LRecyclerView oRVFatDataDetailHealth;
    @Bind(R.id.oRVFatDataDetailWarn)
    LRecyclerView oRVFatDataDetailWarn;
    private Intent mIntent;
    /**
     * List position of this record, read from the "Position" extra with -1 as the default; after a
     * successful delete it is posted back through EventBus.
     */
    private int position;
    private String weightKg;
    private String height;
    private String impe;
    /**
     * Server id of the record; a delete is attempted only when it is non-null and non-empty.
     */
    private String dataId;
    /**
     * Per-segment impedance readings; a null or "0" whole-body value selects the two-leg path that
     * uses impe instead.
     */
    private String allBodyImpe, leftLegImpe, rightLegImpe, leftArmImpe, rightArmImpe;
    private String lastWeightKg;
    private String lastHeight;
    private String lastImpe;
    /**
     * The same readings for the previous measurement, filled from the "LastData" bundle only when
     * a comparison is made.
     */
    private String lastAllBodyImpe, lastLeftLegImpe, lastRightLegImpe, lastLeftArmImpe, lastRightArmImpe;
    /**
     * Each metric adds two consecutive entries, a summary row and then a detail row, so a list's
     * size divided by two gives its metric count.
     */
    private List<FatDataDetailItem> fatDataHealth;
    private List<FatDataDetailItem> fatDataWarn;

    /**
     * Created in bindEvent; they must exist before initNineData hands them the lists.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapterHealth = null;
    private CommentExpandAdapter mDataAdapterHealth = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapterWarn = null;
    private CommentExpandAdapter mDataAdapterWarn = null;

    /**
     * Handles the back and delete views. The weight-unit setting uses 1 for kilograms, 0 for
     * pounds and 2 for jin, matching the unit labels set in initOneFatData.
     */
    @OnClick({R.id.mIbBack, R.id.mTvRight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(MeasurementReportActivity.this);
                break;
            case R.id.mTvRight:
                // The "WEIGHT" extra holds kilograms as numeric text. Any unit other than 1 or 0
                // falls to the doubling branch, so 60.0 kg is passed to the jin template as 120.0.
                float fWeight = Float.parseFloat(getIntent().getStringExtra("WEIGHT"));
                String strDeleteTip;
                if (settingManager.getWeightUnit() == 1) {
                    strDeleteTip = String.format(Locale.US, mContext.getString(R.string.confirm_delete), fWeight);
                } else if (settingManager.getWeightUnit() == 0) {
                    strDeleteTip = String.format(Locale.US, mContext.getString(R.string.confirm_delete_1), fWeight * Constant.LB);
                } else
                    strDeleteTip = String.format(Locale.US, mContext.getString(R.string.confirm_delete_2), fWeight * 2);
                //更改 字体的位置,变色
                SpannableStringBuilder builder = new SpannableStringBuilder(strDeleteTip);
                // The red span marks the weight inside the prompt. Its offsets come from fixed
                // words in each localized template, so they assume those words appear in the
                // formatted string.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                if(TimeUtils.isZh()) {
                    // Chinese text: the span starts right after the first "为" and ends before the
                    // first "的".
                    builder.setSpan(foregroundColorSpan, strDeleteTip.indexOf("为") + 1, strDeleteTip.indexOf("的"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if(Locale.getDefault().toString().contains("de")){
                    // German text: the span starts six characters after the start of "Daten" (the
                    // word plus one more character) and stops before the last character.
                    builder.setSpan(foregroundColorSpan, strDeleteTip.indexOf("Daten") + 6, strDeleteTip.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if (Locale.getDefault().toString().contains("en")) {
                    // English text: the span runs from just after "for" up to "measurement"; other
                    // locales get the prompt without colour.
                    builder.setSpan(foregroundColorSpan, strDeleteTip.indexOf("for") + 3, strDeleteTip.indexOf("measurement"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The listener runs on the dialog's confirm button and dismisses the dialog before
                // acting.
                showAlertDialog(builder, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Without a server id there is nothing to send, so only an error toast is
                        // shown.
                        if (dataId != null && !dataId.equals("")) {
                            deleteOneFatData();
                        } else {
                            ToastUtils.show(mContext, R.string.error_fatData);
                        }
                    }
                });

                break;
        }
    }

    /**
     * Views must be bound before any field is touched. initData runs last because it fills the
     * adapters created here.
     */
    @Override
    public void bindEvent() {
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.test_report);
        mTvRight.setText("");
        mTvRight.setBackgroundResource(R.drawable.delete_fatdata_selector);
        mDataAdapterHealth = new CommentExpandAdapter(this, oRVFatDataDetailHealth);
        mDataAdapterHealth.setMode(0);
        mLRecyclerViewAdapterHealth = new LRecyclerViewAdapter(mDataAdapterHealth);
        oRVFatDataDetailHealth.setAdapter(mLRecyclerViewAdapterHealth);
        // Both lists are fixed: pull-to-refresh and load-more are off, and each gets a
        // SampleHeader as its first row.
        oRVFatDataDetailHealth.setPullRefreshEnabled(false);
        oRVFatDataDetailHealth.setLoadMoreEnabled(false);
        mLRecyclerViewAdapterHealth.addHeaderView(new SampleHeader(this));
        mDataAdapterWarn = new CommentExpandAdapter(this, oRVFatDataDetailWarn);
        mDataAdapterWarn.setMode(0);
        mLRecyclerViewAdapterWarn = new LRecyclerViewAdapter(mDataAdapterWarn);
        oRVFatDataDetailWarn.setAdapter(mLRecyclerViewAdapterWarn);
        oRVFatDataDetailWarn.setPullRefreshEnabled(false);
        oRVFatDataDetailWarn.setLoadMoreEnabled(false);
        mLRecyclerViewAdapterWarn.addHeaderView(new SampleHeader(this));
        initData();
    }

    /**
     * Builds the analysis from the intent extras and, on success, fills every section of the
     * screen.
     */
    private void initData() {
        mIntent = getIntent();
        position = mIntent.getIntExtra("Position", -1);
        dataId = mIntent.getStringExtra("ID");
        String dateTime = mIntent.getStringExtra("Datetime");
        // The "Datetime" extra is a timestamp string that TimeUtils turns into display text.
        dateTime = TimeUtils.stampToDate(dateTime, mContext);
        tvDate.setText(dateTime);
        getIntentData(mIntent);
        // Height is parsed as a double and then truncated, so "175.8" becomes 175. Weight keeps
        // its decimals, and sex and age come from the saved settings.
        ImpedanceAnalysisResult result = new ImpedanceAnalysisResult(settingManager.getSex(), (int) Double.parseDouble(height), Double.parseDouble(weightKg), settingManager.getAge());
        // A missing or "0" whole-body impedance means the two-leg reading in "Impe" is used.
        // Otherwise all five segment values must be present and integral, since Integer.parseInt
        // rejects null or non-numeric text.
        if (allBodyImpe == null || allBodyImpe.equals("0")) {
            result.setTwoLegMeasureImpe(Integer.parseInt(impe));
        } else {
            result.setAllBodyMeasureImpe(Integer.parseInt(allBodyImpe), Integer.parseInt(leftLegImpe), Integer.parseInt(rightLegImpe),
                    Integer.parseInt(leftArmImpe), Integer.parseInt(rightArmImpe));
        }
        // All three display steps are skipped unless the analysis returns its success text,
        // leaving the layout's default content in place.
        if (result.getErrInfo().equals("数据正常")) {
            initOneFatData(result);
            initNineData(result);
            initBodyAge(result);
        }
    }

    /**
     * Copies the current measurement's extras into fields; any extra the caller did not send stays
     * null.
     */
    private void getIntentData(Intent mIntent) {
        weightKg = mIntent.getStringExtra("WEIGHT");
        height = mIntent.getStringExtra("HEIGHT");
        impe = mIntent.getStringExtra("Impe");
        allBodyImpe = mIntent.getStringExtra("allBodyImpe");
        leftLegImpe = mIntent.getStringExtra("leftLegImpe");
        rightLegImpe = mIntent.getStringExtra("rightLegImpe");
        leftArmImpe = mIntent.getStringExtra("leftArmImpe");
        rightArmImpe = mIntent.getStringExtra("rightArmImpe");
    }

    /**
     * Shows the headline weight in the chosen unit, the BMI grade badge, and a sentence comparing
     * weight and body-fat percentage with the previous measurement.
     */
    private void initOneFatData(ImpedanceAnalysisResult result) {
        if (settingManager.getWeightUnit() == 1) {
            // Formatting "%.1f" with Locale.US keeps a dot decimal separator whatever the device
            // language, so 70.43 kg shows as 70.4. Unit values outside 0 to 2 leave the weight
            // text untouched.
            tvWeight.setText(getString(R.string.weight) + ": " + String.format(Locale.US, "%.1f", result.getWeightKg()));
            tvWeightKg_1.setText(R.string.kg);
        } else if (settingManager.getWeightUnit() == 0) {
            tvWeight.setText(getString(R.string.weight) + ": " + String.format(Locale.US, "%.1f", result.getWeightKg() * Constant.LB));
            tvWeightKg_1.setText(R.string.lb);
        } else if (settingManager.getWeightUnit() == 2) {
            tvWeight.setText(getString(R.string.weight) + ": " + String.format(Locale.US, "%.1f", 2 * result.getWeightKg()));
            tvWeightKg_1.setText(R.string.jin);
        }
        String bmiState = TransferUtils.getStateStr(mContext, result.getBMIState());
        // The badge background is picked from the same localized grade text that is shown, so
        // colour and label stay in step.
        TvWeightSum.setBackgroundResource(DataStandardIndex.getBackgroundByDetail(bmiState, mContext, false));
        TvWeightSum.setText(bmiState);
        // When the app-wide measurement count is exactly one, there is no earlier record to
        // compare, so a fixed message replaces the comparison.
        if (FatScalesApplication.fatDataNum == 1) {
            tvResult.setText(mContext.getString(R.string.onlyOneData));
        } else {//提供对比分析
            // The previous measurement arrives as the "LastData" bundle. It is re-analyzed with
            // the current sex and age settings so both results use the same profile.
            Bundle bundleData = mIntent.getBundleExtra("LastData");
            getBundleData(bundleData);
            ImpedanceAnalysisResult lastResult = new ImpedanceAnalysisResult(settingManager.getSex(), (int) Double.parseDouble(lastHeight), Double.parseDouble(lastWeightKg), settingManager.getAge());
            // Chooses the two-leg or whole-body path for the previous reading by the same rule
            // initData applies to the current one.
            if (lastAllBodyImpe == null || lastAllBodyImpe.equals("0")) {
                lastResult.setTwoLegMeasureImpe(Integer.parseInt(lastImpe));
            } else {
                lastResult.setAllBodyMeasureImpe(Integer.parseInt(lastAllBodyImpe), Integer.parseInt(lastLeftLegImpe), Integer.parseInt(lastRightLegImpe)
                        , Integer.parseInt(lastLeftArmImpe), Integer.parseInt(lastRightArmImpe));
            }
            // Difference in kilograms, current minus previous. For example, 70.4 now against 71.0
            // before gives about -0.6; this picks a Down template and passes 0.6, or 1.2 for jin,
            // or 0.6 scaled by Constant.LB for pounds.
            float weightDiff = (float) (result.getWeightKg() - lastResult.getWeightKg());
            String str = "";
            if (weightDiff > 0) {
                if (settingManager.getWeightUnit() == 1) {
                    str = String.format(Locale.US, getString(R.string.errorCompareWeightUp), Math.abs(weightDiff)) + ", ";
                } else if (settingManager.getWeightUnit() == 0) {
                    str = String.format(Locale.US, getString(R.string.errorCompareWeightUp_1), Math.abs(weightDiff) * Constant.LB) + ", ";
                } else if (settingManager.getWeightUnit() == 2) {
                    str = String.format(Locale.US, getString(R.string.errorCompareWeightUp_2), Math.abs(weightDiff) * 2) + ", ";
                }
            } else if (weightDiff < 0) {
                if (settingManager.getWeightUnit() == 1) {
                    str = String.format(Locale.US, getString(R.string.errorCompareWeightDown), Math.abs(weightDiff)) + ", ";
                } else if (settingManager.getWeightUnit() == 0) {
                    str = String.format(Locale.US, getString(R.string.errorCompareWeightDown_1), Math.abs(weightDiff) * Constant.LB) + ", ";
                } else if (settingManager.getWeightUnit() == 2) {
                    str = String.format(Locale.US, getString(R.string.errorCompareWeightDown_2), Math.abs(weightDiff) * 2) + ", ";
                }

            } else {
                // An unchanged weight yields the invariant text followed by a comma with no space,
                // unlike the other branches.
                str = getString(R.string.errorCompareWeightInvariant) + ",";
            }
            LogUtil.d("-------------str-----" + str);
            // Body-fat difference in percentage points. It is appended after the weight part,
            // using the same up, down or unchanged choice and the magnitude of the difference.
            double fatPerDiff = result.getBodyFatPer() - lastResult.getBodyFatPer();
            if (fatPerDiff > 0) {
                str = str + String.format(Locale.US, getString(R.string.errorCompareFatUp), Math.abs(fatPerDiff));
            } else if (fatPerDiff < 0) {
                str = str + String.format(Locale.US, getString(R.string.errorCompareFatDown), Math.abs(fatPerDiff));
            } else {
                str = str + getString(R.string.errorCompareFatInvariant);
            }
            tvResult.setText(str);
        }
    }

    /**
     * Reads the previous measurement's values; the bundle must be non-null, and keys it lacks come
     * back as null.
     */
    private void getBundleData(Bundle bundleData) {
        lastWeightKg = bundleData.getString("LastWeight");
        lastHeight = bundleData.getString("LastHeight");
        lastImpe = bundleData.getString("LastImpe");
        lastAllBodyImpe = bundleData.getString("lastAllBodyImpe");
        lastLeftLegImpe = bundleData.getString("lastLeftLegImpe");
        lastRightLegImpe = bundleData.getString("lastRightLegImpe");
        lastLeftArmImpe = bundleData.getString("lastLeftArmImpe");
        lastRightArmImpe = bundleData.getString("lastRightArmImpe");
    }

    /**
     * Rebuilds both lists from scratch. For each metric it adds a summary item (value, grade,
     * index) and then a detail item built from the result (summary text, index, grade). The pair
     * goes to the healthy list when the grade equals the localized standard, health, superior or
     * normal text; otherwise it goes to the warning list. Indexes 0 to 10 tag the metrics in the
     * order they are added.
     */
    private void initNineData(ImpedanceAnalysisResult result) {
        fatDataHealth = new ArrayList<>();
        fatDataWarn = new ArrayList<>();
        //体重（Weight）
        FatDataDetailItem item = new FatDataDetailItem();
        FatDataDetailItem itemDetail = new FatDataDetailItem(result);
        double data = result.getWeightKg();
        // Masses are converted from kilograms: multiplied by Constant.LB for unit 0, doubled for
        // unit 2 (65.0 kg becomes 130.0), and left unchanged for any other unit.
        if (settingManager.getWeightUnit() == 0) {
            data = data * Constant.LB;
        } else if (settingManager.getWeightUnit() == 2) {
            data = 2 * data;
        }
        item.setData(String.format(Locale.US, "%.1f", data));
        // Weight is graded by the BMI state, so the weight item and the BMI item always share a
        // grade and land in the same list.
        String details = TransferUtils.getStateStr(mContext, result.getBMIState());
        item.setDataDetails(details);
        item.setIndex(0);

        itemDetail.setSummarise(getString(R.string.weight_summarise));
        itemDetail.setIndex(0);
        itemDetail.setGrade(details);

        if (details.equals(getString(R.string.standard)) || details.equals(getString(R.string.health))
                || details.equals(getString(R.string.superior)) || details.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(itemDetail);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(itemDetail);
        }

        //体脂率（Body Fat Ratio）
        item = new FatDataDetailItem();
        itemDetail = new FatDataDetailItem(result);
        item.setData(String.format(Locale.US, "%.1f", result.getBodyFatPer()));
        // Body-fat percentage and body-fat mass both use the body-fat state, so they are always
        // sorted into the same list.
        details = TransferUtils.getStateStr(mContext, result.getBodyFatState());
        item.setDataDetails(details);
        item.setIndex(1);

        itemDetail.setSummarise(getString(R.string.fat_summarise));
        itemDetail.setIndex(1);
        itemDetail.setGrade(details);

        if (details.equals(getString(R.string.standard)) || details.equals(getString(R.string.health))
                || details.equals(getString(R.string.superior)) || details.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(itemDetail);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(itemDetail);
        }

        //脂肪(Body Fat)
        item = new FatDataDetailItem();
        itemDetail = new FatDataDetailItem(result);
        data = result.getBodyFatKg();
        if (settingManager.getWeightUnit() == 0) {
            data = data * Constant.LB;
        } else if (settingManager.getWeightUnit() == 2) {
            data = 2 * data;
        }
        item.setData(String.format(Locale.US, "%.1f", data));
        details = TransferUtils.getStateStr(mContext, result.getBodyFatState());
        item.setDataDetails(details);
        item.setIndex(2);

        itemDetail.setSummarise(getString(R.string.fatL_summarise));
        itemDetail.setIndex(2);
        itemDetail.setGrade(details);

        if (details.equals(getString(R.string.standard)) || details.equals(getString(R.string.health))
                || details.equals(getString(R.string.superior)) || details.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(itemDetail);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(itemDetail);
        }

        //肌肉率（Muscle Ratio）
        item = new FatDataDetailItem();
        itemDetail = new FatDataDetailItem(result);
        // Muscle ratio is derived here as muscle mass over weight in percent, so 50.0 kg of 70.0
        // kg gives 71.4. It shares the muscle state with the muscle-mass item below.
        data = result.getMuscleKg() / result.getWeightKg() * 100;
        item.setData(String.format(Locale.US, "%.1f", data));
        details = TransferUtils.getStateStr(mContext, result.getMuscleState());
        item.setDataDetails(details);
        item.setIndex(3);

        itemDetail.setSummarise(getString(R.string.muscle_summarise));
        itemDetail.setIndex(3);
        itemDetail.setGrade(details);

        if (details.equals(getString(R.string.standard)) || details.equals(getString(R.string.health))
                || details.equals(getString(R.string.superior)) || details.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(itemDetail);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(itemDetail);
        }

        //肌肉(Muscle)
        item = new FatDataDetailItem();
        itemDetail = new FatDataDetailItem(result);
        data = result.getMuscleKg();
        if (settingManager.getWeightUnit() == 0) {
            data = data * Constant.LB;
        } else if (settingManager.getWeightUnit() == 2) {
            data = 2 * data;
        }
        item.setData(String.format(Locale.US, "%.1f", data));
        details = TransferUtils.getStateStr(mContext, result.getMuscleState());
        item.setDataDetails(details);
        item.setIndex(4);

        itemDetail.setSummarise(getString(R.string.muscleL_summarise));
        itemDetail.setIndex(4);
        itemDetail.setGrade(details);

        if (details.equals(getString(R.string.standard)) || details.equals(getString(R.string.health))
                || details.equals(getString(R.string.superior)) || details.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(itemDetail);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(itemDetail);
        }

        //内脏脂肪(Visceral Fat)
        item = new FatDataDetailItem();
        itemDetail = new FatDataDetailItem(result);
        // Visceral fat and BMR use plain string conversion of the result values rather than
        // one-decimal formatting.
        item.setData(result.getVFAL() + "");
        details = TransferUtils.getStateStr(mContext, result.getVFALState());
        item.setDataDetails(details);
        item.setIndex(5);

        itemDetail.setSummarise(getString(R.string.vFat_summarise));
        itemDetail.setIndex(5);
        itemDetail.setGrade(details);

        if (details.equals(getString(R.string.standard)) || details.equals(getString(R.string.health))
                || details.equals(getString(R.string.superior)) || details.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(itemDetail);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(itemDetail);
        }

        //基础代谢(BMR)
        item = new FatDataDetailItem();
        itemDetail = new FatDataDetailItem(result);
        item.setData(result.getBMR() + "");
        details = TransferUtils.getStateStr(mContext, result.getBMRState());
        item.setDataDetails(details);
        item.setIndex(6);

        itemDetail.setSummarise(getString(R.string.bmr_summarise));
        itemDetail.setIndex(6);
        itemDetail.setGrade(details);

        if (details.equals(getString(R.string.standard)) || details.equals(getString(R.string.health))
                || details.equals(getString(R.string.superior)) || details.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(itemDetail);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(itemDetail);
        }

        //水分(Water)
        item = new FatDataDetailItem();
        itemDetail = new FatDataDetailItem(result);
        // Water is shown as a percentage, so no unit conversion applies.
        item.setData(String.format(Locale.US, "%.1f", result.getWaterPer()));
        details = TransferUtils.getStateStr(mContext, result.getWaterState());
        item.setDataDetails(details);
        item.setIndex(7);

        itemDetail.setSummarise(getString(R.string.water_summarise));
        itemDetail.setIndex(7);
        itemDetail.setGrade(details);

        if (details.equals(getString(R.string.standard)) || details.equals(getString(R.string.health))
                || details.equals(getString(R.string.superior)) || details.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(itemDetail);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(itemDetail);
        }

        //骨重(Bone Mass)
        item = new FatDataDetailItem();
        itemDetail = new FatDataDetailItem(result);
        data = result.getBoneKg();
        if (settingManager.getWeightUnit() == 0) {
            data = data * Constant.LB;
        } else if (settingManager.getWeightUnit() == 2) {
            data = 2 * data;
        }
        item.setData(String.format(Locale.US, "%.1f", data));
        details = TransferUtils.getStateStr(mContext, result.getBoneState());
        item.setDataDetails(details);
        item.setIndex(8);

        itemDetail.setSummarise(getString(R.string.bone_summarise));
        itemDetail.setIndex(8);
        itemDetail.setGrade(details);

        if (details.equals(getString(R.string.standard)) || details.equals(getString(R.string.health))
                || details.equals(getString(R.string.superior)) || details.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(itemDetail);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(itemDetail);
        }

        //BMI
        item = new FatDataDetailItem();
        itemDetail = new FatDataDetailItem(result);
        item.setData(String.format(Locale.US, "%.1f", result.getBMI()) + "");
        details = TransferUtils.getStateStr(mContext, result.getBMIState());
        item.setDataDetails(details);
        item.setIndex(9);

        itemDetail.setSummarise(getString(R.string.bmi_summarise));
        itemDetail.setIndex(9);
        itemDetail.setGrade(details);

        if (details.equals(getString(R.string.standard)) || details.equals(getString(R.string.health))
                || details.equals(getString(R.string.superior)) || details.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(itemDetail);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(itemDetail);
        }

        //蛋白质
        item = new FatDataDetailItem();
        itemDetail = new FatDataDetailItem(result);
        item.setData(String.format(Locale.US, "%.1f", result.getProteinPer()) + "");
        details = TransferUtils.getStateStr(mContext, result.getProteinState());
        item.setDataDetails(details);
        item.setIndex(10);

        itemDetail.setSummarise(getString(R.string.protein_summarise));
        itemDetail.setIndex(10);
        itemDetail.setGrade(details);

        if (details.equals(getString(R.string.standard)) || details.equals(getString(R.string.health))
                || details.equals(getString(R.string.superior)) || details.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(itemDetail);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(itemDetail);
        }

        // Segment items for eight-electrode readings are appended after the whole-body metrics and
        // before the counts below are taken.
        init8ElectrodeData(result);

        // An empty list hides its heading and divider; the heading text is still set afterwards.
        if (null == fatDataWarn || fatDataWarn.size() == 0) {
            tvOne.setVisibility(View.GONE);
            view_warn.setVisibility(View.GONE);
        }
        // The count shown is in pairs: eight warning items display as 4.
        tvOne.setText(fatDataWarn.size() / 2 + getString(R.string.Warn));
        if (null == fatDataHealth || fatDataHealth.size() == 0) {
            tvTwo.setVisibility(View.GONE);
            view_health.setVisibility(View.GONE);
        }
        tvTwo.setText(fatDataHealth.size() / 2 + getString(R.string.ReleaseData));

        // The lists are handed over only after every item is added. The wrapping LRecyclerView
        // adapters are then notified so the rows, including headers, redraw.
        mDataAdapterWarn.setItems(fatDataWarn);
        mLRecyclerViewAdapterWarn.notifyDataSetChanged();

        mDataAdapterHealth.setItems(fatDataHealth);
        mLRecyclerViewAdapterHealth.notifyDataSetChanged();
    }

    /**
     * Fills the summary grid with five items tagged 9 to 13: body score, body type text, body age,
     * fat-free mass and ideal weight. Each value is stored in the grade field.
     */
    private void initBodyAge(ImpedanceAnalysisResult result) {
        List<FatDataDetailItem> items = new ArrayList<>();
        FatDataDetailItem item = new FatDataDetailItem();
        item.setIndex(9);
        item.setGrade(result.getBodyScore() + "");
        items.add(item);
        item = new FatDataDetailItem();
        item.setIndex(10);
        String details = TransferUtils.getBodyTypeStr(mContext, result.getBodyType());
        item.setGrade(details);
        items.add(item);
        item = new FatDataDetailItem();
        item.setIndex(11);
        item.setGrade(result.getBodyAge() + "");
        items.add(item);
        item = new FatDataDetailItem();
        item.setIndex(12);
        if (settingManager.getWeightUnit() == 0) {
            // Fat-free mass = weight × (1 − fat% / 100). For example, 70.0 kg at 20.0 % gives 56.0
            // kg, shown as "112.0斤" for jin. A unit outside 0 to 2 leaves this grade unset.
            item.setGrade(String.format(Locale.US, "%.1f", result.getWeightKg() * (1 - (result.getBodyFatPer() / 100)) * Constant.LB) + "lb");
        } else if (settingManager.getWeightUnit() == 1) {
            item.setGrade(String.format(Locale.US, "%.1f", result.getWeightKg() * (1 - (result.getBodyFatPer() / 100))) + "kg");
        } else if (settingManager.getWeightUnit() == 2) {
            item.setGrade(String.format(Locale.US, "%.1f", result.getWeightKg() * (1 - (result.getBodyFatPer() / 100)) * 2) + "斤");
        }
        items.add(item);
        item = new FatDataDetailItem();
        item.setIndex(13);
        if (settingManager.getWeightUnit() == 0) {
            // Ideal weight is converted with the same unit factors and suffixes as the fat-free
            // mass above.
            item.setGrade(String.format(Locale.US, "%.1f", result.getIdealWeightKg() * Constant.LB) + "lb");
        } else if (settingManager.getWeightUnit() == 1) {
            item.setGrade(String.format(Locale.US, "%.1f", result.getIdealWeightKg()) + "kg");
        } else if (settingManager.getWeightUnit() == 2) {
            item.setGrade(String.format(Locale.US, "%.1f", result.getIdealWeightKg() * 2) + "斤");

        }
        items.add(item);
        if (items != null) {
            // The grid has no bound field, so it is looked up by id and given a new BodyAdapter
            // holding the five items.
            BodyAdapter bodyTypeAdapter = new BodyAdapter(mContext, items);
            ((ObservableRecyclerView) findViewById(R.id.oRVBody)).setAdapter(bodyTypeAdapter);
        }
    }

    /**
     * Only eight-electrode results add segment items: indexes 16 to 19 for body fat of the left
     * leg, right leg, left arm and right arm, and 20 to 23 for muscle in the same order.
     */
    private void init8ElectrodeData(ImpedanceAnalysisResult result) {
        if (result.getElectrodeMode() == HTTransferConstant.ELECTRODE_8) {
            addLegAndArmFatItem(16,result);
            addLegAndArmFatItem(17,result);
            addLegAndArmFatItem(18,result);
            addLegAndArmFatItem(19, result);
            addLegAndArmMuscleItem(20,result);
            addLegAndArmMuscleItem(21,result);
            addLegAndArmMuscleItem(22, result);
            addLegAndArmMuscleItem(23, result);
        }
    }

    /**
     * Adds one segment muscle pair for an index from 20 to 23, with an empty summary. Any other
     * index leaves the value unset and the grade blank.
     */
    private void addLegAndArmMuscleItem(int i,ImpedanceAnalysisResult result) {
        // 四肢肌肉
        FatDataDetailItem item = new FatDataDetailItem();
        FatDataDetailItem detailItem = new FatDataDetailItem(result);
        String str="";
        if (i == 20) {//左腿肌肉
            item.setData(String.format(Locale.US, "%.1f", result.getLeftLegMusclePer()));
            str = TransferUtils.getStateStr(mContext, result.getLeftLegMuscleState());
        } else if (i == 21) {//右腿肌肉
            item.setData(String.format(Locale.US, "%.1f", result.getRightLegMusclePer()));
            str = TransferUtils.getStateStr(mContext, result.getRightLegMuscleState());
        } else if (i == 22) {//左手臂
            item.setData(String.format(Locale.US, "%.1f", result.getLeftArmMusclePer()));
            str = TransferUtils.getStateStr(mContext, result.getLeftArmMuscleState());
        } else if (i == 23) {//右手臂
            item.setData(String.format(Locale.US, "%.1f", result.getRightArmMusclePer()));
            str = TransferUtils.getStateStr(mContext, result.getRightArmMuscleState());
        }
        // The grade text is stored on both items of the pair and decides which list receives them.
        item.setDataDetails(str);
        item.setIndex(i);
        detailItem.setSummarise("");
        detailItem.setIndex(i);
        detailItem.setGrade(str);
        if (str.equals(getString(R.string.standard)) || str.equals(getString(R.string.health))
                || str.equals(getString(R.string.superior)) || str.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(detailItem);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(detailItem);
        }
    }

    /**
     * Adds one segment body-fat pair for an index from 16 to 19. It is graded and sorted the same
     * way as the whole-body metrics, and the detail item carries no summary text.
     */
    private void addLegAndArmFatItem(int i,ImpedanceAnalysisResult result) {
        FatDataDetailItem item = new FatDataDetailItem();
        FatDataDetailItem detailItem = new FatDataDetailItem(result);
        String str="";
        if (i == 16) {
            item.setData(String.format(Locale.US, "%.1f", result.getLeftLegBodyFatPer()));
            str = TransferUtils.getStateStr(mContext, result.getLeftLegBodyFatState());
        } else if (i == 17) {
            item.setData(String.format(Locale.US, "%.1f", result.getRightLegBodyFatPer()));
            str = TransferUtils.getStateStr(mContext, result.getRightLegBodyFatState());
        } else if (i == 18) {
            item.setData(String.format(Locale.US, "%.1f", result.getLeftArmBodyFatPer()));
            str = TransferUtils.getStateStr(mContext, result.getLeftArmBodyFatState());
        } else if (i == 19) {
            item.setData(String.format(Locale.US, "%.1f", result.getRightArmBodyFatPer()));
            str = TransferUtils.getStateStr(mContext, result.getRightArmBodyFatState());
        }

        item.setIndex(i);
        detailItem.setIndex(i);
        item.setDataDetails(str);
        detailItem.setSummarise("");
        detailItem.setGrade(str);
        if (str.equals(getString(R.string.standard)) || str.equals(getString(R.string.health))
                || str.equals(getString(R.string.superior)) || str.equals(getString(R.string.normal))) {
            fatDataHealth.add(item);
            fatDataHealth.add(detailItem);
        } else {
            fatDataWarn.add(item);
            fatDataWarn.add(detailItem);
        }
    }

    /**
     * Sends a delete_fatdata request carrying the record id and treats an error code of "0" in the
     * reply as success.
     */
    private void deleteOneFatData() {
        showLoadingDialog(getString(R.string.deleting));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", dataId);
        HttpNet.doHttpRequest(Tools.strGetJson("delete_fatdata", map), new NetCallback() {
            @Override
            public void success(String json) {
                LogUtil.d("---------success------" + json);
                String recode = Tools.getErrorCode(json);
                LogUtil.d("recode===" + recode);
                if (recode != null && recode.equals("0")) {
                    // Posts the list position under the "DELETEONEDATA" tag so subscribers
                    // registered for that tag can drop the matching row.
                    EventBus.getDefault().post(position, "DELETEONEDATA");
                    // Local cleanup depends on the app's version code: up to 9 it deletes from
                    // both the info store and the member's home data; above 9 it deletes only from
                    // the home data.
                    if (AppUtils.getVersionCode(mContext) <= 9) {
                        DataManager.deleteFatDataInfoById(dataId);
                        DataManager.deleteFatDataHomeByMemberIdAndID(settingManager.getMemberId(), dataId);
                    } else {
                        DataManager.deleteFatDataHomeByMemberIdAndID(settingManager.getMemberId(), dataId);
                    }
                    // The screen is finished before the success toast is queued.
                    ScreenSwitch.finish(mContext);
                    // Toasts go through runOnUiThread so they run on the main thread whatever
                    // thread the callback arrives on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.deleteSuccess);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(mContext, R.string.deleteFail);
                        }
                    });
                }
                // The loading dialog is closed after either outcome of a reply.
                closeLoadingDialog();
            }

            @Override
            public void fail(String json) {
                LogUtil.d("---------fail------" + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(mContext, R.string.please_check_net);
                    }
                });
                closeLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding runs the generated binder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }

    @Override
    public int getViewId() {
        // Layout for this screen; it must contain every id the binder looks up, plus the oRVBody
        // grid used in initBodyAge.
        return R.layout.activity_mesure_exception;
    }

}
