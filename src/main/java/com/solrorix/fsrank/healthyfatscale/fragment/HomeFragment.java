/*
 * Runs the home screen of a body-fat scale app: a pull-to-refresh list of past measurements, with
 * a header that summarises the newest record, fed live by hex frames from a Bluetooth LE scale.
 * Frames arrive two ways: as GATT broadcasts, which the receiver turns into handler messages, or
 * as EventBus posts to bleBroadcastDataReceive. Both paths end in displayData, which picks
 * siMaiDei or ordinary by BluetoothLeService.oneNet. A finished reading goes to
 * addOneFatDataOn4Electrode or addOneFatDataOn8Electrode, which store and upload it, post it to
 * the curve and redraw the header. History pages come back from HomeFragmentPresenter through
 * getDataSuccessful and PreviewHandler, and FatScalesApplication.showList holds one
 * date-visibility flag per list row, which every add, load and delete must keep in step with the
 * adapter.
 */
package com.solrorix.fsrank.healthyfatscale.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.orhanobut.logger.Logger;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.MainActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MeasureExceptionActivity;
import com.solrorix.fsrank.healthyfatscale.adapter.FatDataRVRefreshAdapter;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.base.BaseFragment;
import com.solrorix.fsrank.healthyfatscale.bean.FatDataHome;
import com.solrorix.fsrank.healthyfatscale.ble.ClientManager;
import com.solrorix.fsrank.healthyfatscale.ble.mine.BLEUtils;
import com.solrorix.fsrank.healthyfatscale.ble.mine.BluetoothLeService;
import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.httpUtils.HttpFatUtils;
import com.solrorix.fsrank.healthyfatscale.presenter.HomeFragmentPresenter;
import com.solrorix.fsrank.healthyfatscale.presenter.LoginPresenter;
import com.solrorix.fsrank.healthyfatscale.transfer.ImpedanceAnalysisResult;
import com.solrorix.fsrank.healthyfatscale.transfer.TransferUtils;
import com.solrorix.fsrank.healthyfatscale.util.BitMapTools;
import com.solrorix.fsrank.healthyfatscale.util.DataStandardIndex;
import com.solrorix.fsrank.healthyfatscale.util.DialogUtils;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.NetworkUtil;
import com.solrorix.fsrank.healthyfatscale.util.ProperUtils;
import com.solrorix.fsrank.healthyfatscale.util.ScreenUtils;
import com.solrorix.fsrank.healthyfatscale.util.ServerHttp;
import com.solrorix.fsrank.healthyfatscale.util.TextDialogUtils;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.widget.AddMemberDialog;
import com.solrorix.fsrank.healthyfatscale.widget.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Properties;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 主页
 */
@ContentView(R.layout.fragment_home_below5)
public class HomeFragment extends BaseFragment implements HomeFragmentPresenter.HomeFragmentView {
    /**
     * Page size sent to the presenter. A page with between one and nine records sets noMoreData,
     * and refreshComplete and the mSQLite3Counter checks use it as the threshold.
     */
    private static final int REQUEST_COUNT = 10;//最多请求数量
    /**
     * Rows loaded or added in this list. It is static, so it outlives a single fragment instance.
     * Load-more compares it with FatScalesApplication.count, and refreshData resets it to zero.
     */
    private static int counter = 0;
    /**
     * Loaded in initData from proper.properties, so it must exist before any frame is parsed. It
     * is a lookup table keyed "0x" plus four uppercase hex digits; callers drop the first two
     * characters of the value and parse the rest as hex.
     */
    private static Properties properties;
    /**
     * Offset for the next history request, advanced by addFatData. Zero means the first page,
     * which makes initDateCollection start a new date run and lets PreviewHandler clear the
     * adapter.
     */
    public static int mCurrentCounter = 0;
    /**
     * Not injected: initRefreshRecyclerView takes it from the inflated header layout, so it stays
     * null until that method runs.
     */
    CircleImageView civ_head;
    @ViewInject(R.id.civ_head2)
    CircleImageView civ_head2;

    @ViewInject(R.id.tvWeightNumber2)
    TextView tvWeightNumber2;
    @ViewInject(R.id.tvFatNum2)
    TextView tvFatNum2;
    @ViewInject(R.id.tvFatDetail)
    TextView tvFatDetail;
    @ViewInject(R.id.titlePagerTop)
    RelativeLayout titlePagerTop;

    /**
     * Handles list-loading results (what 1 to 4) through a weak reference, apart from the BLE
     * handler further down.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    @ViewInject(R.id.recyclerView)
    LRecyclerView mRecyclerView;
    private FatDataRVRefreshAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Request code for the enable-Bluetooth prompt in onResume, matched again in onActivityResult.
     */
    private int REQUEST_ENABLE_BT = 1;
    /**
     * Holds the return value of bindService. It stops onResume from binding twice and decides
     * whether onDestroy unbinds.
     */
    private boolean isBound = false;
    /**
     * Last final frame that was processed. A repeated identical frame is dropped, so one
     * measurement is saved once.
     */
    private String codeString = "";
    /**
     * Source code of the latest presenter result (1 or 2). addItems branches on it and it travels
     * in msg.arg2.
     */
    private int state = 0;
    /**
     * Mean weight of the records shown in the header, recomputed in parserLastTwoFatData to decide
     * whether ivQuestion appears.
     */
    private float avgWeight = 0;
    private int impedance = 0;//阻抗系数
    private int resister = 0;//阻抗值
    private float weightKg = 0;//体重值
    private HomeFragmentPresenter presenter;
    TextView tvCount, tvFatNum, tvBMINum, tvWeightDot;
    /**
     * Zero until the first scroll past the threshold in setDynamicHead. Only refreshData sets it
     * back to zero.
     */
    private int showTitleFlag = 0;
    /**
     * Live-weight popups are only shown while this is true. onHiddenChanged flips it.
     */
    private boolean isShowFragment = true;//当前Fragment是否显示
    /**
     * Size of the latest state-2 page. Together with mSQLite3Counter it detects the case where
     * nothing is found anywhere.
     */
    private int mServiceCounter = 0;
    /**
     * Size of the latest state-1 page. Below REQUEST_COUNT it makes add and delete mark the list
     * as having no more rows, and it limits when requestData can skip the presenter while offline.
     */
    private int mSQLite3Counter = 0;
    /**
     * Set by an 02de frame. Saving an eight-electrode record needs this and isReceiveSecondHalf
     * both true, in either order.
     */
    private boolean isReceiveFirstHalf;
    private boolean isReceiveSecondHalf;
    /**
     * Last 02de and 02df frames seen, so that a half sent twice is not parsed twice.
     */
    private String codeString_02de;
    private String codeString_02df;
    /**
     * The five eight-electrode impedances are built from the two half frames and kept in fields
     * until both halves are in.
     */
    private int allBodyImpe;
    private int leftLegImpe;
    private int rightLegImpe;
    private int leftArmImpe;
    private int rightArmImpe;
    /**
     * Newest weight formatted in kg with one decimal. It is passed as "WEIGHT" when ivQuestion
     * opens MeasureExceptionActivity.
     */
    private String weight;
    private String macAddress;
    ImageView ivQuestion;
    TextView tvFatSummarize, tvFatCompareToLast, tvKG;
    TextView tvWeightTitle;
    RelativeLayout rlNoData;
    TextView tvDate;
    ImageView ivBle;
    @ViewInject(R.id.ivBle2)
    ImageView ivBle2;
    @ViewInject(R.id.tvWeightUnit)
    TextView tvWeightUnit;
    LinearLayout titlePager;
    TextView tvBleConnectState;
    private BluetoothLeService mBluetoothLeService;
    /**
     * tDate is the date of the last row walked by initDateCollection. lastDate is the date of the
     * newest row, which the live-add methods compare against.
     */
    private String tDate;
    private String lastDate;
    /**
     * Created once in initDisconnectTimer and restarted by each accepted broadcast frame.
     */
    private CountDownTimer bleConnectCountDownTimer;
    /**
     * Maps each GATT broadcast action to a what code on the handler below, carrying the string
     * extra of the same name: 0 disconnected, 17 connecting, 34 connected, 119 data frame, 136
     * searching, 153 search failed.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A message is obtained before the action is known, so an unknown action leaves it
            // unsent.
            Message msg = handler.obtainMessage();
            LogUtil.e("----action---" + action);
            if ("search_device".equals(action)) {
                String data = intent.getStringExtra("search_device");
                msg.what = 68;
                msg.obj = data;
                handler.sendMessage(msg);
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {//蓝牙连接状态
                String data = intent.getStringExtra("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
                msg.what = 0;
                msg.obj = data;
                handler.sendMessage(msg);

            } else if ("com.example.bluetooth.le.ACTION_GATT_CONNECTING".equals(action)) {
                String data = intent.getStringExtra("com.example.bluetooth.le.ACTION_GATT_CONNECTING");
                msg.what = 17;
                msg.obj = data;
                handler.sendMessage(msg);

            } else if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                String data = intent.getStringExtra("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
                msg.what = 34;
                msg.obj = data;
                handler.sendMessage(msg);

            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                String data = intent.getStringExtra("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
                msg.what = 0;
                msg.obj = data;
                handler.sendMessage(msg);

            } else if ("com.example.bluetooth.le.EXTRA_DATA".equals(action)) {//蓝牙数据
                String data = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");

                msg.what = 119;
                msg.obj = data;
                handler.sendMessage(msg);

            } else if ("com.example.bluetooth.le.BLE_BROADCAST_DATA".equals(action)) {
                String data = intent.getStringExtra("com.example.bluetooth.le.BLE_BROADCAST_DATA");

                msg.what = 120;
                msg.obj = data;
                handler.sendMessage(msg);

            } else if ("write_succeed".equals(action)) {
                String data = intent.getStringExtra("write_succeed");
                msg.what = 85;
                msg.obj = data;
                handler.sendMessage(msg);

            } else if ("com.example.bluetooth.le.ACTION_NOTIFY".equals(action)) {
                String data = intent.getStringExtra("com.example.bluetooth.le.ACTION_NOTIFY");

                msg.what = 102;
                msg.obj = data;
                handler.sendMessage(msg);

            } else if ("com.example.bluetooth.le.ACTION_SEARCHING".equals(action)) {
                String data = intent.getStringExtra("com.example.bluetooth.le.ACTION_SEARCHING");

                msg.what = 136;
                msg.obj = data;
                handler.sendMessage(msg);

            } else if ("com.example.bluetooth.le.ACTION_SEARCHFAIL".equals(action)) {
                String data = intent.getStringExtra("com.example.bluetooth.le.ACTION_SEARCHFAIL");

                msg.what = 153;
                msg.obj = data;
                handler.sendMessage(msg);
                LogUtil.e("-------搜索失败------");
            }
        }
    };
    /**
     * Keeps the bound service instance. onStart, onResume's delayed scan and onStop all act on it
     * only when it is non-null.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();

            // The result of initialize is only logged. The service reference is kept either way.
            if (!mBluetoothLeService.initialize()) {

                LogUtil.e("---------init fail---------");
            } else {
                LogUtil.e("---------init success------");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };
    /**
     * Header bar size, read one second after dataInit so that layout has measured it.
     */
    private int width;
    private int height;
    /**
     * Text for the live-weight popup. It is built on the handler's thread and read inside
     * runOnUiThread.
     */
    private String content = "";


