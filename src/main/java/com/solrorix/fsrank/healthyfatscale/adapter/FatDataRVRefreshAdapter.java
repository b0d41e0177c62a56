/*
 * Binds each body-fat measurement in the adapter's list to a row and wires up that row's click and
 * long-press actions. For each row, onBindItemHolder calls init, which fills in the time and an
 * optional date header, and then initData. initData shows the weight in the chosen unit and runs
 * an impedance analysis on the entry to decide how the row looks and what a tap does. A tap on a
 * valid entry opens the report screen with this entry and the one after it; a tap on an invalid
 * entry opens a hint screen. A long press asks for confirmation and then deletes the entry on the
 * server, in the local database, and through an EventBus post.
 */
package com.solrorix.fsrank.healthyfatscale.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.MeasureReportHintActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MeasurementReportActivity;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.base.ListBaseAdapter;
import com.solrorix.fsrank.healthyfatscale.bean.FatDataHome;
import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.transfer.ImpedanceAnalysisResult;
import com.solrorix.fsrank.healthyfatscale.transfer.TransferUtils;
import com.solrorix.fsrank.healthyfatscale.util.AppUtils;
import com.solrorix.fsrank.healthyfatscale.util.DataStandardIndex;
import com.solrorix.fsrank.healthyfatscale.util.NetworkUtil;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;

import java.util.HashMap;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * FatDataRVRefreshAdapter,显示体脂数据的适配器。
 */

public class FatDataRVRefreshAdapter extends ListBaseAdapter<FatDataHome.ParamsBean> {

    /**
     * Kept for string lookups, starting activities and toasts; the click listeners and the delete
     * callback capture it.
     */
    private final Context mContext;
    /**
     * Supplies the weight unit, sex, age and member id. It is read again on every bind, so a unit
     * change shows on the next refresh.
     */
    private SettingManager settingManager;

