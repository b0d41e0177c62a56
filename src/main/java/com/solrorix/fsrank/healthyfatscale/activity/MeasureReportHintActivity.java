/*
 * Lets the user delete one measurement record. The delete button opens a confirmation dialog that
 * quotes the weight from the WEIGHT extra, and confirming sends a delete_fatdata request for the
 * ID extra. On errorCode "0" the screen finishes, posts the POSITION extra on EventBus under the
 * tag DELETEONEDATA and removes the matching local rows through DataManager. Any other code, or a
 * network failure, only shows a toast. The launching Intent has to carry WEIGHT and ID, plus
 * POSITION for the event.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.BaseActivity;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.AppUtils;
import com.solrorix.fsrank.healthyfatscale.util.HttpNet;
import com.solrorix.fsrank.healthyfatscale.util.NetCallback;
import com.solrorix.fsrank.healthyfatscale.util.ScreenSwitch;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

//删除测量数据
public class MeasureReportHintActivity extends BaseActivity {
    @Bind(R.id.mIbBack)
    ImageView mIbBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.btDelete)
    Button btDelete;
    /**
     * Stored in bindEvent; the dialog and network callbacks read ID and POSITION from it.
     */
    private Intent mIntent;

    @Override
    public int getViewId() {
        return R.layout.activity_measure_report;
    }

    @Override
    public void bindEvent() {
        ButterKnife.bind(this);
        mTvRight.setVisibility(View.GONE);
        mTvTitle.setText(R.string.test_error);

        mIntent = getIntent();
    }

    @OnClick({R.id.mIbBack, R.id.btDelete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIbBack:
                ScreenSwitch.finish(this);
                break;
            case R.id.btDelete:
                // WEIGHT must be a numeric string, because it is parsed to a float before being
                // formatted into confirm_delete. For example, "62.5" fills the format argument as
                // 62.5.
                String strMsg = String.format(mContext.getString(R.string.confirm_delete), Float.parseFloat(getIntent().getStringExtra("WEIGHT")));
                showAlertDialog(new SpannableStringBuilder(strMsg), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String dataId = mIntent.getStringExtra("ID");
                        // When ID is empty or missing, no request is sent and error_fatData is
                        // shown instead.
                        if (dataId != null && !dataId.equals("")) {
                            deleteOneFatData(dataId);
                        } else {
                            ToastUtils.show(mContext, R.string.error_fatData);
                        }

                    }
                });

                break;
        }
    }

    @Override
    protected void showAlertDialog(CharSequence message, DialogInterface.OnClickListener listener) {

        android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setTitle(mContext.getString(R.string.hint));
        builder.setPositiveButton(mContext.getResources().getString(R.string.confirm), listener);
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        builder.create().show();
    }

    /**
     * 删除体测记录
     */
    private void deleteOneFatData(final String dataId) {
        showLoadingDialog(getString(R.string.deleting));
        HashMap<String, String> map = new HashMap<>();
        // Reads ID again from mIntent, which holds the same value that was passed in as dataId.
        map.put("id", mIntent.getStringExtra("ID"));
        final String json = Tools.strGetJson("delete_fatdata", map);
        Logger.json(json);
        HttpNet.doHttpRequest(json, new NetCallback() {
            @Override
            public void success(String response) {
                closeLoadingDialog();
                LogUtil.d("---------success------" + response);
                String errorCode = Tools.getErrorCode(response);
                LogUtil.d("recode===" + errorCode);
                // Only errorCode "0" counts as deleted; any other code leaves both the local data
                // and the screen unchanged.
                if (errorCode.equals("0")) {
                    ScreenSwitch.finish(mContext);
                    LogUtil.d("-----POSITION-----" + mIntent.getIntExtra("POSITION", 0));
                    // The list position, 0 when absent, is posted under DELETEONEDATA so a
                    // subscriber can remove that entry. The event is sent after finish has been
                    // requested.
                    EventBus.getDefault().post(mIntent.getIntExtra("POSITION", 0), "DELETEONEDATA");
                    // With an app version code of 9 or lower, the record is removed through
                    // deleteFatDataInfoById and also by member and id. Above 9, only
                    // deleteFatDataHomeByMemberIdAndID runs.
                    if (AppUtils.getVersionCode(mContext) <= 9) { // 如果版本不大于9
                        DataManager.deleteFatDataInfoById(dataId);
                        DataManager.deleteFatDataHomeByMemberIdAndID(settingManager.getMemberId(), dataId);
                    } else {
                        DataManager.deleteFatDataHomeByMemberIdAndID(settingManager.getMemberId(), dataId);
                    }
                    // Toasts go through runOnUiThread so they appear on the main thread whichever
                    // thread runs the callback.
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
            }

            @Override
            public void fail(String response) {
                LogUtil.d("---------fail------" + response);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(mContext, R.string.please_check_net);
                    }
                });

                // On failure the loading dialog closes after the toast is queued, and no local
                // data is deleted.
                closeLoadingDialog();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Unbinding after the base teardown nulls the four view fields.
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
