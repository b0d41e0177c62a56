/*
 * Checks a server for a newer app version on a background thread and, if one exists, offers it as
 * a dialog or as a notification that starts DownloadService. onPreExecute optionally shows a
 * loading dialog, doInBackground fetches the response, and onPostExecute closes the dialog and
 * parses any non-empty result. When isLoading is true the offer is always shown; otherwise it is
 * shown only while the "NotVersionUpdate" preference is false.
 */
package com.solrorix.fsrank.healthyfatscale.checkUpdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.util.AppUtils;
import com.solrorix.fsrank.healthyfatscale.util.HttpUtils;
import com.solrorix.fsrank.healthyfatscale.util.ToastUtils;
import com.solrorix.fsrank.healthyfatscale.util.Tools;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class CheckUpdateTask extends AsyncTask<Void, Void, String>{

	private Context mContext;
	private int mType = 0;// 1是弹窗提示，2是通知栏提示
	private boolean isLoading = false;// 是否显示加载动画
	private boolean isHint = false;// 是否默认如果无更新是提示
	private String content = "";// dialog提示文字
	
	protected ZLoadingDialog zLoadingDialog;// 加载框
	
	public CheckUpdateTask(Context context, int type, String content, boolean isHint, boolean isLoading) {
		mContext = context;
		mType = type;
		this.content = content;
		this.isHint = isHint;
		this.isLoading = isLoading;
	}

	protected void showLoadingDialog(String str) {
		if (zLoadingDialog == null) {
			zLoadingDialog = new ZLoadingDialog(mContext);
		}
		// Back presses and outside taps can't dismiss the dialog; it stays until
		// closeLoadingDialog runs in onPostExecute.
		zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE).setLoadingColor(Color.BLACK).setHintText(str)
				.setCancelable(false).setCanceledOnTouchOutside(false).show();
	}

	protected void closeLoadingDialog() {
		if (zLoadingDialog != null) {
			zLoadingDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		if(isLoading)showLoadingDialog(mContext.getString(R.string.android_auto_update_dialog_checking));
	}

	@Override
	protected String doInBackground(Void... params) {

        return HttpUtils.getResult("http://update.example/");
		
	}
	
	@Override
	protected void onPostExecute(String result) {
		if(isLoading)closeLoadingDialog();
		// A null or empty response is dropped silently, with no toast even when isHint is set.
		if(!TextUtils.isEmpty(result)){
			parseJson(result, content);
		}
	}

	private void parseJson(String result, String str) {
		try {

			String json = Tools.removeBOM(result);
			// A result equal to the text "Exception" is treated as a network failure and shown as
			// a toast.
			if(json.equals("Exception")){
				ToastUtils.show(mContext, R.string.error_net);
			}else{
				String errorCode = Tools.getErrorCode(json);
				// Any error code other than "0" ends the check with no message.
				if (errorCode.equals("0")) {

					LogUtil.e(json);
					
					JSONObject jsonObject = new JSONObject(json)
							.getJSONObject("params");

					 String serverVer = jsonObject.getString("ver");
					 String apkURL = jsonObject.getString("url"); 
					
					LogUtil.d("APK "+apkURL);

					int localVer = AppUtils.getVersionCode(mContext);
					// Version codes are compared as integers, e.g. server "12" against a local 11
					// offers the update; an equal or lower value goes to the no-update branch.
					if (Integer.valueOf(serverVer) > localVer) {
						if (mType == Constant.TYPE_NOTIFICATION) {
							if (isLoading) {
								showNotification(mContext, apkURL);
							}else {
								if (!UtilSharedPreference.getBooleanValue(mContext, "NotVersionUpdate")) {
									showNotification(mContext, apkURL);
								}
							}
						}else if ( mType == Constant.TYPE_DIALOG) {
							if (isLoading) {
								showDialog(mContext, str, apkURL);
							}else {
								if (!UtilSharedPreference.getBooleanValue(mContext, "NotVersionUpdate")) {
									showDialog(mContext, str, apkURL);
								}
							}
						}
					}else {
						if (isHint) {
							ToastUtils.show(mContext, R.string.android_auto_update_toast_no_new_update);
						}
						// Reaching the no-update branch clears "NotVersionUpdate", so a later
						// newer version is offered again even by a check without the loading
						// dialog.
						UtilSharedPreference.saveBoolean(mContext, "NotVersionUpdate", false);
					}
				}
			}

		} catch (JSONException e) {
			// JSON errors are only printed; the user sees nothing.
			e.printStackTrace();
		}
	}

	private void showDialog(Context context, String content, String downloadUrl) {
		UpdateDialog.show(context,content, downloadUrl);
	}

	private void showNotification(Context context,String downloadUrl) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("apkURL", downloadUrl);
		// Tapping the notification starts DownloadService with the APK URL rather than opening an
		// activity.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		int icon = context.getApplicationInfo().icon;
		Notification notification = new NotificationCompat.Builder(context)
				.setTicker(context.getString(R.string.android_auto_update_notify_ticker))
				.setContentTitle(context.getString(R.string.android_auto_update_notify_content))
				.setSmallIcon(icon)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 is also DownloadService's NOTIFICATION_ID, so the download's progress
		// notice takes over this slot.
		notificationManager.notify(0, notification);
	}
	
}
