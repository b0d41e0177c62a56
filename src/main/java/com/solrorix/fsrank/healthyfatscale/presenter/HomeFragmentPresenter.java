/*
 * Loads one page of the current member's fat records for a home screen, first from the local
 * database and then from the server. requestData runs the local read synchronously and hands the
 * result to the view with tag 1. It then starts an Observable on an io thread that posts the
 * server request; server data reaches the view with tag 2 directly from the HTTP callback. The
 * Observable's emitter is only completed by those callbacks, and the observer then calls
 * getDataComplete on the main thread. The view is held through a WeakReference, and every call to
 * it first checks getView() for null. The static FatScalesApplication.hasDataFromSQLite links the
 * two steps: the local read sets it, and the server error path reads it.
 */
package com.solrorix.fsrank.healthyfatscale.presenter;

import android.content.Context;

import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.bean.FatDataHome;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.AppUtils;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeFragmentPresenter {
    private final WeakReference<HomeFragmentView> viewWeakReference;
    private Context mContext;
    private ScheduledExecutorService scheduler;


    /**
     * mCurrentCounter is the number of records already shown. It is used as the offset for both
     * the local and the server read. REQUEST_COUNT only sizes the server page.
     */
    public void requestData(final int mCurrentCounter, final int REQUEST_COUNT, final SettingManager settingManager) {

        LogUtil.d("-------mCurrentCounter------" + mCurrentCounter);
        // The local read runs on the caller's thread before the Observable is created, so the tag
        // 1 answer always reaches the view first.
        loadDataFormSQLite3(mCurrentCounter, settingManager);
        Observable.create(new ObservableOnSubscribe<FatDataHome>() {
            @Override
            public void subscribe(ObservableEmitter<FatDataHome> e) throws Exception {
                loadDataFormService(e, settingManager, mCurrentCounter, REQUEST_COUNT);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FatDataHome>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.w("-----onSubscribe----" + d.toString());
            }

            @Override
            public void onNext(FatDataHome fatDataHome) {
                if (getView() != null && fatDataHome != null && fatDataHome.getParams() != null) {
                    getView().getDataSuccessful(fatDataHome, 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().getDataError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onComplete() {
                if (getView() != null) {
                    getView().getDataComplete();
                }
            }
        });
    }

    /**
     * Whichever branch runs below, the offset equals mCurrentCounter. For a counter of 20, the
     * read starts at row 20 and fetches at most 10 rows.
     */
    private void loadDataFormSQLite3(int mCurrentCounter, SettingManager settingManager) {
        int offSet = 0;
        FatDataHome localData = null;
        if (mCurrentCounter != 0) {
            offSet = mCurrentCounter;
        } else {
            offSet = 0;

        }
        LogUtil.e("====offSet====" + offSet);
        // selectFatDataHome is expected to return a non-null object; only its params list is
        // checked.
        FatDataHome fatDataHome = DataManager.selectFatDataHome(offSet, 10, settingManager.getMemberId(), mContext);
        List<FatDataHome.ParamsBean> fatParams = fatDataHome.getParams();
        if (fatParams != null && !fatParams.isEmpty()) {
            String jsonArray = FatScalesApplication.getGson().toJson(fatParams);
            // The rows are wrapped in the same envelope the server sends, with error "0", so the
            // view gets one shape whatever the source.
            String json = "{\"action\":\"get_fatdata_home\",\"error\":\"" + 0 + "\",\"params\":" + jsonArray + "}";
            localData = FatScalesApplication.getGson().fromJson(json, FatDataHome.class);
            FatScalesApplication.hasDataFromSQLite = 1;
            if (getView() != null && localData != null && localData.getParams() != null) {
                getView().getDataSuccessful(localData, 1);
            }
        } else {
            // The flag is cleared only for the first page, so an empty later page does not hide
            // the fact that local data existed.
            if (mCurrentCounter == 0) {
                FatScalesApplication.hasDataFromSQLite = 0;
            }
            localData = FatScalesApplication.getGson().fromJson("{\"action\":\"get_fat\",\"error\":\"0\",\"params\":[]}", FatDataHome
                    .class);
            if (getView() != null) {
                // The view gets tag 1 even when there are no local rows, so it always receives a
                // local answer.
                getView().getDataSuccessful(localData, 1);
            }
        }
    }

    private void loadDataFormService(final ObservableEmitter<FatDataHome> e, final SettingManager settingManager, final int mCurrentCounter, final int REQUEST_COUNT) {
        long currentUnixTime = TimeUtils.getCurrentUnixTime();
        long thirtyDayBefore = TimeUtils.getUnixTimeOfThirtyDayBefore();
        HashMap<String, String> body = new HashMap<>();
        body.put("solrorix", settingManager.getSolroRix());
        body.put("startdatetime", thirtyDayBefore + "");
        body.put("stopdatetime", currentUnixTime + "");
        // For example, a counter of 20 with REQUEST_COUNT 10 sends position "20" and number "10".
        body.put("position", (mCurrentCounter == 0 ? 0 : mCurrentCounter) + "");
        body.put("number", REQUEST_COUNT + "");
        body.put("memberid", settingManager.getMemberId());
        String json = Tools.strGetJson("get_fatdata_home", body);
        RequestParams params = new RequestParams();
        params.setUri(Tools.serverUrl("http://api.example/"));
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        // The 8000 ms timeout and UI_LOW priority apply to this paging request only.
        params.setConnectTimeout(8000);
        params.setPriority(Priority.UI_LOW);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Stripping stops when the string is empty, so a reply with no '{' ends up as "".
                while (!result.isEmpty() && !result.startsWith("{")) {
                    result = result.substring(1, result.length());
                }
                if (Tools.getErrorCode(result).equals("0")) {
                    FatDataHome fatDataHome = FatScalesApplication.getGson().fromJson(result, FatDataHome.class);
                    int versionCode = AppUtils.getVersionCode(mContext);
                    if (getView() != null) {
                        // App version codes 5 through 8 pass on even an empty list. Other versions
                        // pass only non-empty lists; for example, version 9 with no rows sends
                        // nothing to the view.
                        if (versionCode > 4 && versionCode < 9) {
                            getView().getDataSuccessful(fatDataHome, 2);
                        } else if (fatDataHome != null && !fatDataHome.getParams().isEmpty()) {
                            getView().getDataSuccessful(fatDataHome, 2);
                        }
                    }
                } else {
                    LogUtil.i("******服务器错误!******");
                    if (getView() != null) {
                        getView().getDataError("服务器错误!");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Completing first lets the observer call getDataComplete. If the first local page
                // was empty, an empty list is then sent as tag 2, so the view still gets a server
                // answer.
                e.onComplete();
                if (FatScalesApplication.hasDataFromSQLite == 0) {
                    FatDataHome fatDataHome = FatScalesApplication.getGson().fromJson("{\"action\":\"get_fatdata_home\",\"error\":\"0\",\"params\":[]}", FatDataHome
                            .class);
                    if (getView() != null) {
                        getView().getDataSuccessful(fatDataHome, 2);
                    }
                }
                LogUtil.i("******ex******" + ex.getLocalizedMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                e.onComplete();
                LogUtil.i("******ex******" + cex.getLocalizedMessage());
            }

            @Override
            public void onFinished() {
                // onFinished also completes the emitter. Once the emitter has terminated, RxJava
                // ignores any further onComplete call.
                e.onComplete();
            }
        });
    }


    public HomeFragmentPresenter(Context mContext, HomeFragmentView view) {

        this.viewWeakReference = new WeakReference<>(view);
        this.mContext = mContext;
        this.scheduler = Executors.newScheduledThreadPool(5);
    }

    private HomeFragmentView getView() {
        return viewWeakReference.get();
    }

    /**
     * tag 1 marks local data and tag 2 marks server data.
     */
    public interface HomeFragmentView {
        void getDataSuccessful(FatDataHome fatDataHome, int tag);

        void getDataError(String hint);

        void getDataComplete();
    }
}
