/*
 * Shows one member's body measurements over time in a line chart: weight, body-fat percentage or
 * muscle percentage, chosen with a radio group, plus three readouts for the selected point.
 * getEntries first draws records cached through DataManager, then starts FatDataRunnable, which
 * fetches the server copy on a background thread, saves it locally and hands it to showData on the
 * main thread. showData rebuilds a set of index-aligned lists, one slot per record, and rebuilds
 * the date/time label flags through initShowDate. It then calls refreshCurve, which turns the
 * lists for the current checkState into chart entries whose x value is the list index, and hands
 * them to setData and setYAxis. EventBus subscriptions reload or redraw when the unit, the member
 * or the avatar changes, and chart gesture callbacks show or hide point circles depending on zoom.
 */
package com.solrorix.fsrank.healthyfatscale.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.base.BaseFragment;
import com.solrorix.fsrank.healthyfatscale.bean.FatDataHome;
import com.solrorix.fsrank.healthyfatscale.bean.MiniFatDataHome;
import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.transfer.ImpedanceAnalysisResult;
import com.solrorix.fsrank.healthyfatscale.util.BitMapTools;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.ServerHttp;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.widget.AddMemberDialog;
import com.solrorix.fsrank.healthyfatscale.widget.CircleImageView;
import com.solrorix.fsrank.healthyfatscale.widget.MyMarkerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The radio group listener switches the plotted series. Views are bound by xUtils injection, so
 * the injected fields are only usable once the layout has been inflated and injected.
 */