    /**
     * The order here matters. initRefreshRecyclerView creates ivQuestion, civ_head, tvCount and
     * the other header views that the next lines and dataInit touch. It ends with
     * mRecyclerView.refresh(), whose listener calls requestData, so presenter has to exist first.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        presenter = new HomeFragmentPresenter(getActivity(), this);
        properties = ProperUtils.loadConfig(getActivity(), "proper.properties");
        initRefreshRecyclerView();
        ivQuestion.setVisibility(View.GONE);
        tvFatDetail.setVisibility(View.VISIBLE);
        dataInit();
        TextDialogUtils.initDialog(getActivity());

        // When the user came from the login screen, login already ran there. Otherwise
        // LoginPresenter logs in again and fills the name and avatars.
        if (!FatScalesApplication.isFromLogin) {//登录直接登,不登录自动登录
            login();
        }
        openBle();
    }

    /**
     * Resets the paging offset and fills the header. The header views must already exist from
     * initRefreshRecyclerView.
     */
    private void dataInit() {
        mCurrentCounter = 0;
        // Reading the size right away could return zero before the first layout pass. The
        // one-second delay gives layout time.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                width = titlePagerTop.getMeasuredWidth();
                height = titlePagerTop.getMeasuredHeight();
                Logger.d("--width-" + width + "--height-" + height);
            }
        }, 1000);
        setHeadIcon();
        setNickName();
        initHeadTitle();


    }

    /**
     * The header is inflated separately and attached with addHeaderView, so its views are looked
     * up here rather than injected. Load-more, scroll and pull-to-refresh listeners are wired
     * before the first refresh.
     */
    private void initRefreshRecyclerView() {
        mDataAdapter = new FatDataRVRefreshAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setRefreshProgressStyle(23);//设置下拉刷新Progress的样式
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//设置下拉刷新箭头
        mRecyclerView.setLoadingMoreProgressStyle(22);
        View titlePagerLayout = LayoutInflater.from(getActivity())
                .inflate(R.layout.home_title_pager, (ViewGroup) rootView.findViewById(android.R.id.content), false);
        titlePager = (LinearLayout) titlePagerLayout.findViewById(R.id.titlePager);
        civ_head = (CircleImageView) titlePagerLayout.findViewById(R.id.civ_head);
        ivBle = ((ImageView) titlePagerLayout.findViewById(R.id.ivBle));
        tvBleConnectState = (TextView) titlePagerLayout.findViewById(R.id.tvBleConnectState);
        civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddMemberDialog();
            }
        });
        tvCount = (TextView) titlePagerLayout.findViewById(R.id.tvCount);
        tvFatNum = (TextView) titlePagerLayout.findViewById(R.id.tvFatNum);
        tvBMINum = (TextView) titlePagerLayout.findViewById(R.id.tvBMINum);
        tvFatSummarize = (TextView) titlePagerLayout.findViewById(R.id.tvFatSummarize);
        tvFatCompareToLast = (TextView) titlePagerLayout.findViewById(R.id.tvFatCompareToLast);
        ivQuestion = (ImageView) titlePagerLayout.findViewById(R.id.ivQuestion);
        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEvent(v);
            }
        });
        tvWeightTitle = (TextView) titlePagerLayout.findViewById(R.id.tvWeightTitle);
        tvWeightDot = (TextView) titlePagerLayout.findViewById(R.id.tvWeightDot);
        tvKG = (TextView) titlePagerLayout.findViewById(R.id.tvKG);
        rlNoData = (RelativeLayout) titlePagerLayout.findViewById(R.id.rlNoData);
        tvDate = (TextView) titlePagerLayout.findViewById(R.id.tvDate);
        mLRecyclerViewAdapter.addHeaderView(titlePagerLayout);
        // Asks for the next page only while fewer rows are loaded than FatScalesApplication.count
        // and no short page has been seen. Otherwise the footer shows the end.
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (counter < FatScalesApplication.count && !noMoreData) {
                    requestData();
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        mRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
                LogUtil.w("---onScrollUp----");
            }

            @Override
            public void onScrollDown() {
                LogUtil.w("---onScrollDown---");
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // Only the scroll offsets are used, to show or hide the compact header bar.
                setDynamicHead(distanceX, distanceY);
            }

            @Override
            public void onScrollStateChanged(int state) {
                LogUtil.w("----state----" + state);
            }
        });
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts loading from offset 0.
                refreshData();
            }
        });
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        mRecyclerView.setFooterViewHint(getString(R.string.list_footer_loading_), getString(R.string.list_footer_end_),
                getString(R.string.list_footer_network_error_));
        mRecyclerView.refresh();
    }

    /**
     * Resets paging, the first-load phase (MainActivity.isFirst back to 0) and the date flags
     * before asking for page one. showList is cleared because initDateCollection rebuilds it from
     * the new rows.
     */
    private void refreshData() {
        state = 0;
        MainActivity.isFirst = 0;
        showTitleFlag = 0;
        FatScalesApplication.hasDataFromSQLite = 0;
        FatScalesApplication.showList.clear();
        tDate = "";
        mCurrentCounter = 0;
        counter = 0;
        noMoreData = false;
        requestData();
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * An offset under 380 hides the top bar. The first offset at or over 380 still hides it but
     * sets the flag, and later ones show it. For example, dy 400 twice hides the bar on the first
     * call and shows it on the second.
     */
    private void setDynamicHead(int dx, int dy) {

        if (dy < 380) {
            titlePagerTop.setVisibility(View.GONE);
        } else {
            if (showTitleFlag == 0) {
                titlePagerTop.setVisibility(View.GONE);
                showTitleFlag = 1;
            } else {
                titlePagerTop.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Logs in through LoginPresenter, which is given the name view and both avatars to fill.
     */
    private void login() {
        LoginPresenter presenter = new LoginPresenter(getActivity(), settingManager);
        presenter.setLogin(tvCount, civ_head, civ_head2);
    }

    /**
     * Tapping either avatar opens the member dialog, which can be dismissed by touching outside
     * it.
     */
    private void showAddMemberDialog() {
        new AddMemberDialog(getActivity())
                .builder()
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .show();
    }

    private boolean noMoreData;

    /**
     * When offline, not on the first page and with fewer than ten local rows, it goes straight to
     * message 2 instead of asking the presenter. For example, offline with mSQLite3Counter 4 and
     * mCurrentCounter 4 gives message 2. The first page (offset 0) always goes to the presenter.
     */
    private void requestData() {
        if (!NetworkUtil.isConnectNet(getActivity()) && mSQLite3Counter < REQUEST_COUNT && mCurrentCounter != 0) {
            mHandler.sendEmptyMessage(2);
        } else {
            presenter.requestData(mCurrentCounter, REQUEST_COUNT, settingManager);
        }
    }

    /**
     * 设置头像
     */
    private void setHeadIcon() {
        // The avatar is stored as a hex string in a file and decoded into a rounded bitmap for
        // both avatar views. With no file content, sex 1 gets the male drawable and any other
        // value the female one. A bitmap that fails to decode leaves both views unchanged.
        String image = FileUtils.readFile(FileUtils.image);
        if (image != null && !image.equals("")) {
            Bitmap fromBytes = BitMapTools.convertBytesToBimap(getActivity(), BitMapTools.hexStringToBytes(image));
            if (fromBytes != null) {
                civ_head.setImageBitmap(BitMapTools.toRoundBitmap2(fromBytes));
                civ_head2.setImageBitmap(BitMapTools.toRoundBitmap2(fromBytes));
            }
        } else {
            if (settingManager.getSex() == 1) {
                civ_head.setImageResource(R.drawable.male_a);
                civ_head2.setImageResource(R.drawable.male_a);
            } else {
                civ_head.setImageResource(R.drawable.female_a);
                civ_head2.setImageResource(R.drawable.female_a);
            }
        }
    }

    /**
     * An empty nickname falls back to the user name.
     */
    private void setNickName() {
        if (settingManager.getNickName().equals("")) {
            tvCount.setText(settingManager.getUserName());
        } else {
            tvCount.setText(settingManager.getNickName());
        }
    }

    /**
     * Only warns when the device lacks BLE support. The dialog button does nothing else.
     */
    private void openBle() {
        if (!BLEUtils.isSupportedBLE(getActivity())) {//是否支持ble
            showAlertDialog(getString(R.string.ble_not_supported),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, false);
        }
    }

    /**
     * The compact top bar starts hidden. setDynamicHead shows it later.
     */
    private void initHeadTitle() {
        titlePagerTop.setAlpha(1);
        titlePagerTop.setVisibility(View.GONE);
        titlePager.setAlpha(1);
    }

    /**
     * Called from the base class. Here it only runs the version check.
     */
    @Override
    protected void refresh() {
        LogUtil.v("--断网->有网---重新刷新一下数据---");
        HttpFatUtils.compatibleVersion(getActivity());
    }

    /**
     * Re-enables the service if it is already bound. On the very first start it is still null.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mBluetoothLeService != null) {
            mBluetoothLeService.setEnable();
        }
    }

    /**
     * Keeps the screen on while the home screen is visible. If Bluetooth is off it only asks the
     * user to turn it on, so binding waits for a later onResume. Otherwise it binds once and
     * starts the scan timer after three seconds, which gives the connection callback time to set
     * mBluetoothLeService. If the service is still null by then, no scan starts on this pass.
     */
    @Override
    public void onResume() {
        super.onResume();

        LogUtil.v("---onResume----");

        ScreenUtils.keepScreenOn(getActivity(), true);//保持屏幕常亮
        if (!ClientManager.getClient().isBluetoothOpened()) {
            Intent intentBtEnabled = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intentBtEnabled, REQUEST_ENABLE_BT);
        } else {
            if (!isBound) {
                Intent intent = new Intent(getActivity(), BluetoothLeService.class);
                isBound = getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
                LogUtil.e("*****绑定服务****" + isBound);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("**mBluetoothLeService****" + (mBluetoothLeService == null ? "null" : mBluetoothLeService));
                    if (mBluetoothLeService != null) {
                        //开启定时扫描
                        mBluetoothLeService.startScanTimer();
                        LogUtil.e("*****开始扫描*******");
                    }
                }
            }, 3000);
        }
    }

    /**
     * Undoes onResume: closes any open weight popup and stops the timed scan.
     */
    @Override
    public void onStop() {
        super.onStop();
        TextDialogUtils.hideDialog();
        if (mBluetoothLeService != null) {
            mBluetoothLeService.stopScanTimer();
            LogUtil.e("*****停止扫描*******");
        }


    }

    /**
     * Also controls the screen-on flag, so the screen can sleep while another tab is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            LogUtil.i("------被隐藏了------");
            isShowFragment = false;
            ScreenUtils.keepScreenOn(getActivity(), false);//关闭屏幕常亮
        } else {
            LogUtil.i("----显示中-----");
            isShowFragment = true;
            ScreenUtils.keepScreenOn(getActivity(), true);//保持屏幕常亮
        }

    }

    /**
     * Frames shorter than 14 hex characters are ignored. impedance and resister are zeroed first
     * so that a value from an earlier frame cannot leak into this one. oneNet equal to 2 selects
     * the siMaiDei layout, and any other value selects ordinary.
     */
    private void displayData(String hexStr) {
        if (hexStr.length() < 14)
            return;
        impedance = 0;
        resister = 0;
        LogUtil.e("***是否思麦得: " + BluetoothLeService.oneNet + "****hexStr****" + hexStr);
        if (BluetoothLeService.oneNet == 2) {
            siMaiDei(hexStr);
        } else {
            ordinary(hexStr);
        }
    }

    /**
     * In this layout the frame type is the byte at characters 18-20: d8 is a live weight, dd a
     * final reading and 0f an error. Frames of 20 characters or fewer are dropped so that the
     * substring calls stay in range.
     */
    private void siMaiDei(String codeString) {
        LogUtil.w("***hexStr***" + codeString);
        String isOver;
        if (codeString.length() <= 20) {
            return;

        }
        if (codeString.substring(18, 20).equals("d8") && isShowFragment) {
            LogUtil.i("***过程数据***" + codeString);

            // calcWeightKg writes weightKg as a side effect. The unit name it returns is only
            // logged.
            String unitName = calcWeightKg(codeString);
            LogUtil.w("***显示体重数据***重量值***" + String.valueOf(weightKg) + unitName);
            // 显示体重数据
            if (weightKg >= 0) {
                if (settingManager.getWeightUnit() == 1) {
                    content = String.format(Locale.US, "%.1f", weightKg) + "Kg";
                } else if (settingManager.getWeightUnit() == 0) {
                    content = String.format(Locale.US, "%.1f", weightKg * Constant.LB) + "lb";
                } else if (settingManager.getWeightUnit() == 2) {
                    content = String.format(Locale.US, "%.1f", weightKg * 2f) + getString(R.string.jin);
                }
                // The popup is touched on the UI thread, and a zero weight is not shown.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (weightKg > 0) {
                            TextDialogUtils.setContent(content);
                        }
                    }
                });

            }
        } else if (codeString.substring(18, 20).equals("dd")) {
            calcWeightKg(codeString);
            LogUtil.e("**最终数据**" + codeString);
            // The scale repeats its final frame. Only the first copy is acted on, so a reading is
            // saved once.
            if (!this.codeString.equals(codeString)) {
                this.codeString = codeString;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextDialogUtils.hideDialog();
                    }
                });
                // Only 34-character final frames are evaluated. Shorter ones just close the popup.
                if (codeString.length() == 34) {
                    Boolean hasBare = false;
                    isOver = codeString.substring(30, 32);
                    // A "bf" byte at characters 30-32 marks the measurement as finished. Without
                    // it resister stays 0 and the error dialog is shown.
                    if (isOver.equalsIgnoreCase("bf")) {//测量完毕
                        hasBare = true;
                    }
                    LogUtil.e("***hasBare**" + hasBare);
                    if (hasBare) {
                        // BMI is weight divided by height in metres squared. For example, 65.3 kg
                        // at 170 cm gives 65.3 / 2.89, about 22.6. For sex 1 that makes resister
                        // (int)(27.198... × 22.6), about 614, which is already inside the clamp
                        // range.
                        double bmi = weightKg / (settingManager.getHeightFloat() / 100f * (settingManager.getHeightFloat() / 100f));
                        LogUtil.e("**height**" + settingManager.getHeightFloat() + "***weighKg**" + weightKg + "***bmi***" + bmi);
                        if (settingManager.getSex() == 1) {
                            resister = (int) (27.19806671142578 * bmi);
                        } else if (settingManager.getSex() == 0) {
                            resister = (int) (30.274723052978516 * bmi);
                        }
                        String value = null;
                        // resister is clamped to 201..1000 before it is used as a lookup key.
                        if (resister < 201) {
                            resister = 201;
                        } else if (resister > 1000) {
                            resister = 1000;
                        }
                        LogUtil.e("****resister**" + resister);
                        // The key is padded to four uppercase hex digits. For example, 201 (0xC9)
                        // becomes "0x00C9" and 614 (0x266) becomes "0x0266".
                        if (resister <= 0XFF) {
                            value = properties.getProperty("0x" + "00" + (Integer.toHexString(resister).toUpperCase(Locale.ENGLISH)));
                        } else if (resister <= 0XFFF) {
                            value = properties.getProperty("0x" + "0" + (Integer.toHexString(resister).toUpperCase(Locale.ENGLISH)));
                        } else {
                            value = properties.getProperty("0x" + Integer.toHexString(resister).toUpperCase(Locale.ENGLISH));
                        }
                        // A missing key leaves impedance at 0, which sends the reading to the
                        // error dialog instead of saving it.
                        if (value != null) {
                            value = value.substring(2);
                            LogUtil.e("****resister**" + resister + "****value***" + value);
                            impedance = Integer.parseInt(value, 16);
                        }
                        LogUtil.e("---测量结束---阻抗值---" + String.valueOf(resister) + "--阻抗系数--" + String.valueOf(impedance) + "--体重--" + weightKg);
                    }
                    // A reading is saved only when it is finished and both values are non-zero.
                    if (hasBare && resister != 0 && impedance != 0) {
                        addOneFatDataOn4Electrode(weightKg, resister, impedance);
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showErrDialog(getActivity(), null, null);
                            }
                        });
                    }
                }

            }
        } else if (codeString.substring(18, 20).equals("0f")) {//异常错误码
            TextDialogUtils.hideDialog();
        }
    }

    /**
     * The weight is a 14-bit value from two bytes: the low 6 bits of the byte at characters 20-22
     * and all of the byte at 22-24, divided by 10. For example, "02" and "8d" give ((2 & 63) << 8)
     * + 141 = 653, so 65.3. If parsing fails the bytes stay 0 and the weight becomes 0. The unit
     * code is read from the same byte as the high weight bits.
     */
    @NonNull
    private String calcWeightKg(String hexStr) {
        String unitCode = null;
        try {
            unitCode = hexStr.substring(20, 22);
            LogUtil.w("***isKG***" + unitCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String unitName = "Kg";
        if (TextUtils.equals(unitCode, "00")) {
            unitName = "Kg";
        } else if (TextUtils.equals(unitCode, "10")) {
            unitName = "LB";
        } else if (TextUtils.equals(unitCode, "11")) {
            unitName = "ST";
        }
        int weightH = 0;
        int weightL = 0;
        try {
            weightH = Integer.parseInt(hexStr.substring(20, 22), 16);
            weightL = Integer.parseInt(hexStr.substring(22, 24), 16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        weightKg = (float) ((((weightH & 63) << 8) + weightL) / 10.0);
        return unitName;
    }

    /**
     * The frame type is the first two bytes: 02dd is a final four-electrode reading, 02de and 02df
     * are the halves of an eight-electrode reading, 02d8 is a live weight and 020f an error. Other
     * prefixes are ignored.
     */
    private void ordinary(String hexStr) {
        if (hexStr.startsWith("02dd")) {
            if (!this.codeString.equals(hexStr)) {//防止同一数据收到两次
                this.codeString = hexStr;
                // The weight comes from characters 4-8 of every 02dd frame, even one that is not
                // the 28-character final form.
                getMeasureWeightKg(hexStr);

                Logger.e("解析数据--hexStr--" + hexStr + "--codeString--" + this.codeString + "--weightKg--" + weightKg);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextDialogUtils.hideDialog();
                    }
                });
                // Only 28-character frames are treated as complete. Other 02dd frames only update
                // weightKg and close the popup.
                if (hexStr.length() == 28) {//最终数据
                    Logger.e("isQuleme--" + BluetoothLeService.quleme);
                    // With quleme equal to 0, impedance is a big-endian 32-bit value from
                    // characters 8-16 and resister a 14-bit value from 16-20 masked with 0x3F. For
                    // example, "01" and "f4" give (1 << 8) + 244 = 500.
                    if (BluetoothLeService.quleme == 0) {
                        impedance = (Integer.parseInt(hexStr.substring(8, 10), 16) << 24) +
                                (Integer.parseInt(hexStr.substring(10, 12), 16) << 16) +
                                (Integer.parseInt(hexStr.substring(12, 14), 16) << 8) +
                                Integer.parseInt(hexStr.substring(14, 16), 16);
                        int resistanceH = 0;
                        int resistanceL = 0;
                        try {
                            resistanceH = Integer.parseInt(hexStr.substring(16, 18), 16);
                            resistanceL = Integer.parseInt(hexStr.substring(18, 20), 16);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        resister = ((resistanceH & 0x3F) << 8) + resistanceL;
                        Logger.e("--resister 0--" + resister);

                        // When the frame carries no impedance but does carry a resistance, the
                        // table is used, keyed by the raw resistance bytes. In that case resister
                        // becomes the unmasked 16-bit value of those bytes.
                        if (impedance == 0 && resister != 0) {
                            String resisStr = hexStr.substring(16, 18) + hexStr.substring(18, 20);
                            resisStr = resisStr.toUpperCase(Locale.ENGLISH);
                            String value = properties.getProperty("0x" + resisStr);
                            if (value != null) {
                                value = value.substring(2);
                                impedance = Integer.parseInt(value, 16);
                                resister = Integer.parseInt(resisStr, 16);
                            }
                        }
                        Logger.e("impedance--" + impedance + "--resistanceH--" + resistanceH + "--resistanceL--" + resistanceL);
                    } else {//趣乐美阻抗值和体脂
                        LogUtil.e("***********趣乐美********");
                        String resisStr = hexStr.substring(16, 18) + hexStr.substring(18, 20);
                        resisStr = resisStr.toUpperCase(Locale.ENGLISH);
                        String value = properties.getProperty("0x" + resisStr);//得到阻抗ID
                        if (value != null) {
                            value = value.substring(2);
                            LogUtil.e("****resis**" + resisStr + "****value***" + value);
                            impedance = Integer.parseInt(value, 16);
                            resister = Integer.parseInt(resisStr, 16);
                        }
                    }
                    Logger.e("--- ---阻抗值---" + String.valueOf(resister) + "--阻抗系数--" + String.valueOf(impedance) + "--体重--" + weightKg);

                    addOneFatDataOn4Electrode(weightKg, resister, impedance);
                }
            }
        } else if (hexStr.startsWith("02de") || hexStr.startsWith("02df")) {
            // First half: weight at characters 4-8, left leg as three bytes at 8-14 and right leg
            // at 14-20. For example, "0001f4" gives 500.
            if (hexStr.startsWith("02de") && !hexStr.equals(codeString_02de)) {
                codeString_02de = hexStr;
                isReceiveFirstHalf = true;
                getMeasureWeightKg(hexStr);
                leftLegImpe = (Integer.parseInt(hexStr.substring(8, 10), 16) << 16) +
                        (Integer.parseInt(hexStr.substring(10, 12), 16) << 8) +
                        Integer.parseInt(hexStr.substring(12, 14), 16);
                rightLegImpe = (Integer.parseInt(hexStr.substring(14, 16), 16) << 16) +
                        (Integer.parseInt(hexStr.substring(16, 18), 16) << 8) +
                        Integer.parseInt(hexStr.substring(18, 20), 16);
                Logger.e("收到八电极数据--leftLegImpe--" + leftLegImpe + "--rightLegImpe--" + rightLegImpe);
            }
            // Second half: the whole-body value takes its two high bytes from characters 4-8 and
            // its low byte from 20-22. For example, "0002" with "58" gives (2 << 8) + 0x58 = 600.
            // Arms are read as three bytes at 8-14 and 14-20.
            if (hexStr.startsWith("02df") && !hexStr.equals(codeString_02df)) {
                codeString_02df = hexStr;
                isReceiveSecondHalf = true;
                allBodyImpe = (Integer.parseInt(hexStr.substring(4, 6), 16) << 16) +
                        (Integer.parseInt(hexStr.substring(6, 8), 16) << 8) +
                        Integer.parseInt(hexStr.substring(20, 22), 16);
                leftArmImpe = (Integer.parseInt(hexStr.substring(8, 10), 16) << 16) +
                        (Integer.parseInt(hexStr.substring(10, 12), 16) << 8) +
                        Integer.parseInt(hexStr.substring(12, 14), 16);
                rightArmImpe = (Integer.parseInt(hexStr.substring(14, 16), 16) << 16) +
                        (Integer.parseInt(hexStr.substring(16, 18), 16) << 8) +
                        Integer.parseInt(hexStr.substring(18, 20), 16);
                Logger.e("收到八电极数据--allBodyImpe--" + allBodyImpe + "--leftArmImpe--" + leftArmImpe + "--rightArmImpe--" + rightArmImpe);
            }
            // Both halves must have arrived, in either order, before the record is saved with the
            // weight from the 02de frame. The flags are then cleared for the next reading.
            if (isReceiveFirstHalf && isReceiveSecondHalf) {
                addOneFatDataOn8Electrode(weightKg, allBodyImpe, leftLegImpe, rightLegImpe, leftArmImpe, rightArmImpe);
                isReceiveFirstHalf = false;
                isReceiveSecondHalf = false;
            }
        } else if (hexStr.startsWith("02d8")) { //显示体重数据
            // A live weight is only shown while the fragment is visible and the frame is 28
            // characters long. The unit code at characters 4-6 is only logged.
            if (isShowFragment && hexStr.length() == 28) {
                String unitCode = null;
                try {
                    unitCode = hexStr.substring(4, 6);
                    LogUtil.w("---isKG--" + unitCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String unitName = "Kg";
                if (TextUtils.equals(unitCode, "00")) {
                    unitName = "Kg";
                } else if (TextUtils.equals(unitCode, "10")) {
                    unitName = "LB";
                } else if (TextUtils.equals(unitCode, "11")) {
                    unitName = "ST";
                }
                getMeasureWeightKg(hexStr);
                LogUtil.w("---显示体重数据---重量值------" + String.valueOf(weightKg) + unitName);
                if (weightKg >= 0) {
                    if (settingManager.getWeightUnit() == 1) {
                        content = String.format(Locale.US, "%.1f", weightKg) + "Kg";
                    } else if (settingManager.getWeightUnit() == 0) {
                        content = String.format(Locale.US, "%.1f", weightKg * Constant.LB) + "lb";
                    } else if (settingManager.getWeightUnit() == 2) {
                        content = String.format(Locale.US, "%.1f", weightKg * 2f) + getString(R.string.jin);
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (weightKg > 0) {
                                TextDialogUtils.setContent(content);
                            }
                        }
                    });
                }
            }
        } else if (hexStr.startsWith("020f")) {//异常错误码
            TextDialogUtils.hideDialog();
        }
    }

    /**
     * Same 14-bit formula as calcWeightKg, read from characters 4-8. For example, "028d" gives
     * 65.3. A parse failure leaves 0.
     */
    private void getMeasureWeightKg(String hexStr) {
        int weightH = 0;
        int weightL = 0;
        try {
            weightH = Integer.parseInt(hexStr.substring(4, 6), 16);
            weightL = Integer.parseInt(hexStr.substring(6, 8), 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        weightKg = (float) ((((weightH & 63) << 8) + weightL) / 10.0);
    }

    /**
     * xUtils binds these IDs to clicks. Header views also get listeners set by hand in
     * initRefreshRecyclerView that route here. The question icon opens MeasureExceptionActivity
     * with the newest kg weight, and either avatar opens the member dialog.
     */
    @Event(value = {R.id.ivQuestion,
            R.id.civ_head, R.id.civ_head2})
    private void getEvent(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ivQuestion:
                bundle = new Bundle();
                bundle.putString("WEIGHT", weight);
                openActivity(bundle, MeasureExceptionActivity.class);
                break;
            case R.id.civ_head:
            case R.id.civ_head2:
                showAddMemberDialog();
                break;
        }
    }

    /**
     * An inner class, so it reads and writes the fragment's fields directly. The weak reference
     * only decides whether to skip a message once the fragment or its activity is gone or
     * finishing.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<HomeFragment> ref;

        PreviewHandler(HomeFragment fragment) {
            ref = new WeakReference<HomeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment fragment = ref.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {

                return;
            }
            switch (msg.what) {
                case 1:
                    // Message 1 delivers a page. arg2 carries the source state, and arg1 equal to
                    // 360 marks a full refresh that replaces the list.
                    state = msg.arg2;
                    // The adapter is emptied for the first page or for a refresh, so the rows
                    // added next replace the old ones.
                    if (mCurrentCounter == 0 || msg.arg1 == 360) {
                        if (mDataAdapter != null) {
                            mDataAdapter.clear();
                        }
                    }
                    final FatDataHome data = (FatDataHome) msg.obj;
                    if (data != null) {
                        // A short page (1 to 9 records) means no further pages. For example, 7
                        // records sets noMoreData, while 10 or 0 records leave it as it is.
                        if (data.getParams().size() < REQUEST_COUNT && data.getParams().size() > 0) {
                            noMoreData = true;
                        }
                    }
                    if (msg.arg1 == 360)
                        fragment.addItems(data, true);
                    else {
                        fragment.addItems(data, false);
                    }
                    if (data != null && !data.getParams().isEmpty()) {
                        rlNoData.setVisibility(View.GONE);
                        tvDate.setVisibility(View.GONE);
                    }
                    // Ends the running pull or load-more indicator.
                    fragment.mRecyclerView.refreshComplete(REQUEST_COUNT);
                    notifyDataSetChanged();
                    HttpFatUtils.compatibleVersion(getActivity());
                    break;
                // Message 2 is the offline path from requestData. It ends the indicator and sets a
                // reload action that retries requestData.
                case 2:
                    fragment.mRecyclerView.refreshComplete(REQUEST_COUNT);
                    fragment.notifyDataSetChanged();
                    fragment.mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            requestData();
                        }
                    });
                    if (!mDataAdapter.getDataList().isEmpty()) {
                        rlNoData.setVisibility(View.GONE);
                        tvDate.setVisibility(View.GONE);
                    }
                    HttpFatUtils.compatibleVersion(getActivity());
                    break;
                // Message 3 means neither source returned anything. An empty list shows today's
                // date in the placeholder.
                case 3:
                    fragment.mRecyclerView.refreshComplete(REQUEST_COUNT);
                    fragment.notifyDataSetChanged();
                    if (mDataAdapter.getDataList().isEmpty()) {
                        tvDate.setText(getString(R.string.today) + " " + TimeUtils.stampToMonthDay(TimeUtils.getCurrentUnixTime() + "", getActivity()));
                    } else {
                        rlNoData.setVisibility(View.GONE);
                        tvDate.setVisibility(View.GONE);
                    }

                    HttpFatUtils.compatibleVersion(getActivity());
                    break;
                // Message 4 marks the list as having no more rows.
                case 4:
                    fragment.mRecyclerView.refreshComplete(REQUEST_COUNT);
                    mRecyclerView.setNoMore(true);
                    HttpFatUtils.compatibleVersion(getActivity());
                    break;
            }

        }
    }

    /**
     * Builds a record stamped with the current time, with height and member from the settings and
     * all eight-electrode fields "0". It posts the record to the curve screen, updates showList
     * and the adapter, saves it locally, uploads it, sends it to oneNet when that is enabled,
     * advances the counters and redraws the header.
     */
    private void addOneFatDataOn4Electrode(float weight, int resister, int impedance) {
        rlNoData.setVisibility(View.GONE);
        tvDate.setVisibility(View.GONE);
        final FatDataHome.ParamsBean fData = new FatDataHome.ParamsBean();
        fData.setResister("" + resister);
        fData.setSolrorix(settingManager.getSolroRix());
        fData.setWeight("" + weight);
        fData.setHeight("" + settingManager.getHeightFloat());
        fData.setDatetime("" + TimeUtils.getCurrentUnixTime());
        fData.setImpe("" + impedance);
        fData.setMemberid(settingManager.getMemberId());
        fData.setAllBodyImpe("" + 0);
        fData.setLeftLegImpe("" + 0);
        fData.setRightLegImpe("" + 0);
        fData.setLeftArmImpe("" + 0);
        fData.setRightArmImpe("" + 0);
        LogUtil.e("*****data****" + fData);
        EventBus.getDefault().post(fData, "ADDONEFATDATATOCURVE");
        // showList's head belongs to the newest row. The old head is replaced by two entries, so
        // the new row shows its date. On the same day the previous row's date is hidden:
        // [true,false] becomes [true,false,false]. On a new day lastDate moves and both show:
        // [true,false] becomes [true,true,false].
        if (TimeUtils.stampToMonthDay(fData.getDatetime(), getActivity()).equals(lastDate)) {
            if (!FatScalesApplication.showList.isEmpty()) {
                FatScalesApplication.showList.remove(0);
            }
            FatScalesApplication.showList.add(0, false);
            FatScalesApplication.showList.add(0, true);
            LogUtil.w("****隐藏时间*****tDate****" + lastDate);
        } else {
            lastDate = TimeUtils.stampToMonthDay(fData.getDatetime(), getActivity());
            if (!FatScalesApplication.showList.isEmpty()) {
                FatScalesApplication.showList.remove(0);
            }
            FatScalesApplication.showList.add(0, true);
            FatScalesApplication.showList.add(0, true);
            LogUtil.w("****显示时间****tDate****" + tDate);
        }
        mDataAdapter.add(fData);
        mDataAdapter.notifyDataSetChanged();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        // With fewer than a full page of local rows, the footer shows the end of the list.
        if (mSQLite3Counter < REQUEST_COUNT) {
            mRecyclerView.setNoMore(true);//显示无更多数据
        }
        DataManager.addOneFatHomeDataInfo(fData);
        HttpFatUtils.postFatDataService(fData);
        // When oneNet is 1, the extra upload is skipped if impedance and resister are both "0".
        if (BluetoothLeService.oneNet == 1) {
            if (fData.getImpe().equals("0") && fData.getResister().equals("0")) {
                Log.e("oneNet", "四电极数据错误");
            } else {
                ServerHttp.oneNetDataPoint(getActivity(), fData, settingManager);
            }
        }

        // Both counts go up by one, so if they were equal before they stay equal and the footer
        // shows the end.
        FatScalesApplication.count++;
        counter++;
        if (counter >= FatScalesApplication.count) {
            mRecyclerView.setNoMore(true);
        }
        refreshTitle();
        HttpFatUtils.compatibleVersion(getActivity());
    }

    /**
     * Same flow as the four-electrode add, with impe and resister "0" and the five body impedances
     * filled in. The oneNet upload needs all five to be non-zero.
     */
    private void addOneFatDataOn8Electrode(float weight, int allBodyImpe, int leftLegImpe, int rightLegImpe, int leftArmImpe, int rightArmImpe) {
        rlNoData.setVisibility(View.GONE);
        tvDate.setVisibility(View.GONE);
        final FatDataHome.ParamsBean fData = new FatDataHome.ParamsBean();
        fData.setResister("" + 0);
        fData.setSolrorix(settingManager.getSolroRix());
        fData.setWeight("" + weight);
        fData.setHeight("" + settingManager.getHeightFloat());
        fData.setDatetime("" + TimeUtils.getCurrentUnixTime());
        fData.setImpe("" + 0);
        fData.setMemberid(settingManager.getMemberId());
        fData.setAllBodyImpe("" + allBodyImpe);
        fData.setLeftLegImpe("" + leftLegImpe);
        fData.setRightLegImpe("" + rightLegImpe);
        fData.setLeftArmImpe("" + leftArmImpe);
        fData.setRightArmImpe("" + rightArmImpe);
        EventBus.getDefault().post(fData, "ADDONEFATDATATOCURVE");
        if (TimeUtils.stampToMonthDay(fData.getDatetime(), getActivity()).equals(lastDate)) {
            if (!FatScalesApplication.showList.isEmpty()) {
                FatScalesApplication.showList.remove(0);
            }
            FatScalesApplication.showList.add(0, false);
            FatScalesApplication.showList.add(0, true);
        } else {
            lastDate = TimeUtils.stampToMonthDay(fData.getDatetime(), getActivity());
            if (!FatScalesApplication.showList.isEmpty()) {
                FatScalesApplication.showList.remove(0);
            }
            FatScalesApplication.showList.add(0, true);
            FatScalesApplication.showList.add(0, true);
        }
        mDataAdapter.add(fData);
        mDataAdapter.notifyDataSetChanged();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        if (mSQLite3Counter < REQUEST_COUNT) {
            mRecyclerView.setNoMore(true);//显示无更多数据
        }
        DataManager.addOneFatHomeDataInfo(fData);
        HttpFatUtils.postFatDataService(fData);
        if (BluetoothLeService.oneNet == 1) {
            if (!fData.getAllBodyImpe().equals("0") && !fData.getLeftLegImpe().equals("0")
                    && !fData.getLeftArmImpe().equals("0") && !fData.getRightLegImpe().equals("0")
                    && !fData.getRightArmImpe().equals("0")) {
                ServerHttp.oneNetDataPoint(getActivity(), fData, settingManager);
            } else {
                Log.e("oneNet", "八电极数据错误");
            }
        }

        FatScalesApplication.count++;
        counter++;
        if (counter >= FatScalesApplication.count) {
            mRecyclerView.setNoMore(true);
        }
        refreshTitle();
        HttpFatUtils.compatibleVersion(getActivity());
    }


    /**
     * 只更新title
     */
    private void refreshTitle() {
        // The header is always rebuilt from the database for the current member, not from the
        // adapter.
        FatDataHome fatDataHome = DataManager.selectLastTwoFatHomeDataInfoData(settingManager.getMemberId());
        parserLastTwoFatData(fatDataHome);
    }

    /**
     * The first entry is treated as the newest and the second as the previous one for comparison.
     * An all-body value that is null, "0" or "null" selects the two-leg impedance, and otherwise
     * all five eight-electrode values are used.
     */
    private void parserLastTwoFatData(FatDataHome fData) {
        if (fData == null)
            return;
        if (fData == null) return;
        if (fData.getParams() == null || fData.getParams().isEmpty()) {
            return;
        }
        FatDataHome.ParamsBean paramsBean = fData.getParams().get(0);
        ImpedanceAnalysisResult analysisResult = new ImpedanceAnalysisResult(settingManager.getSex(),
                (int) Double.parseDouble(paramsBean.getHeight()), Double.parseDouble(paramsBean.getWeight()),
                settingManager.getAge());
        if (paramsBean.getAllBodyImpe() == null || paramsBean.getAllBodyImpe().equals("0") || paramsBean.getAllBodyImpe().equals("null"))
            analysisResult.setTwoLegMeasureImpe(Integer.parseInt(paramsBean.getImpe()));
        else
            analysisResult.setAllBodyMeasureImpe(Integer.parseInt(paramsBean.getAllBodyImpe()),
                    Integer.parseInt(paramsBean.getLeftLegImpe()), Integer.parseInt(paramsBean.getRightLegImpe()),
                    Integer.parseInt(paramsBean.getLeftArmImpe()), Integer.parseInt(paramsBean.getRightArmImpe()));
        String errInfo = analysisResult.getErrInfo();
        // Pounds: the formatted value is split at the point, so "143.9" gives "143" and ".9". Jin
        // uses kg × 2 and takes the decimal from String.valueOf, so 130.6 gives ".6". Kg takes the
        // decimal from the stored weight string, which was written from a float and so contains a
        // point.
        if (settingManager.getWeightUnit() == 0) {
            String[] lb = String.format(Locale.US, "%.1f", (analysisResult.getWeightKg() * Constant.LB)).split("\\.");
            tvWeightTitle.setText(lb[0]);
            tvWeightNumber2.setText("" + String.format(Locale.US, "%.1f", (analysisResult.getWeightKg() * Constant.LB)));
            tvWeightDot.setText("." + lb[1]);
            tvKG.setText(R.string.lb);
            tvWeightUnit.setText(R.string.lb);
        } else if (settingManager.getWeightUnit() == 2) {
            tvWeightTitle.setText("" + (int) (analysisResult.getWeightKg() * 2.0));
            tvWeightNumber2.setText("" + String.format(Locale.US, "%.1f", (analysisResult.getWeightKg() * 2.0)));
            String[] strings = String.valueOf(analysisResult.getWeightKg() * 2.0).split("\\.");
            tvWeightDot.setText("." + strings[1].substring(0, 1));
            tvKG.setText(R.string.jin);
            tvWeightUnit.setText(R.string.jin);
        } else {
            tvWeightTitle.setText("" + (int) (analysisResult.getWeightKg()));
            tvWeightNumber2.setText("" + String.format(Locale.US, "%.1f", (analysisResult.getWeightKg())));
            String[] strings = paramsBean.getWeight().split("\\.");
            tvWeightDot.setText("." + strings[1].substring(0, 1));
            tvKG.setText(R.string.kg);
            tvWeightUnit.setText(R.string.kg);
        }
        // Kept for the question icon's activity in kg, whatever unit is on screen.
        weight = String.format(Locale.US, "%.1f", (analysisResult.getWeightKg()));
        WeightSummary(analysisResult);
        // Fat and BMI are shown only when the analysis returns the normal-data message. Any other
        // message switches to showErrorInfo's dashes.
        if (errInfo.equals("数据正常")) {
            tvFatNum.setText(String.format(Locale.US, "%.1f%%", analysisResult.getBodyFatPer()));
            tvBMINum.setText(String.format(Locale.US, "%.1f", analysisResult.getBMI()));
            tvFatNum2.setText(String.format(Locale.US, "%.1f", analysisResult.getBodyFatPer()));
            if (fData.getParams().size() >= 2) {
                FatDataHome.ParamsBean paramsBean2 = fData.getParams().get(1);
                ImpedanceAnalysisResult analysisResult2 = new ImpedanceAnalysisResult(settingManager.getSex(),
                        (int) Double.parseDouble(paramsBean2.getHeight()), Double.parseDouble(paramsBean2.getWeight()),
                        settingManager.getAge());
                if (paramsBean2.getAllBodyImpe() == null || paramsBean2.getAllBodyImpe().equals("0") || paramsBean2.getAllBodyImpe().equals("null"))
                    analysisResult2.setTwoLegMeasureImpe(Integer.parseInt(paramsBean2.getImpe()));
                else
                    analysisResult2.setAllBodyMeasureImpe(Integer.parseInt(paramsBean2.getAllBodyImpe()),
                            Integer.parseInt(paramsBean2.getLeftLegImpe()), Integer.parseInt(paramsBean2.getRightLegImpe()),
                            Integer.parseInt(paramsBean2.getLeftArmImpe()), Integer.parseInt(paramsBean2.getRightArmImpe()));
                // The difference is newest minus previous. For example, 65.3 − 66.0 = −0.7 picks
                // the weight-down text.
                float weightDiff = Float.parseFloat(paramsBean.getWeight()) - Float.parseFloat(paramsBean2.getWeight());
                setDiffText(weightDiff, (float) (analysisResult.getBodyFatPer() - analysisResult2.getBodyFatPer()));

                // fatDataNum records how many records (0, 1 or 2) were available for the
                // comparison.
                FatScalesApplication.fatDataNum = 2;//有第二条(足够)数据
            } else if (fData.getParams().size() == 1) {
                //只有一条
                tvFatCompareToLast.setText(R.string.onlyOneData);
                FatScalesApplication.fatDataNum = 1;
            } else if (fData.getParams().size() == 0) {
                tvFatCompareToLast.setText(R.string.noData);
                FatScalesApplication.fatDataNum = 0;
            }
        } else {
            if (fData != null && fData.getParams() != null) {
                showErrorInfo(fData);
            }
        }
        // avgWeight is the mean of the returned records. The icon appears when the newest weight
        // is more than 5 kg from that mean. For example, 70 and 60 give a mean of 65 and a gap of
        // 5, so the icon stays hidden. 71 and 60 give a gap of 5.5, so it shows.
        avgWeight = 0;
        for (FatDataHome.ParamsBean bean : fData.getParams()) {
            avgWeight += Float.parseFloat(bean.getWeight()) / fData.getParams().size();
        }
        ivQuestion.setVisibility(Math.abs(analysisResult.getWeightKg() - avgWeight) > 5 ? View.VISIBLE : View.GONE);//体重有较大浮动
    }

    /**
     * Used when the analysis rejects the data: fat and BMI show dashes and only the kg weight
     * change is described.
     */
    private void showErrorInfo(FatDataHome fData) {
        LogUtil.i("数据有误!");
        tvFatNum.setText("- -");
        tvBMINum.setText("- -");
        tvFatNum2.setText("- -");
        tvFatDetail.setVisibility(View.GONE);

        if (fData.getParams().size() >= 2) {
            double weightDiff = Float.parseFloat(fData.getParams().get(0).getWeight()) -
                    Float.parseFloat(fData.getParams().get(1).getWeight());
            if (weightDiff > 0) {
                tvFatCompareToLast.setText(String.format(Locale.US, getString(R.string.errorCompareWeightUp), Math.abs(weightDiff)));
            } else if (weightDiff < 0) {
                tvFatCompareToLast.setText(String.format(Locale.US, getString(R.string.errorCompareWeightDown), Math.abs(weightDiff)));
            } else {
                tvFatCompareToLast.setText(R.string.errorCompareWeightInvariant);
            }


            FatScalesApplication.fatDataNum = 2;//有第二条(足够)数据
        } else if (fData.getParams().size() == 1) {
            //只有一条
            tvFatCompareToLast.setText(R.string.onlyOneData);
            FatScalesApplication.fatDataNum = 1;
        } else if (fData.getParams().size() == 0) {//没有数据
            tvFatCompareToLast.setText(R.string.noData);
            FatScalesApplication.fatDataNum = 0;
        }
    }

    /**
     * The BMI state becomes the summary text. The body-fat state becomes the detail text, whose
     * background is chosen from that same text.
     */
    private void WeightSummary(ImpedanceAnalysisResult analysisResult) {
        Logger.e("Deng" + analysisResult.getBMIState() + "--");
        String BMIState = TransferUtils.getStateStr(getActivity(), analysisResult.getBMIState());
        tvFatSummarize.setText(BMIState);
        String BodyFatState = TransferUtils.getStateStr(getActivity(), analysisResult.getBodyFatState());
        tvFatDetail.setText(BodyFatState);
        tvFatDetail.setBackgroundResource(DataStandardIndex.getBackgroundByDetailFat(BodyFatState, getActivity()));

    }

    /**
     * Like setDiffText, but fat percentages are rounded to one decimal before subtracting. For
     * example, 20.46 and 20.44 become 20.5 and 20.4, a rise of 0.1.
     */
    private void WeightAndFatCompare(final FatDataHome.ParamsBean paramsBean, ImpedanceAnalysisResult analysisResult,
                                     FatDataHome.ParamsBean paramsBean2, ImpedanceAnalysisResult analysisResult2) {
        String str = "";
        float weightDiff = Float.parseFloat(paramsBean.getWeight()) -
                Float.parseFloat(paramsBean2.getWeight());
        if (weightDiff > 0) {
            if (settingManager.getWeightUnit() == 1)
                str = String.format(Locale.US, getString(R.string.errorCompareWeightUp), Math.abs(weightDiff)) + ",";
            else if (settingManager.getWeightUnit() == 0) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightUp_1), Math.abs(weightDiff) * Constant.LB) + ",";
            } else if (settingManager.getWeightUnit() == 2) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightUp_2), Math.abs(weightDiff) * 2f) + ",";
            }
        } else if (weightDiff < 0) {
            if (settingManager.getWeightUnit() == 1)
                str = String.format(Locale.US, getString(R.string.errorCompareWeightDown), Math.abs(weightDiff)) + ",";
            else if (settingManager.getWeightUnit() == 0) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightDown_1), Math.abs(weightDiff) * Constant.LB) + ",";
            } else if (settingManager.getWeightUnit() == 2) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightDown_2), Math.abs(weightDiff) * 2f) + ",";
            }
        } else {
            str = getString(R.string.errorCompareWeightInvariant) + ",";
        }
        LogUtil.d("-------------str-----" + str);
        String fat1 = String.format(Locale.US, "%.1f", analysisResult.getBodyFatPer());
        String fat2 = String.format(Locale.US, "%.1f", analysisResult2.getBodyFatPer());
        float differ = (Float.parseFloat(fat1) - Float.parseFloat(fat2));
        Logger.e("体脂差距--fat1--" + fat2 + "--fat2--" + fat1);
        if (differ > 0.0f)
            str += String.format(Locale.US, getString(R.string.errorCompareFatUp), Math.abs(differ));
        else if (differ < 0.0f)
            str += String.format(Locale.US, getString(R.string.errorCompareFatDown), Math.abs(differ));
        else str += getString(R.string.errorCompareFatInvariant);
        tvFatCompareToLast.setText(str);
    }

    /**
     * Builds "weight part," plus the fat part. The weight difference is converted to the chosen
     * unit (pounds through Constant.LB, jin by × 2). The fat difference is used as given.
     */
    private void setDiffText(float weightDiff, float bodyFatPerDiff) {
        Logger.e("体脂差距--weightDiff--" + weightDiff + "--bodyFatPerDiff--" + bodyFatPerDiff);
        String str = null;
        if (weightDiff > 0) {
            if (settingManager.getWeightUnit() == 1)
                str = String.format(Locale.US, getString(R.string.errorCompareWeightUp), Math.abs(weightDiff)) + ",";
            else if (settingManager.getWeightUnit() == 0) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightUp_1), Math.abs(weightDiff) * Constant.LB) + ",";
            } else if (settingManager.getWeightUnit() == 2) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightUp_2), Math.abs(weightDiff) * 2f) + ",";
            }
        } else if (weightDiff < 0) {
            if (settingManager.getWeightUnit() == 1)
                str = String.format(Locale.US, getString(R.string.errorCompareWeightDown), Math.abs(weightDiff)) + ",";
            else if (settingManager.getWeightUnit() == 0) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightDown_1), Math.abs(weightDiff) * Constant.LB) + ",";
            } else if (settingManager.getWeightUnit() == 2) {
                str = String.format(Locale.US, getString(R.string.errorCompareWeightDown_2), Math.abs(weightDiff) * 2f) + ",";
            }
        } else {
            str = getString(R.string.errorCompareWeightInvariant) + ",";
        }
        if (bodyFatPerDiff > 0)
            str += String.format(Locale.US, getString(R.string.errorCompareFatUp), Math.abs(bodyFatPerDiff));
        else if (bodyFatPerDiff < 0)
            str += String.format(Locale.US, getString(R.string.errorCompareFatDown), Math.abs(bodyFatPerDiff));
        else str += getString(R.string.errorCompareFatInvariant);
        tvFatCompareToLast.setText(str);
    }

    /**
     * Keeps showList aligned with the adapter before the row is removed. When the newest row shows
     * its date, the next row takes over the date: [true,false,true] becomes [true,true]. A
     * position of −1 skips the removal but still runs the empty check below.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "DELETEONEDATA")
    public void deleteOneData(int deletePosition) {
        LogUtil.e("------position-----" + deletePosition);
        if (deletePosition != -1) {
            if (deletePosition == 0) {//删除的当前的
                if (FatScalesApplication.showList.size() == 1) {//就一条
                    FatScalesApplication.showList.remove(0);
                } else if (FatScalesApplication.showList.size() > 1) {//有两条以上
                    FatScalesApplication.showList.remove(0);//先移除时间
                    FatScalesApplication.showList.remove(0);//再删除数据的是否显示的记录
                    FatScalesApplication.showList.add(0, true);//再次需要显示这条数据的时间
                }
            } else if (deletePosition > 0) {
                //删除可能为显示时间的数据
                if (deletePosition == FatScalesApplication.showList.size() - 1) {//最后一条
                    FatScalesApplication.showList.remove(deletePosition);
                } else if (FatScalesApplication.showList.remove(deletePosition)) {//要删除的数据时间是否显示
                    FatScalesApplication.showList.remove(deletePosition);
                    FatScalesApplication.showList.add(deletePosition, true);//再次需要显示这条数据的时间
                } else if (FatScalesApplication.showList.remove(deletePosition)) {//下一个数据的时间是否显示
                    FatScalesApplication.showList.add(deletePosition, true);//显示这条数据的时间
                } else {
                    FatScalesApplication.showList.add(deletePosition, false);//正常删除
                }
            }
            mDataAdapter.remove(deletePosition);
            mDataAdapter.notifyDataSetChanged();
            mRecyclerView.refreshComplete(REQUEST_COUNT);
            mLRecyclerViewAdapter.notifyDataSetChanged();
            if (mSQLite3Counter < REQUEST_COUNT) {
                mRecyclerView.setNoMore(true);
            }
        }
        // An empty list resets the header to placeholder values and shows today's date. Otherwise
        // the header is recalculated from the database.
        if (mDataAdapter.getDataList().isEmpty()) {
            rlNoData.setVisibility(View.VISIBLE);//显示无数据画面
            tvDate.setText(getString(R.string.today) + " " + TimeUtils.stampToMonthDay(TimeUtils.getCurrentUnixTime() + "", getActivity()));
            tvDate.setVisibility(View.VISIBLE);
            tvWeightTitle.setText("00");
            tvWeightDot.setText(".0");
            tvFatCompareToLast.setText(R.string.noDataHint);
            tvFatNum.setText("00.0%");
            tvBMINum.setText("00.0");
            tvFatSummarize.setText(R.string.standard);
        } else {
            refreshTitle();
        }
    }

    /**
     * Reacts to profile changes: a birthday change forces a reload because age feeds the analysis,
     * a nickname change only renames, and a member switch also clears the header and list.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "set_member")
    public void repairInfo(String result) {
        LogUtil.d("****result*****" + result);
        if (!"set_avatar".equals(result) && !"set_member".equals(result)) {
            if (result.equals("REPAIRBIRTH")) {//修改生日
                mCurrentCounter = 0;
                mRecyclerView.forceToRefresh();
            } else if (result.equals("set_nickname")) {
                setNickName();
            } else if (result.equals("ADDMEMENERINFO")) {//切换成员更新数据
                LogUtil.e("*******切换成员*****");
                setNickName();
                setHeadIcon();
                addMemberInfo();
            }
        } else {
            setHeadIcon();
            setNickName();
        }
    }

    /**
     * Clears the header and list for the new member before forceToRefresh loads that member's
     * records.
     */
    private void addMemberInfo() {
        LogUtil.e("****添加成员或者切换成员后更新****");
        tvWeightTitle.setText("00");
        tvWeightNumber2.setText("00.0");
        tvWeightDot.setText(".0");
        tvFatNum.setText("00.0%");
        tvBMINum.setText("00.0");
        tvFatNum2.setText("00.0");
        tvFatCompareToLast.setText(R.string.noData);
        mDataAdapter.clear();
        mRecyclerView.forceToRefresh();

    }

    /**
     * Redraws the header and both adapters when the menu screen reports a change.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESHING")
    public void refreshing(String result) {
        LogUtil.d("-----------" + result);
        if (result.equals("REFRESHING")) {
            refreshTitle();//菜单重新显示刷新
            mDataAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the first and second presenter results. An empty page shows the no-data view only
     * when the adapter is empty too. On the second result (isFirst 2), with rows already from
     * SQLite and not from login, a refresh message (arg1 360) replaces the list after 500 ms.
     * While hasDataFromSQLite is still 0, the page is sent straight to the handler.
     */
    private void loadFirstData(FatDataHome fatDataHome, boolean refresh) {
        if (fatDataHome.getParams().size() == 0) {
            LogUtil.i("----------暂无数据--------");
            if (mDataAdapter.getDataList().isEmpty()) {
                rlNoData.setVisibility(View.VISIBLE);//显示无数据画面
                tvDate.setText(getString(R.string.today) + TimeUtils.stampToMonthDay(TimeUtils.getCurrentUnixTime() + "", getActivity()));
                tvDate.setVisibility(View.VISIBLE);
            } else {
                rlNoData.setVisibility(View.GONE);
                tvDate.setVisibility(View.GONE);
            }
            LogUtil.i("-----第一次加载,SQLite3没有,从Service中获取----");
        } else {
            LogUtil.i("**refresh**" + refresh + "**isFirst**" + MainActivity.isFirst +
                    "**hasDataFromSQLite**" + FatScalesApplication.hasDataFromSQLite +
                    "**isFromLogin**" + !FatScalesApplication.isFromLogin);
            parserLastTwoFatData(fatDataHome);
            rlNoData.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
            if (refresh && MainActivity.isFirst == 2
                    && 0 != FatScalesApplication.hasDataFromSQLite
                    && !FatScalesApplication.isFromLogin) {
                Message msg = mHandler.obtainMessage();
                msg.obj = fatDataHome;
                msg.what = 1;
                msg.arg1 = 360;
                msg.arg2 = state;
                mHandler.sendMessageDelayed(msg, 500);
                LogUtil.i("---清空第一笔数据,加载网络最新数据---");
            }
            LogUtil.w("---------加载数据中--------");
        }
        if (0 == FatScalesApplication.hasDataFromSQLite) {//没有从SQLite3里面获取数据。从service中获取的数据
            LogUtil.i("*****数据库***" + fatDataHome);
            sendMessage(fatDataHome, 0);
        }
    }

    /**
     * Sends a page as message 1 with the current state. arg1 stays 0, so it is appended rather
     * than treated as a refresh.
     */
    private void sendMessage(FatDataHome fatDataHome, long delayMillis) {
        Message msg = mHandler.obtainMessage();
        msg.obj = fatDataHome;
        msg.what = 1;
        msg.arg2 = state;
        if (delayMillis == 0)
            mHandler.sendMessage(msg);
        else
            mHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * State 1 pages are appended. The first state-2 page is appended only when nothing came from
     * SQLite, after marking hasDataFromSQLite as 2. Later state-2 pages act only as refreshes.
     * Empty or null pages change nothing.
     */
    private void addItems(FatDataHome fatDataHome, boolean refresh) {
        if (fatDataHome == null || fatDataHome.getParams() == null || fatDataHome.getParams().isEmpty()) {
            return;
        }

        LogUtil.w("---------状态值state---" + state + "----是否更新数据refresh--" + refresh);
        if (state == 1) {
            initDateCollection(fatDataHome, false);
            addFatData(fatDataHome, false);
            LogUtil.d("------fData--------" + fatDataHome);
        } else if (state == 2) {
            if (0 == FatScalesApplication.hasDataFromSQLite) {//没有从SQLite3里面获取数据。从service中获取的数据
                FatScalesApplication.hasDataFromSQLite = 2;//标记为从service中获取数据
                initDateCollection(fatDataHome, false);
                addFatData(fatDataHome, false);
                LogUtil.w("--------SQLite3没有数据,从Service获取得到数据---------");
            } else {
                //更新数据
                updateData(fatDataHome, refresh);
            }
        }
    }

    /**
     * A non-refresh call does nothing. A refresh clears showList and the adapter together, so the
     * two stay the same length before they are rebuilt.
     */
    private void updateData(FatDataHome fatDataHome, boolean refresh) {
        if (refresh) {
            LogUtil.w("------更新数据--updateData---------");
            if (FatScalesApplication.showList != null)
                FatScalesApplication.showList.clear();
            if (mDataAdapter != null)
                mDataAdapter.clear();
            initDateCollection(fatDataHome, refresh);
            addFatData(fatDataHome, refresh);
        }
    }


    /**
     * Adds one showList flag per record: true when its date differs from the row before, false
     * when it is the same. On the first page the first record is always true and the loop starts
     * at 1 so it is not counted twice. For example, days A, A, B give [true,false,true]. Later
     * pages keep comparing against tDate.
     */
    private void initDateCollection(FatDataHome fatDataHome, boolean refresh) {
        LogUtil.w("--mCurrentCounter-" + mCurrentCounter + "--refresh-" + refresh);
        if (mCurrentCounter == 0 || refresh) {
            mCurrentCounter = 0;//第一次加载数据为了判断是否有数据
            //获取第一条的日期
            tDate = TimeUtils.stampToMonthDay(fatDataHome.getParams().get(0).getDatetime(), getActivity());
            lastDate = tDate;
            LogUtil.w("--第一条数据必须显示日期--tDate-----" + tDate);
            FatScalesApplication.showList.add(true);
        }
        int start = 0;
        if (mCurrentCounter == 0) {
            start = 1;
        }
        for (int i = start; i < fatDataHome.getParams().size(); i++) {
            String date = TimeUtils.stampToMonthDay(fatDataHome.getParams().get(i).getDatetime(), getActivity());
            LogUtil.w("----date--" + date + "---tDate--" + tDate);
            if (date.equals(tDate)) {
                FatScalesApplication.showList.add(false);//隐藏该数据的日期   true:显示日期,false:隐藏日期
                LogUtil.w("-----隐藏时间---------tDate---" + tDate);
            } else {
                tDate = date;
                FatScalesApplication.showList.add(true);//显示该数据的日期 true:显示日期,false:隐藏日期
                LogUtil.w("-----显示时间---------tDate---" + tDate);
            }
        }
    }

    /**
     * Appends the page and advances both counters by its size, so mCurrentCounter becomes the next
     * offset. For example, two pages of 10 leave it at 20. When isFirst is true the counters are
     * reset before adding.
     */
    private void addFatData(FatDataHome fatDataHome, boolean isFirst) {
        LogUtil.d("----------来源于SQLite3------------");
        if (isFirst) {
            mCurrentCounter = 0;
            counter = 0;
            noMoreData = false;
        }
        mDataAdapter.addAll(fatDataHome.getParams());
        mCurrentCounter += fatDataHome.getParams().size();
        counter += fatDataHome.getParams().size();
        LogUtil.w("----mCurrentCounter-----" + mCurrentCounter + "-----fData.getParams().size()---" + fatDataHome.getParams().size());
    }


    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDataComplete() {
    }

    @Override
    public void getDataError(String errMsg) {
    }

    /**
     * State 1 results set mSQLite3Counter and state 2 results set mServiceCounter. If both are
     * zero and the page is empty, message 3 shows the no-data state.
     */
    @Override
    public void getDataSuccessful(FatDataHome fatDataHome, int state) {
        this.state = state;
        if (fatDataHome == null || fatDataHome.getParams() == null) {
            return;
        }
        if (!fatDataHome.getParams().isEmpty()) {
            rlNoData.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
        }
        if (state == 1) {
            mSQLite3Counter = fatDataHome.getParams().size();
        } else if (state == 2) {
            mServiceCounter = fatDataHome.getParams().size();
            if (mSQLite3Counter == 0 && mServiceCounter == 0 && fatDataHome.getParams().isEmpty()) {
                mHandler.sendEmptyMessage(3);
                return;
            }
        }
        if (fatDataHome == null || fatDataHome.getParams() == null) {
            return;
        }

        if (!fatDataHome.getParams().isEmpty()) {
            rlNoData.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
        }
        // MainActivity.isFirst steps through phases. The first result moves it 0 to 1 and loads as
        // the first page. The next state-2 result moves it 1 to 2 and may trigger a full refresh.
        // After that, state-1 results redraw the header and append after 500 ms, and other results
        // change nothing here.
        if (mCurrentCounter == 0 && MainActivity.isFirst == 0) {
            MainActivity.isFirst = 1;
            loadFirstData(fatDataHome, false);
            if (FatScalesApplication.hasDataFromSQLite == 1) {//第一条数据
                sendMessage(fatDataHome, 500);
            }
        } else if (MainActivity.isFirst == 1 && state == 2) {
            MainActivity.isFirst = 2;
            loadFirstData(fatDataHome, true);
        } else if (state == 1) {//第一条数据
            //只更新title
            refreshTitle();
            sendMessage(fatDataHome, 500);
        }
    }

    /**
     * Registers for GATT broadcasts and creates the disconnect timer once per fragment life.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // Once for the fragment's life: onDestroy unregisters it.
        getActivity().registerReceiver(receiver, BLEUtils.makeGattUpdateIntentFilter());
        initDisconnectTimer();
    }

    /**
     * Releases what onActivityCreated and onResume acquired: the EventBus subscription, the
     * receiver, the service binding if one was made and the disconnect timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(receiver);
        if (isBound) {
            getActivity().unbindService(mServiceConnection);
        }
        shutDisconnectTimer();
    }

    /**
     * Handles the codes posted by the receiver. 119 carries a data frame to displayData, and the
     * other codes only switch the connection icons and label. Disconnect, searching and
     * search-failed also close the weight popup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://断开连接
                    ivBle.setVisibility(View.GONE);
                    ivBle2.setVisibility(View.GONE);
                    tvBleConnectState.setText(R.string.unConnected);
                    TextDialogUtils.hideDialog();
                    break;
                case 17://连接中
                    ivBle.setVisibility(View.GONE);
                    ivBle2.setVisibility(View.GONE);
                    tvBleConnectState.setText(R.string.connecting);
                    TextDialogUtils.hideDialog();
                    break;
                case 34://连接成功
                    ivBle.setVisibility(View.VISIBLE);
                    ivBle2.setVisibility(View.VISIBLE);
                    tvBleConnectState.setText(R.string.connected);
                    break;
                case 119://蓝牙数据
                    ivBle.setVisibility(View.VISIBLE);
                    ivBle2.setVisibility(View.VISIBLE);
                    tvBleConnectState.setText(R.string.connected);
                    String data = (String) msg.obj;
                    LogUtil.e("----data----" + data);
                    displayData(data);
                    break;
                case 136:
                    ivBle.setVisibility(View.GONE);
                    ivBle2.setVisibility(View.GONE);
                    tvBleConnectState.setText(R.string.unConnected);
                    TextDialogUtils.hideDialog();
                    break;
                case 153:
                    ivBle.setVisibility(View.GONE);
                    ivBle2.setVisibility(View.GONE);
                    tvBleConnectState.setText(R.string.unConnected);
                    TextDialogUtils.hideDialog();
                    break;
            }
        }
    };

    /**
     * 蓝牙广播连接断开判断.
     */
    private void initDisconnectTimer() {
        // An 8-second countdown whose 5-second ticks do nothing. When it finishes, the screen is
        // marked as disconnected. A second call only cancels the existing timer.
        if (null == bleConnectCountDownTimer) {
            bleConnectCountDownTimer = new CountDownTimer(8000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    ivBle.setVisibility(View.GONE);
                    ivBle2.setVisibility(View.GONE);
                    tvBleConnectState.setText(R.string.unConnected);
                    TextDialogUtils.hideDialog();
                }
            };
        } else {
            bleConnectCountDownTimer.cancel();
        }
    }

    /**
     * Cancel then start restarts the full 8 seconds, so the screen only shows disconnected after 8
     * seconds with no accepted broadcast frame.
     */
    public void startDisconnectTimer() {
        if (bleConnectCountDownTimer != null) {
            bleConnectCountDownTimer.cancel();
            bleConnectCountDownTimer.start();
        }
    }

    /**
     * 取消计时器
     */
    public void shutDisconnectTimer() {
        // Safe to call before initDisconnectTimer, because a null timer is skipped.
        if (bleConnectCountDownTimer != null) {
            bleConnectCountDownTimer.cancel();
        }
    }

    /**
     * When the user declines the enable-Bluetooth prompt, a toast explains it. An accepted prompt
     * needs no action here, because the onResume that follows binds the service.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            LogUtil.i("-------onActivityResult-------");
            ToastUtils.show(getActivity(), getString(R.string.noBle));
            return;
        }
    }

    /**
     * Advertisement frames arrive through EventBus instead of the receiver. Only the d8, dd, de
     * and df prefixes are parsed, and each one restarts the disconnect timer. An "020f0f" frame
     * marks the screen as disconnected, and other data is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "ble broadcast data receive")
    private void bleBroadcastDataReceive(String data) {
        if (data == null)
            return;
        Logger.e("----收到蓝牙广播数据----" + data);
        if (data.startsWith("02d8")
                || data.startsWith("02dd")
                || data.startsWith("02de")
                || data.startsWith("02df")
                ) {
            ivBle.setVisibility(View.VISIBLE);
            ivBle2.setVisibility(View.VISIBLE);
            tvBleConnectState.setText(R.string.connected);
            displayData(data);
            startDisconnectTimer();
        } else if (data.startsWith("020f0f")) {
            ivBle.setVisibility(View.GONE);
            ivBle2.setVisibility(View.GONE);
            tvBleConnectState.setText(R.string.unConnected);
            TextDialogUtils.hideDialog();
        }
    }
}