    /**
     * 删除单条错误数据
     */
    private void deleteOneErrorData(final SuperViewHolder holder, final FatDataHome.ParamsBean data, final int position) {
        // The long-press listener is set on every row, whether its data is valid or not; returning
        // true consumes the press.
        holder.setOnLongClickListener(R.id.rlDaytimeDetails_1, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String deleteTip = "";
                // Unit codes match those in initData: 1 keeps the stored kilograms, 0 multiplies
                // by Constant.LB, and any other value doubles the weight into jin. Each unit has
                // its own confirm string, formatted with the weight.
                if (settingManager.getWeightUnit() == 1) {
                    float weight = Float.parseFloat(data.getWeight());
                    deleteTip = String.format(Locale.US, mContext.getString(R.string.confirm_delete), weight);
                } else if (settingManager.getWeightUnit() == 0) {
                    float weight = Float.parseFloat(data.getWeight()) * Constant.LB;
                    deleteTip = String.format(Locale.US, mContext.getString(R.string.confirm_delete_1), weight);
                } else {
                    float weight = Float.parseFloat(data.getWeight()) * 2;
                    deleteTip = String.format(Locale.US, mContext.getString(R.string.confirm_delete_2), weight);
                }
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(deleteTip);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                // Colours the weight inside the formatted prompt red, with the bounds found from
                // words in each language's text. No span is added for other locales.
                if (TimeUtils.isZh()) {//简体中文
                    // For Chinese the span runs from just after the first "为" up to the first "的".
                    spannableBuilder.setSpan(foregroundColorSpan, deleteTip.indexOf("为") + 1, deleteTip.indexOf("的"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (Locale.getDefault().toString().contains("de")) {//德语
                    // For German the span starts six characters after "Daten" and stops before the
                    // last character.
                    spannableBuilder.setSpan(foregroundColorSpan, deleteTip.indexOf("Daten") + 6, deleteTip.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (Locale.getDefault().toString().contains("en")) {//英语
                    // For English the span runs from just after the first "for" up to the first
                    // "measurement".
                    spannableBuilder.setSpan(foregroundColorSpan, deleteTip.indexOf("for") + 3, deleteTip.indexOf("measurement"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                showAlertDialog(spannableBuilder, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A missing or empty id cannot be sent to the server, so the user sees an
                        // error toast instead. Without a network connection no request is made.
                        if (data.getId() != null && !data.getId().equals("")) {
                            //网络判断
                            if (NetworkUtil.isConnectIsNormal(mContext)) {
                                //拼接json
                                deleteOneFatData(data, position);
                            } else {
                                ToastUtils.show(mContext, R.string.noNet);
                            }
                        } else {
                            ToastUtils.show(mContext, R.string.error_fatData);
                        }
                    }
                }, true);
                return true;
            }
        });
    }

    /**
     * 错误数据点击监听
     */
    private void errorDataDetails(SuperViewHolder holder, final FatDataHome.ParamsBean data, final int position) {
        holder.setOnClickListener(R.id.rlDaytimeDetails_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The weight is passed already rounded to one decimal as a string; for example
                // "72.46" becomes "72.5".
                intent.putExtra("POSITION", position);
                String weight = String.format(Locale.US, "%.1f", Float.parseFloat(data.getWeight()));
                intent.putExtra("WEIGHT", weight);
                intent.putExtra("ID", data.getId());
                intent.setClass(mContext, MeasureReportHintActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 切换到数据详情界面
     */
    private void switchIntoDataDetails(SuperViewHolder holder, final FatDataHome.ParamsBean data, final int position) {
        // Used only when the analysis reports normal data. It sends this entry's raw strings plus
        // the neighbouring entry under the "Last" keys.
        holder.get(R.id.rlDaytimeDetails_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("WEIGHT", data.getWeight());
                intent.putExtra("HEIGHT", data.getHeight());
                intent.putExtra("Impe", data.getImpe());
                intent.putExtra("Position", position);
                intent.putExtra("ID", data.getId());

                intent.putExtra("Datetime", data.getDatetime());

                intent.putExtra("allBodyImpe", data.getAllBodyImpe());
                intent.putExtra("leftLegImpe", data.getLeftLegImpe());
                intent.putExtra("rightLegImpe", data.getRightLegImpe());
                intent.putExtra("leftArmImpe", data.getLeftArmImpe());
                intent.putExtra("rightArmImpe", data.getRightArmImpe());

                LogUtil.w("--WEIGHT--" + data.getWeight() + "--Height--" + data.getHeight() + "--Resister--" + data.getResister() + "--Position--" + position + "--ID--" + data.getId() + "--Datetime--" + data.getDatetime());

                Bundle b = new Bundle();
                // The entry at position + 1 supplies the comparison values. The final entry has no
                // neighbour, so every "Last" value is sent as "0".
                if (position < mDataList.size() - 1) {
                    FatDataHome.ParamsBean dataBean = mDataList.get(position + 1);
                    LogUtil.w("--------data-------" + dataBean.getHeight());
                    b.putString("LastHeight", dataBean.getHeight());
                    b.putString("LastWeight", dataBean.getWeight());
                    b.putString("LastImpe", dataBean.getImpe());

                    b.putString("lastAllBodyImpe", dataBean.getAllBodyImpe());
                    b.putString("lastLeftLegImpe", dataBean.getLeftLegImpe());
                    b.putString("lastRightLegImpe", dataBean.getRightLegImpe());
                    b.putString("lastLeftArmImpe", dataBean.getLeftArmImpe());
                    b.putString("lastRightArmImpe", dataBean.getRightArmImpe());
                } else {
                    b.putString("LastHeight", "0");
                    b.putString("LastWeight", "0");
                    b.putString("LastImpe", "0");

                    b.putString("lastAllBodyImpe", "0");
                    b.putString("lastLeftLegImpe", "0");
                    b.putString("lastRightLegImpe", "0");
                    b.putString("lastLeftArmImpe", "0");
                    b.putString("lastRightArmImpe", "0");
                }
                // The comparison values go inside a nested Bundle under "LastData", not as
                // top-level extras.
                intent.putExtra("LastData", b);
                intent.setClass(mContext, MeasurementReportActivity.class);
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * 删除一条数据
     */
    private void deleteOneFatData(final FatDataHome.ParamsBean data, final int position) {
        // The loading dialog is closed in onSuccess and onError.
        showLoadingDialog(mContext.getString(R.string.deleting));
        HashMap<String, String> params = new HashMap<>();
        params.put("id", data.getId());
        // The request body is JSON built by Tools from the "delete_fatdata" name and the id.
        String json = Tools.strGetJson("delete_fatdata", params);
        LogUtil.e("****json****" + json);
        RequestParams requestParams = new RequestParams();
        requestParams.setUri(Tools.serverUrl("http://api.example/"));
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(json);
        // The connect timeout is 1500 ms.
        requestParams.setConnectTimeout(1500);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i("*****result******" + result);
                // 去掉json之前的多余字符
                while (!result.isEmpty() && !result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                String errorCode = Tools.getErrorCode(result);
                // An error code of "0" means the server deleted the entry. The position is posted
                // under the "DELETEONEDATA" tag so a subscriber can remove the row.
                if (errorCode.equals("0")) {//比较errorcode
                    EventBus.getDefault().post(position, "DELETEONEDATA");
                    // With an app version code of 9 or lower, the entry is also removed from the
                    // FatDataInfo table by id. Every version removes it from the home table by
                    // member id and id.
                    if (AppUtils.getVersionCode(mContext) <= 9) {
                        DataManager.deleteFatDataInfoById(data.getId());
                        DataManager.deleteFatDataHomeByMemberIdAndID(settingManager.getMemberId(), data.getId());
                    } else {
                        DataManager.deleteFatDataHomeByMemberIdAndID(settingManager.getMemberId(), data.getId());
                    }
                    ToastUtils.show(mContext, R.string.deleteSuccess);
                } else {
                    ToastUtils.show(mContext, R.string.deleteFail);
                }
                closeLoadingDialog();
            }

            // A failed request only closes the dialog and logs; no toast is shown.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                closeLoadingDialog();
                LogUtil.e("****ex****" + ex.getLocalizedMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("****ex****" + cex.getLocalizedMessage());
            }

            @Override
            public void onFinished() {
                LogUtil.e("****onFinished****");
            }
        });

    }


    /**
     * The weight unit and profile fields come from settingManager, which is created once here.
     */
    public FatDataRVRefreshAdapter(Context context) {
        super(context);
        mContext = context;
        settingManager = new SettingManager(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fat1;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Each bind reads the item from mDataList at the adapter position, and that same position
        // is captured by the listeners.
        init(holder, mDataList.get(position), position);
    }

    private void init(SuperViewHolder holder, FatDataHome.ParamsBean dataBean, int position) {
        String date = TimeUtils.stampToMonthDay(dataBean.getDatetime(), mContext);
        holder.get(R.id.rlDaytimeDetails_1).setVisibility(View.VISIBLE);
        String time = TimeUtils.stampToTime(dataBean.getDatetime());
        // stampToTime is expected to give "HH:mm"-style text; the hour part is later used to
        // choose between the sun and moon icons.
        String timeParts[] = time.split(":");
        holder.setTextView(R.id.tvTime, time);
        // FatScalesApplication.showList holds one flag per position saying whether that row starts
        // a new day. If the list is empty or shorter than the position, tvDate's visibility is
        // left as it was on the recycled view.
        if (!FatScalesApplication.showList.isEmpty() && position < FatScalesApplication.showList.size()) {
            if (FatScalesApplication.showList.get(position)) {
                LogUtil.w("********显示日期********");
                holder.get(R.id.tvDate).setVisibility(View.VISIBLE);
                compareToDate(holder, dataBean, date);
            } else {
                LogUtil.w("********隐藏日期********");
                holder.get(R.id.tvDate).setVisibility(View.GONE);
            }
        }
        initData(holder, dataBean, position, timeParts[0]);
    }

    private void compareToDate(SuperViewHolder holder, FatDataHome.ParamsBean dataBean, String date) {
        //判断日期
        String timeStamp = dataBean.getDatetime();
        // Counts the days between the entry's timestamp and now: 0 adds the "today" prefix, 1
        // "yesterday", 2 "the day before yesterday", and anything else shows the date alone.
        int dd = TimeUtils.daysBetweenByTimeStamp(timeStamp, TimeUtils.getCurrentUnixTime() + "");
        LogUtil.d("********相差天数****dd****" + dd);
        if (dd == 0) {//今天
            LogUtil.d("********今天********" + date);
            holder.setTextView(R.id.tvDate, mContext.getString(R.string.today) + date);
        } else if (dd == 1) {//昨天
            LogUtil.d("********昨天********" + date);
            holder.setTextView(R.id.tvDate, mContext.getString(R.string.yesterday) + date);
        } else if (dd == 2) {//前天
            LogUtil.d("********前天********" + date);
            holder.setTextView(R.id.tvDate, mContext.getString(R.string.the_day_before_yesterday) + date);
        } else {
            LogUtil.d("********日期********" + date);
            holder.setTextView(R.id.tvDate, date);
        }
    }

    private void initData(SuperViewHolder holder, final FatDataHome.ParamsBean dataBean, final int position, String hour) {
        // Hours 6 to 17 show the sun icon and all others the moon; for example "07" gives the sun
        // and "18" gives the moon.
        if (Integer.parseInt(hour) < 18 && Integer.parseInt(hour) >= 6) {
            holder.getImageView(R.id.ivDatetime_1).setBackgroundResource(R.mipmap.sun);
        } else {
            holder.getImageView(R.id.ivDatetime_1).setBackgroundResource(R.mipmap.moon);
        }
        // The weight is rounded to one decimal and then passed through Float.parseFloat, so
        // "72.46" kg shows as "72.5". In jin, 60.0 kg shows as "120.0". A unit value other than 0,
        // 1 or 2 leaves the weight text unchanged.
        if (settingManager.getWeightUnit() == 1) {
            String weight = String.format(Locale.US, "%.1f", Float.parseFloat(dataBean.getWeight()));
            holder.setTextView(R.id.tvWeight_1, "" + Float.parseFloat(weight));
            holder.setTextView(R.id.tvWeightKg_1, R.string.kg);
        } else if (settingManager.getWeightUnit() == 0) {//Lb
            float weight1 = Float.parseFloat(dataBean.getWeight()) * Constant.LB;
            String weight = String.format(Locale.US, "%.1f", weight1);
            holder.setTextView(R.id.tvWeight_1, "" + Float.parseFloat(weight));
            holder.setTextView(R.id.tvWeightKg_1, R.string.lb);
        } else if (settingManager.getWeightUnit() == 2) {
            float weight1 = Float.parseFloat(dataBean.getWeight()) * 2;
            String weight = String.format(Locale.US, "%.1f", weight1);
            holder.setTextView(R.id.tvWeight_1, "" + Float.parseFloat(weight));
            holder.setTextView(R.id.tvWeightKg_1, R.string.jin);
        }

        // The height is truncated to an int, so "170.9" becomes 170. Sex and age come from the
        // settings, not from the entry.
        ImpedanceAnalysisResult result = new ImpedanceAnalysisResult(settingManager.getSex(), (int) Double.parseDouble(dataBean.getHeight()), Double.parseDouble(dataBean.getWeight()), settingManager.getAge());

        // A missing or "0" whole-body impedance means a two-leg measurement, so only getImpe is
        // used. Otherwise the five segment impedances are all parsed as ints.
        if (dataBean.getAllBodyImpe() == null || dataBean.getAllBodyImpe().equals("0")) {
            result.setTwoLegMeasureImpe(Integer.parseInt(dataBean.getImpe()));
        } else {
            result.setAllBodyMeasureImpe(
                    Integer.parseInt(dataBean.getAllBodyImpe()), Integer.parseInt(dataBean.getLeftLegImpe()), Integer.parseInt(dataBean.getRightLegImpe()),
                    Integer.parseInt(dataBean.getLeftArmImpe()), Integer.parseInt(dataBean.getRightArmImpe()));
        }

        // The delete prompt is attached before the validity check, so invalid entries can be
        // deleted too.
        deleteOneErrorData(holder, dataBean, position);

        // Normal data is detected by matching the analysis error text "数据正常" exactly. On a match
        // the row shows the body-fat percentage, its state label and the state's background, and a
        // tap opens the full report.
        if (result.getErrInfo().equals("数据正常")) {
            holder.get(R.id.ivQuestion).setVisibility(View.GONE);
            holder.get(R.id.TvFat_1).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.tvFat_1, "" + String.format(Locale.US, "%.1f", result.getBodyFatPer()));
            String state_str = TransferUtils.getStateStr(mContext, result.getBodyFatState());
            holder.setTextViewBackground(R.id.TvFat_1, DataStandardIndex.getBackgroundByDetailFat(state_str, mContext));
            holder.setTextView(R.id.TvFat_1, state_str);
            switchIntoDataDetails(holder, dataBean, position);
        } else {
            // Otherwise the percentage reads "- -", the question icon replaces the state label,
            // and a tap opens the hint screen instead.
            holder.setTextView(R.id.tvFat_1, "- -");
            holder.get(R.id.ivQuestion).setVisibility(View.VISIBLE);
            holder.get(R.id.TvFat_1).setVisibility(View.GONE);
            errorDataDetails(holder, dataBean, position);
        }
    }
}