@ContentView(R.layout.fragment_tendency)
public class TendencyFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.mTvTitle)
    TextView mTvTitle;
    @ViewInject(R.id.mTvRight)
    TextView mTvRight;
    @ViewInject(R.id.rGTendency)
    RadioGroup rGTendency;
    @ViewInject(R.id.TVWeight)
    TextView TVWeight;
    @ViewInject(R.id.TVFat)
    TextView TVFat;
    @ViewInject(R.id.TvBMI)
    TextView TvBMI;
    @ViewInject(R.id.chart)
    LineChart mChart;
    @ViewInject(R.id.civ_head)
    CircleImageView civ_head;
    @ViewInject(R.id.tvCount)
    TextView tvCount;
    @ViewInject(R.id.tvWeight)
    TextView tvWeight;

    /**
     * Month-day label of the last point that was given a date in initShowDate. While it is empty,
     * the next point is forced to show a date. showData empties it before rebuilding the flags.
     */
    private String lastDate = "";
    /**
     * Reset to 0 by the reload events. getEntries clears every list only while it is 0, and
     * showData adds the number of records it parsed.
     */
    private int mCurrentCount = 0;
    /**
     * Also read by the y-axis formatter to pick the unit suffix; onCheckedChanged only ever sets
     * 0, 1 or 2.
     */
    private int checkState = 0;//当前Checkbox选中的哪一个.默认初始为0；0是体重，1是脂肪，2是肌肉。
    /**
     * Changed by onChartScale and reset to true by getEntries. setData reuses it when it does not
     * scroll to the end, so switching series keeps the current circle and value visibility.
     */
    private boolean scaleEnable = true;//是否显示小圆点及数值

    /**
     * Index i in list_weight, list_fat, list_muscle, list_bmi and list_time describes the same
     * record, and i is also that record's x value on the chart, so these lists must be filled in
     * the same order and to the same length. Weight is kept in kilograms rounded to one decimal
     * and is converted only when displayed.
     */
    private List<Float> list_weight;
    private List<Float> list_fat;
    private List<Float> list_muscle;
    private List<Float> list_bmi;
    /**
     * Raw timestamp strings as received; they are formatted only by the x-axis label formatter.
     */
    private List<String> list_time;
    /**
     * One flag per list_time entry, appended by initShowDate. true makes the x label a month-day,
     * false makes it a time of day.
     */
    private List<Boolean> list_isShowDate;//list_time是否要显示日期

    /**
     * Hides the right title button, sets the title, attaches the radio listener, subscribes to
     * EventBus and creates the empty lists that the loading and drawing methods fill.
     */
    @Override
    protected void initData() {
        mTvRight.setVisibility(View.GONE);
        mTvTitle.setText(R.string.tendency);

        rGTendency.setOnCheckedChangeListener(this);

        EventBus.getDefault().register(this);

        //体脂称
        list_weight = new ArrayList<>();
        list_fat = new ArrayList<>();
        list_muscle = new ArrayList<>();
        list_bmi = new ArrayList<>();
        list_time = new ArrayList<>();
        list_isShowDate = new ArrayList<>();

        //订阅
        EventBus.getDefault().register(this);
    }

    /**
     * Configures the chart, then getEntries draws any cached records and starts the network fetch,
     * whose result arrives later through showData. The weight series is drawn here because
     * checkState starts at 0. setYAxis runs even when there are no entries, in which case it
     * clears the chart and zeroes the readouts.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        getEntries(mCurrentCount, 30);
        initShowDate(0,list_time.size());

        ArrayList<Entry> yValues = getWeightEntries();
        if (yValues != null && !yValues.isEmpty()) {
            setData(yValues, "体重趋势", true);
        }
        setYAxis(yValues);
        setHeadIcon();
    }

    /**
     * Avatar: a stored hex string is read from a file, turned into bytes, then into a bitmap, and
     * shown rounded. If the bitmap decodes to null, the view is left unchanged. With no stored
     * image, a default drawable is chosen by sex, where 1 selects the male one. The nickname is
     * preferred over the user name when it is not empty. The weight label follows the unit code: 1
     * kg, 0 lb, 2 斤; any other code leaves the label as it was.
     */
    private void setHeadIcon() {
        String image = FileUtils.readFile(FileUtils.image);
        if(image!=null && !image.equals("")){
            Bitmap bitmap = BitMapTools.convertBytesToBimap(getActivity(),BitMapTools.hexStringToBytes(image));
            if(bitmap!=null){
                civ_head.setImageBitmap(BitMapTools.toRoundBitmap2(bitmap));
            }
        }else if(settingManager.getSex()==1){
            civ_head.setImageResource(R.drawable.male_a);
            LogUtil.i("-------------男的-------------");
        }else{
            civ_head.setImageResource(R.drawable.female_a);
            LogUtil.i("-------------女的-------------");
        }
        if(settingManager.getNickName().equals("")){
            tvCount.setText(settingManager.getUserName());
        }else{
            tvCount.setText(settingManager.getNickName());
        }
        if (settingManager.getWeightUnit() == 1) {//kg
            tvWeight.setText(R.string.weight1);
        } else if (settingManager.getWeightUnit() == 0) {//lb
            tvWeight.setText(R.string.weight2);
        } else if (settingManager.getWeightUnit() == 2) {//斤
            tvWeight.setText(R.string.weight3);
        }
    }

    /**
     * Several settings are set twice, and the later block decides the final state: dragging on,
     * horizontal scaling only, and no pinch or double-tap zoom. The no-data text shows whenever
     * the chart holds no data.
     */
    private void initViews() {
        // no description text
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.animateX(600);

        // set an alternative background color
        mChart.setPinchZoom(true);
        mChart.setBackgroundColor(Color.parseColor("#12DDCE"));

        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        mChart.setNoDataText(getActivity().getString(R.string.noData));
        mChart.setNoDataTextColor(Color.RED);


        // get the legend
        Legend l = mChart.getLegend();
        // A single series is plotted, so no legend is needed.
        l.setEnabled(false);//不显示标签

        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        // - - - - - - - - - - - - - - - - - - - - - - - -
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);//禁用双指缩放
        mChart.setDoubleTapToZoomEnabled(false);//禁用双击缩放

        //x轴监听事件
        mChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // With 7 or more entries, every gesture start resets the allowed horizontal scale
                // to 1..Float.MAX_VALUE. This undoes the maximum pinned in onChartScale's last
                // branch, so the user can zoom again.
                if (mChart.getData() != null && mChart.getData().getEntryCount() >= 7) {
                    mChart.getViewPortHandler().setMinMaxScaleX(1, Float.MAX_VALUE);
                }
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // Compares the chart's current horizontal scale with two thresholds that grow
                // linearly with the entry count. Example with count = 10: curveLimit =
                // 0.083*10+0.955 = 1.785 and lineLimit = 0.184545*10+0.682 = 2.52745. Scale 1.5
                // hides circles and values, scale 2.0 shows them, and scale 3.0 pins the maximum
                // scale at 3.0. With fewer than 7 entries, nothing changes.
                float currentScale = mChart.getScaleX();//现在的缩放比例
                int count = mChart.getData().getEntryCount();
                LogUtil.e("--scaleX--" + scaleX + "--当前显示的x轴缩放比例--" + currentScale + "---数据个数--" + count);
                // 0.083x+0.955  0.184545x+0.682
                // x为数据个数,y为刻度倍数
                double curveLimit = 0.083 * count + 0.955;//圆圈的临界缩放比例
                double lineLimit = 0.184545 * count + 0.682;//折线的临界缩放比例
                LogUtil.i("---圆曲线临界值--" + curveLimit + "---折线临界值--" + lineLimit);
                if (count >= 7) {
                    if (currentScale < curveLimit) {
                        //当前横向缩放小于圆的临界缩放比例时，隐藏圈
                        scaleEnable = false;
                        toggle(scaleEnable);
                        LogUtil.e("-----隐藏数值-----" + scaleEnable);
                    } else if (currentScale < lineLimit) {
                        //当前横向缩放小于折线的临界缩放比例时，显示圈和数值
                        scaleEnable = true;
                        toggle(scaleEnable);
                        LogUtil.e("-----显示数值-----" + scaleEnable);
                    } else {
                        // Zoomed past lineLimit: the current scale becomes the maximum, so further
                        // zoom-in stops until the next gesture start resets the range.
                        mChart.getViewPortHandler().setMaximumScaleX(currentScale);
                    }
                }
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        // add a click listener to the chart
        //点击x轴监听事件
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Entries are built with x equal to the list index, so the truncated x is the
                // record position that showThreeData reads.
                int id = (int) e.getX();
                showThreeData(id);
            }

            @Override
            public void onNothingSelected() {
                LogUtil.d("--onNothingSelected--");
            }
        });

        setXAxis();
    }

    /**
     * Draws x labels at the bottom. The minimum of 0 and granularity 1 put labels only on whole
     * indexes, which map one-to-one onto list positions.
     */
    private void setXAxis() {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);//显示X轴
        // 设置坐标的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 不以网格形式展示
        xAxis.setDrawGridLines(false);
        // 只有开启了坐标轴显示，才能设置坐标轴的各属性
        xAxis.setDrawAxisLine(true);//是否绘制轴线
        xAxis.setAxisLineWidth(1.2f);//轴的宽度
        xAxis.setAxisLineColor(Color.parseColor("#E9E9E9"));//轴线的颜色
        // 设置标注的文本颜色、大小、格式
        xAxis.setTextColor(Color.parseColor("#8A000000"));
        xAxis.setTextSize(10);
        xAxis.setAxisMinimum(0);//设置x轴的最小值
        // 设置两个坐标点的最小间隔
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Only values in [0, list_time.size()) get a label, and everything else gets an
                // empty string, so the modulo leaves the index unchanged. The formatter relies on
                // list_isShowDate being at least as long as list_time. Example: readings at two
                // times on one day and one the next day give flags true, false, true, so the
                // labels read date, time, date.
                if (value >= 0 && (int) value < list_time.size() && list_time.size()>0) {
                    int index = (int) value % list_time.size();
                    LogUtil.i("***index***"+index+"***size***"+list_time.size());
                    if (list_isShowDate.get(index)) {
                        return TimeUtils.stampToMonthDay(list_time.get(index), getActivity());
                    } else {
                        return TimeUtils.stampToTime(list_time.get(index));
                    }
                }
                return "";
            }
        });
    }

    /**
     * When mCurrentCount is 0, clears every list and the chart's values before loading. It resets
     * scaleEnable to true, draws the member's cached records immediately if there are any, and
     * then starts a background fetch whether or not the cache was empty; the fetched records later
     * replace the drawn ones.
     */
    @NonNull
    private void getEntries(int start, int count) {

        if (mCurrentCount == 0) {
            list_bmi.clear();
            list_isShowDate.clear();
            list_muscle.clear();
            list_weight.clear();
            list_time.clear();
            list_fat.clear();
            if (mChart != null && mChart.getData() != null)
                mChart.getData().clearValues();
        }

        scaleEnable = true;
        //先显示本地保存的数据，再向服务器获取数据
        List<MiniFatDataHome.ParamsBean> fData = DataManager.selectAllMiniFatDataHome(settingManager.getMemberId());
        if (fData != null && !fData.isEmpty()) {
            LogUtil.w("---fData-" + fData);
            showData(fData);
        }
        //从服务器获取数据
        new Thread(new FatDataRunnable()).start();


    }

    /**
     * Rebuilds every list from scratch, so each call replaces the previous records rather than
     * appending. Chart values are cleared first so stale points are not drawn against the new
     * lists.
     */
    private void showData(List<MiniFatDataHome.ParamsBean> fData) {

        list_time.clear();
        list_weight.clear();
        list_bmi.clear();
        list_isShowDate.clear();
        lastDate = "";
        list_fat.clear();
        list_muscle.clear();
        if (mChart.getData() != null && (mChart.getData().getDataSets() != null))
            mChart.clearValues();

        if (fData != null && !fData.isEmpty()) {
            LogUtil.i("---mCurrentCount**" + mCurrentCount + "---size**" + fData.size() + "-------fData-----" + fData);
            for (int i = 0; i < fData.size(); i++) {
                MiniFatDataHome.ParamsBean fatData = fData.get(i);
                if (fatData != null) {

                    LogUtil.i("-----bean----"+fatData.toString());

                    // Rounds weight to one decimal through text, e.g. "62.46" becomes 62.5.
                    // Locale.US keeps '.' as the separator so parseFloat can read the formatted
                    // value back.
                    float weigh = Float.parseFloat(String.format(Locale.US,"%.1f", Float.parseFloat(fatData.getWeight())));
                    list_weight.add(weigh);
                    list_time.add(fatData.getDatetime());

                    // Height is truncated to an int. When whole-body impedance is present and not
                    // "0", the five-point impedances are used; otherwise the two-leg impedance is
                    // used.
                    ImpedanceAnalysisResult analysisResult = new ImpedanceAnalysisResult(settingManager.getSex(), (int) Double.parseDouble(fatData.getHeight()), Double.parseDouble(fatData.getWeight()), settingManager.getAge());
                    if (fatData.getAllBodyImpe() != null && !fatData.getAllBodyImpe().equals("0")) {
                        analysisResult.setAllBodyMeasureImpe(Integer.parseInt(fatData.getAllBodyImpe()), Integer.parseInt(fatData.getLeftLegImpe()),
                                Integer.parseInt(fatData.getRightLegImpe()), Integer.parseInt(fatData.getLeftArmImpe()), Integer.parseInt(fatData.getRightArmImpe()));
                    } else {
                        analysisResult.setTwoLegMeasureImpe(Integer.parseInt(fatData.getImpe()));
                    }
                    // Fat, muscle and BMI are stored only when the analysis reports its
                    // normal-status text. Muscle is a percentage of body weight: 45 kg of muscle
                    // at 60 kg gives 75.0. Otherwise zeros are added so the lists stay aligned
                    // with list_weight and list_time.
                    if(analysisResult.getErrInfo().equals("数据正常")){
                        float bodyfatPercentage = Float.parseFloat(String.format(Locale.US,"%.1f",(float) analysisResult.getBodyFatPer()));

                        float muscle = Float.parseFloat(String.format(Locale.US,"%.1f",(float) (analysisResult.getMuscleKg() / analysisResult.getWeightKg() * 100)));
                        float bmi = (float) analysisResult.getBMI();
                        LogUtil.i("--计算脂肪数据--bodyfatPercentage**" + (bodyfatPercentage) + "--muscle**" + (muscle) + "--bmi**" + bmi);
                        list_fat.add(bodyfatPercentage);
                        list_muscle.add(muscle);
                        list_bmi.add(bmi);
                    }else{
                        list_fat.add((float) 0.0);
                        list_bmi.add((float) 0.0);
                        list_muscle.add((float) 0.0);
                    }
                }
            }
            // A null record is skipped in every list at once, so alignment holds. The count grows
            // by the number of records actually parsed.
            mCurrentCount += list_fat.size();
            // The readouts start at the middle record (9 records give index 4), while
            // refreshCurve(true) scrolls the chart to the newest points.
            int index = fData.size() / 2;
            initShowDate(0,list_time.size());
            refreshCurve(true);
            showThreeData(index);//电子表数据
        } else {
            // No records: the chart is emptied and redrawn, and the readouts keep their previous
            // text.
            LogUtil.i("--------暂无数据-----");
            if (mChart.getData() != null && (mChart.getData().getDataSets() != null)) {
                mChart.clearValues();
                mChart.notifyDataSetChanged();
                mChart.invalidate();
            }
        }
    }

    /**
     * Appends one flag for each time in [start, end); it requires 0 <= start <= end <=
     * list_time.size() and throws IllegalArgumentException otherwise. Flags are appended, not
     * written by index, so list_isShowDate must be cleared first for flag i to match time i. Times
     * on day A, A, B give true, false, true.
     */
    private void initShowDate(int start, int end) {
        if (start < 0 || end < 0 || start > end) {
            throw new IllegalArgumentException("the start or end is not below zero!");
        } else if (start > list_time.size() || end > list_time.size()) {
            throw new IllegalArgumentException("the start or end is not more than the list_time max size!");
        }
        if(list_time.size()>0){
            // lastDate is emptied with the flags in showData. While it is still empty the first
            // point is forced to show a date; after that each point is compared against the last
            // day seen.
            if (lastDate.equals("")) {
                lastDate = TimeUtils.stampToMonthDay(list_time.get(0), getActivity());
                list_isShowDate.add(true);
                start += 1;
            }
            for (int j = start; j < end; j++) {
                LogUtil.d("------lastDate------" + lastDate);
                String date = TimeUtils.stampToMonthDay(list_time.get(j), getActivity());
                if (!lastDate.equals(date)) {
                    list_isShowDate.add(true);//显示日期
                    lastDate = date;
                } else {
                    list_isShowDate.add(false);//显示时间
                }
            }
        }
    }

    /**
     * Fills the three readouts for record id, which must be below the list sizes. Weight is
     * converted by unit code: 1 is shown as stored, 0 is multiplied by Constant.LB, and any other
     * code doubles it for 斤, so 62.5 kg shows 125.0. Fat and BMI are shown as stored. If weight,
     * fat or BMI is empty, all three readouts show "0.0".
     */
    private void showThreeData(int id) {
        if (!list_weight.isEmpty() && !list_fat.isEmpty() && !list_bmi.isEmpty()) {
            if (settingManager.getWeightUnit() == 1) {//kg
                TVWeight.setText(String.format(Locale.US,"%.1f", list_weight.get(id)));
            } else if (settingManager.getWeightUnit() == 0) {//lb
                TVWeight.setText(String.format(Locale.US,"%.1f", list_weight.get(id) * Constant.LB));
            } else {//斤
                TVWeight.setText(String.format(Locale.US,"%.1f", list_weight.get(id) * 2));
            }
            TVFat.setText(String.format(Locale.US,"%.1f", list_fat.get(id)));
            TvBMI.setText(String.format(Locale.US,"%.1f", list_bmi.get(id)));
        } else {
            TVWeight.setText("0.0");
            TVFat.setText("0.0");
            TvBMI.setText("0.0");
        }
    }

    /**
     * Uses the same unit conversion as showThreeData, so the plotted values match the readouts. x
     * is the list index.
     */
    private ArrayList<Entry> getWeightEntries() {
        ArrayList<Entry> values = new ArrayList<>();
        if (list_weight != null && !list_weight.isEmpty()) {
            for (int i = 0; i < list_weight.size(); i++) {
                if (settingManager.getWeightUnit() == 1) {//kg
                    values.add(new Entry(i, list_weight.get(i)));
                } else if (settingManager.getWeightUnit() == 0) {//lb
                    values.add(new Entry(i, list_weight.get(i) * Constant.LB));
                } else {//斤
                    values.add(new Entry(i, list_weight.get(i) * 2));
                }
            }
        }
        return values;
    }

    /**
     * No conversion: records whose analysis failed are plotted at 0.
     */
    private ArrayList<Entry> getFatEntries() {
        ArrayList<Entry> values = new ArrayList<>();
        if (list_fat != null && !list_fat.isEmpty()) {
            for (int i = 0; i < list_fat.size(); i++) {
                values.add(new Entry(i, list_fat.get(i)));
            }
        }
        return values;
    }

    /**
     * Same pattern as getFatEntries, for the muscle percentages.
     */
    private ArrayList<Entry> getMuscleEntries() {
        ArrayList<Entry> values = new ArrayList<>();
        if (list_muscle != null && !list_muscle.isEmpty()) {
            for (int i = 0; i < list_muscle.size(); i++) {
                values.add(new Entry(i, list_muscle.get(i)));
            }
        }
        return values;
    }

    private void setYAxis(ArrayList<Entry> values) {

        // Empty entries mean the lists were filled together and are empty, so showThreeData(0)
        // falls through to its "0.0" branch instead of indexing.
        if (values.isEmpty()) {

            if (mChart != null && mChart.getData() != null && (mChart.getData().getDataSets() != null))
                mChart.clearValues();
            mChart.invalidate();

            showThreeData(0);
            return;
        }
        // The first value seeds both min and max before the scan.
        float max = values.get(0).getY();
        float min = values.get(0).getY();
        for (int i = 0; i < values.size(); i++) {
            float y = values.get(i).getY();
            if (y < min)
                min = y;
            else if (y > max)
                max = y;
        }
        LogUtil.e("----max---" + max + "---min---" + min);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setXOffset(1);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setDrawZeroLine(false);// 零轴线。默认false
        leftAxis.setDrawTopYLabelEntry(false);//坐标上方最大值是否完全显示。默认true
        leftAxis.setEnabled(true);//显示左Y轴
        leftAxis.setDrawGridLines(true);//将此设置为true，绘制此轴的网格线。默认为true

        // Pads the range by 0.5% at each end: values from 60 to 70 give an axis from 59.7 to
        // 70.35. Five forced labels are spaced evenly across that range.
        leftAxis.setAxisMaximum((float) (max * 1.005));
        leftAxis.setAxisMinimum((float) (min * 0.995));
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawLabels(true);//y坐标标注
        leftAxis.setDrawAxisLine(true);//y轴线
        leftAxis.setTextSize(10f);
        leftAxis.setAxisLineColor(Color.parseColor("#E9E9E9"));
        leftAxis.setTextColor(Color.parseColor("#8A000000"));
        leftAxis.setGridColor(Color.parseColor("#E9E9E9"));
        leftAxis.setGridLineWidth(1.2f);
        leftAxis.setGranularity(10f);
        leftAxis.enableGridDashedLine(12f, 12f, 0f);

        // Y轴标注格式：数值加单位
        leftAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                LogUtil.i(String.format(Locale.US,"%.1f", value) + "\nkg");
                if (checkState == 0) {
                    if (settingManager.getWeightUnit() == 1) {
                        return String.format(Locale.US,"%.1f", value) + "\nkg";
                    } else if (settingManager.getWeightUnit() == 0) {
                        return String.format(Locale.US,"%.1f", value) + "\nlb";
                    } else {

                        return String.format(Locale.US,"%.1f", value) + "\n斤";
                    }
                } else if (checkState == 1 || checkState == 2) {
                    return String.format(Locale.US,"%.1f", value) + "\n%";
                } else {
                    return "" + String.format(Locale.US,"%.1f", value);
                }
            }
        });

        //右侧轴不显示
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);//不显示右Y轴
    }

    /**
     * Turns circles and value labels on or off for every data set and redraws. It also switches
     * each set to straight segments; since setData ends with a toggle call, every drawn series
     * ends up in LINEAR mode despite createSet's cubic setting.
     */
    private void toggle(boolean enabled) {
        if (mChart == null) {
            return;
        }
        List<ILineDataSet> dataSets = mChart.getData().getDataSets();
        if (dataSets == null) {
            return;
        }
        for (ILineDataSet iSet : dataSets) {
            LineDataSet set = (LineDataSet) iSet;
            set.setDrawCircles(enabled);
            set.setDrawValues(enabled);
            //设置线框为直角
            set.setMode(LineDataSet.Mode.LINEAR);
            LogUtil.i("---mode---"+set.getMode().name());
        }
        mChart.invalidate();
    }

    /**
     * xUtils binds this method to clicks on the rlHead view.
     */
    @Event(R.id.rlHead)
    private void doEvent(View view) {

        switch (view.getId()) {
            case R.id.rlHead:
                showAddMemberDialog();
                break;
        }
    }

    private void showAddMemberDialog() {
        // The member dialog closes on an outside touch or on back.
        new AddMemberDialog(getActivity())
                .builder()
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .show();
    }

    /**
     * Stores the chosen series, then redraws without scrolling to the end, keeping the user's
     * position. Ids outside the three buttons are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.radio_weight:
                checkState = 0;
                refreshCurve(false);
                break;
            case R.id.radio_fat:
                checkState = 1;
                refreshCurve(false);
                break;
            case R.id.radio_muscle:
                checkState = 2;
                refreshCurve(false);
                break;
        }
    }

    /**
     * Replaces the chart data with one new set. With fewer than 7 points, or when scrolling to the
     * end, circles and values are shown and the visible x range is capped at 6 units. Scrolling
     * asks for a left edge at x = size - 6, e.g. 10 points give x = 4 so the newest points are in
     * view. With 7 or more points and no scroll, the current scaleEnable visibility is kept.
     */
    private LineData setData(ArrayList<Entry> yValues, String label, boolean moveTOEnd) {

        LogUtil.i("---label--" + label + "--yValues--" + yValues + "--mCurrentCount--" + mCurrentCount);
        LineDataSet set1 = createSet(yValues, label);
        LineData data = createLineData(set1);

        // set data
        if ((mChart.getData() != null) && (mChart.getData().getDataSets() != null)) {
            mChart.clearValues();
        }
        mChart.setData(data);

        //允许显示多少个数据. 并将坐标轴移动到指定坐标。参数x-index : this is the position on the x-axis to move to（就是横坐标。从0开始）
        if (yValues != null && yValues.size() < 7) {
            LogUtil.i("---yValue个数---" + yValues.size());
            mChart.setVisibleXRange(0, 6);
            if (moveTOEnd) {
                mChart.moveViewTo(yValues.size() - 6, 50f, YAxis.AxisDependency.RIGHT);
            }
            toggle(true);
        } else {

            if (moveTOEnd) {
                mChart.setVisibleXRange(0, 6);
                toggle(true);
                //数据较多时移到最后一个数据.
                mChart.moveViewTo(yValues.size() - 6, 50f, YAxis.AxisDependency.RIGHT);
            } else {
                toggle(scaleEnable);
            }
        }

        return data;
    }

    /**
     * 0 selects weight, 1 fat, and any other value muscle. setData runs only for non-empty
     * entries, but setYAxis always runs and clears the chart when there are none.
     */
    private void refreshCurve(boolean moveTOEnd) {
        ArrayList<Entry> yValues;
        if (checkState == 0) {
            yValues = getWeightEntries();
            if (yValues != null && !yValues.isEmpty()) {
                setData(yValues, "体重趋势", moveTOEnd);
            }
            setYAxis(yValues);
        } else if (checkState == 1) {
            yValues = getFatEntries();
            if (yValues != null && !yValues.isEmpty()) {
                setData(yValues, "脂肪趋势", moveTOEnd);
            }
            setYAxis(yValues);
        } else {
            yValues = getMuscleEntries();
            if (yValues != null && !yValues.isEmpty()) {
                setData(yValues, "肌肉趋势", moveTOEnd);
            }
            setYAxis(yValues);
        }
    }

    /**
     * Returns null for null input. Points start without circles or value labels, and toggle in
     * setData decides their final visibility. Values are formatted to one decimal, and the set is
     * tied to the left axis that setYAxis configures.
     */
    private LineDataSet createSet(ArrayList<Entry> yValues, String lable) {
        if (yValues == null) {
            return null;
        }
        LineDataSet set1 = new LineDataSet(yValues, lable);
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format(Locale.US,"%.1f", value);
            }
        });
        set1.setLineWidth(1.75f);
        set1.setCircleRadius(5f);//触摸点的空心圆大小
        set1.setCircleHoleRadius(2.5f);//触摸点圆心大小
        set1.setColor(Color.WHITE);//线的颜色
        set1.setCircleColor(Color.WHITE);//触摸点颜色
        set1.setHighLightColor(Color.WHITE);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);//线框是圆角还是直角
        set1.setDrawValues(false);//是否显示数值
        set1.setDrawCircles(false);
        set1.setValueTextColor(Color.WHITE);
        set1.setValueTextSize(12f);

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        // 设置点击后显示的指示线
        set1.setDrawHighlightIndicators(false);//设置高亮指示线  即选中某点时，坐标轴无线
        set1.setDrawVerticalHighlightIndicator(true);//垂直线(竖线)
        set1.setDrawHorizontalHighlightIndicator(false);//水平线
        return set1;
    }

    /**
     * Returns null when given null. Value labels use a bold typeface loaded from the assets. The
     * circle hole uses the same colour string as the chart background, so the point centres blend
     * into it.
     */
    private LineData createLineData(LineDataSet set1) {
        if (set1 == null) {
            return null;
        }
        LineData data = new LineData(set1);
        data.setValueTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf"));

        LineDataSet dataSet = (LineDataSet) data.getDataSetByIndex(0);
        dataSet.setCircleColorHole(Color.parseColor("#12DDCE"));
        return data;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESHING")
    public void refreshing(String string) {
        LogUtil.d("-----------" + string);
        if (string.equals("REFRESHING")) {
            if (settingManager.getWeightUnit() == 1) {//kg
                tvWeight.setText(R.string.weight1);
            } else if (settingManager.getWeightUnit() == 0) {//lb
                tvWeight.setText(R.string.weight2);
            } else if (settingManager.getWeightUnit() == 2) {//斤
                tvWeight.setText(R.string.weight3);
            }
            mCurrentCount = 0;
            getEntries(3, 30);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN,tag = "DELETEONEDATA")
    public void deleteOneData(int position){
        LogUtil.e("-------position--------"+position);
        new Thread(new FatDataRunnable()).start();
    }

    private void deleteOneMiniFatDataHome(int position) {

        int pos = 0;
        if(list_time.size()==1){
            pos = 0;
        }else if(list_time.size()==2){
            if(position==0){
                pos = 1;
            }else{
                pos = 0;
            }
        }else{
            pos = list_time.size()-1-position;
        }

        list_weight.remove(pos);
        list_time.remove(pos);
        list_fat.remove(pos);
        list_muscle.remove(pos);

        if (pos == 0) {//删除的是第一条数据
            if(list_isShowDate.size()==1){
                list_isShowDate.remove(0);
            }else if(list_isShowDate.size()>1){
                list_isShowDate.remove(0);
                list_isShowDate.remove(0);
                list_isShowDate.add(0,true);
            }
        } else if (pos > 0){
            if(pos==list_isShowDate.size()-1) {//删除的是最后一条数据
                list_isShowDate.remove(pos);
            }else{
                if(list_isShowDate.remove(pos)){
                    list_isShowDate.remove(pos);
                    list_isShowDate.add(pos,true);
                }else if(list_isShowDate.remove(pos)){
                    list_isShowDate.add(pos,true);
                }else{
                    list_isShowDate.add(pos,false);
                }
            }
        }
    }

    @Subscriber(tag = "ADDONEFATDATATOCURVE")
    public void addOneData(FatDataHome.ParamsBean fatData) {

        LogUtil.d("-----------" + fatData);
        new Thread(new FatDataRunnable()).start();
    }

    private void addOneMiniFatDataHome(FatDataHome.ParamsBean fatData) {
        ImpedanceAnalysisResult analysisResult = new ImpedanceAnalysisResult(settingManager.getSex(), (int) Double.parseDouble(fatData.getHeight()), Double.parseDouble(fatData.getWeight()), settingManager.getAge());
        if (fatData.getAllBodyImpe() != null && !fatData.getAllBodyImpe().equals("0")) {
            analysisResult.setAllBodyMeasureImpe(Integer.parseInt(fatData.getAllBodyImpe()), Integer.parseInt(fatData.getLeftLegImpe()),
                    Integer.parseInt(fatData.getRightLegImpe()), Integer.parseInt(fatData.getLeftArmImpe()), Integer.parseInt(fatData.getRightArmImpe()));
        } else {
            analysisResult.setTwoLegMeasureImpe(Integer.parseInt(fatData.getImpe()));
        }
        if(analysisResult.getErrInfo().equals("数据正常")){
            float bodyfat = (float) analysisResult.getBodyFatPer();

            float muscle = (float) (analysisResult.getMuscleKg() / analysisResult.getWeightKg()) * 100;
            float bmi = (float) analysisResult.getBMI();
            list_fat.add(bodyfat);
            list_muscle.add(muscle);
            list_bmi.add(bmi);
        }else{
            list_fat.add((float) 0.0);
            list_bmi.add((float) 0.0);
            list_muscle.add((float) 0.0);
        }
        list_time.add(fatData.getDatetime());
        if (lastDate.equals(fatData.getDatetime())) {
            list_isShowDate.add(false);
        } else {
            list_isShowDate.add(false);
        }
    }

    /**
     * EventBus订阅
     * @param tag 事件类型
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "set_member")
    public void repairInfo(String tag) {

        // "REPAIRBIRTH" is ignored. For "ADDMEMENERINFO", the avatar is refreshed, mCurrentCount
        // is zeroed so getEntries clears the lists, cached data is drawn and a fetch starts, and
        // refreshCurve(true) then redraws whatever the lists hold. "set_avatar" only refreshes the
        // avatar.
        if (tag.equals("REPAIRBIRTH")) {
            //修改生日时不做处理
        }else if(tag.equals("ADDMEMENERINFO")){//新增成员
            setHeadIcon();
            mCurrentCount = 0;
            getEntries(3, 30);
            refreshCurve(true);
        }else if(tag.equals("set_avatar")){
            setHeadIcon();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs off the main thread. It builds the request map with the start time and member id,
     * serialises it with Tools.strGetJson and posts it through ServerHttp. A JSONException from
     * building the request object is printed and ends the run.
     */
    private class FatDataRunnable implements Runnable {
        @Override
        public void run() {

            //服务器按30天的上下限获取数据库中数据
            long getFatDataStartDate = TimeUtils.getUnixTimeOfThirtyDayBefore();
            HashMap<String, String> map = new HashMap<>();
            map.put("startdatetime", "" + getFatDataStartDate);
            map.put("memberid", settingManager.getMemberId());
            map.put("daynumber", "720");
            String json = Tools.strGetJson("get_min_home", map);//生成json串
            LogUtil.w("---------json--------" + json);
            try {
                String result = ServerHttp.http(new JSONObject(json));
                // Null, empty and "Exception" replies are skipped. Leading characters are then
                // dropped until a '{', so "xx{...}" becomes "{...}". A reply with no '{' empties
                // out and the run returns.
                if (result != null && !result.equals("") && !result.equals("Exception")) {
                    while (!result.isEmpty() && !result.startsWith("{")) {//去掉乱码，即去掉异常字符
                        result = result.substring(1, result.length());
                    }
                    if (result.isEmpty()) {
                        LogUtil.w("--------暂无当天的最小体重数据--------");
                        return;
                    }
                    LogUtil.w("-------result---" + result);
                    // Params is a list of lists; the first element of each non-empty inner list is
                    // kept as that group's record.
                    MiniFatDataHome minFat = FatScalesApplication.getGson().fromJson(result, MiniFatDataHome.class);
                    final List<MiniFatDataHome.ParamsBean> fatHome = new ArrayList<>();
                    if (minFat != null) {
                        if(minFat.getParams()!=null){
                            if(!minFat.getParams().isEmpty()){
                                for(int i=0;i<minFat.getParams().size();i++){
                                    if(minFat.getParams().get(i)!=null&&!minFat.getParams().get(i).isEmpty()){
                                        fatHome.add(minFat.getParams().get(i).get(0));
                                    }
                                }
                            }
                        }
                    }
                    // Saved before the chart update, so the next getEntries reads these records
                    // from the cache.
                    DataManager.saveMiniFatDataHome(fatHome, settingManager.getMemberId());

                    // showData changes the lists and the chart, so it runs on the main thread, unless
                    // the screen was left meanwhile.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showData(fatHome);
                        }
                    });
                } else {
                    LogUtil.w("--------暂无当天的最小体重数据--------");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
