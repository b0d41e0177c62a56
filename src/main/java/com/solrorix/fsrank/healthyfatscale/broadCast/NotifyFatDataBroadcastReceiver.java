/*
 * Turns a pushed body-scale measurement into a status-bar notification. onReceive lazily sets up
 * the notification manager, builder, settings and a PendingIntent that opens MainActivity, then
 * passes the "android.com.tl.notifyFatData" JSON text to showNotification. If parsing fails there,
 * showErrNotification shows the raw text instead. showNotification reads the first entry of
 * "params" and looks up the member. It skips the notice when MainActivity is on top with that same
 * member selected; otherwise it works out body fat and formats the weight in the chosen unit.
 */
package com.solrorix.fsrank.healthyfatscale.broadCast;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.activity.MainActivity;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.bean.FatDatas;
import com.solrorix.fsrank.healthyfatscale.config.Constant;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.transfer.ImpedanceAnalysisResult;
import com.solrorix.fsrank.healthyfatscale.util.AppUtils;
import com.solrorix.fsrank.healthyfatscale.util.BitMapTools;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class NotifyFatDataBroadcastReceiver extends BroadcastReceiver {


	public static NotificationManager mNotifyManager; // 通知栏
	private NotificationCompat.Builder mBuilder; // 通知栏



	/**
	 * Static counter shared by both notification paths; it is pre-incremented before each notify,
	 * so the first id is 1 and each notification gets a new id instead of replacing the previous
	 * one.
	 */
	public static int index = 0;

	private Intent mIntent;
	private PendingIntent pendingintent;


	private SettingManager settingManager;


	@Override
	public void onReceive(Context context, Intent intent) {



		if (mNotifyManager == null) {
			mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		if (mBuilder == null) {
			mBuilder = new NotificationCompat.Builder(FatScalesApplication.getApplication());
		}

		if (settingManager == null) settingManager = new SettingManager(context);



		if(mIntent == null){
			mIntent = new Intent().setClass(context.getApplicationContext(),MainActivity.class);
		}

		if (pendingintent == null) {
			// FLAG_UPDATE_CURRENT with the fixed request code reuses one PendingIntent slot, so
			// every notification from this receiver opens MainActivity the same way.
			pendingintent = PendingIntent.getActivity(context.getApplicationContext(), Constant.PENDINGINTENREQUESTCODE, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}


		String notifyFatData = intent.getStringExtra("android.com.tl.notifyFatData");
		LogUtil.e(notifyFatData);

		// A payload that isn't JSON, or whose numbers don't parse, falls back to the raw-text
		// notification.
		try {
			showNotification(context,notifyFatData);
		} catch (JSONException | NumberFormatException e) {
			showErrNotification(context, notifyFatData);

			LogUtil.e("--e--"+e.getLocalizedMessage());
		}



	}



	/**
	 * Fallback path: it builds a fresh builder, so no member text or avatar set earlier on
	 * mBuilder carries over, and shows the payload text as it came.
	 */
	private void showErrNotification(Context context, String notifyFatData) {
		// 通知栏
		mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 初始化一个 builder  构造出Notification对象
		NotificationCompat.Builder builder = new NotificationCompat.Builder(FatScalesApplication.getApplication());

		String product_name = context.getString(context.getApplicationInfo().labelRes);
		int product_icon = context.getApplicationInfo().icon;

		LogUtil.e("--showErrNotification--"+notifyFatData);
		builder.setContentTitle(product_name)
				// 设置通知的标题
				.setSmallIcon(product_icon)
				// 设置通知的图标
				.setTicker(context.getString(R.string.ticker))
				// 设置在status bar上显示的提示文字
				.setContentText(notifyFatData) // 设置通知栏显示内容
				.setShowWhen(true)
				.setVibrate(new long[] { 100, 400, 400, 400, 100, 400 })
				// 震动
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
				.setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
		builder.setOngoing(false);
		builder.setAutoCancel(true);

		builder.setContentIntent(pendingintent);

		// 发出通知
		mNotifyManager.notify(++index, builder.build());


	}



	/**
	 * Throws JSONException when the payload, the "params" array, its first object or a required
	 * key is missing, and parseInt and parseDouble below throw NumberFormatException on bad
	 * numbers. Both escape before notify is reached, so onReceive then posts only the fallback
	 * notice, never two.
	 */
	private void showNotification(Context context, String notifyFatData) throws JSONException {
		JSONObject jsonObject = new JSONObject(notifyFatData);
		JSONArray jsonArray = jsonObject.getJSONArray("params");
		JSONObject dataObject = jsonArray.getJSONObject(0);
		FatDatas.Data data = new FatDatas.Data();
		data.setResister(dataObject.getString("resister"));
		data.setSolrorix(dataObject.getString("solrorix"));
		data.setWeight(dataObject.getString("weight"));
		data.setHeight(dataObject.getString("height"));
		data.setDatetime(dataObject.getString("datetime"));
		data.setId(Integer.parseInt(dataObject.getString("id")));
		data.setImpe(dataObject.getString("impe"));
		data.setAllbodyimpe(dataObject.getString("allbodyimpe"));
		data.setLeftlegimpe(dataObject.getString("leftlegimpe"));
		data.setRightlegimpe(dataObject.getString("rightlegimpe"));
		data.setLeftarmimpe(dataObject.getString("leftarmimpe"));
		data.setRightarmimpe(dataObject.getString("rightarmimpe"));

		String nickname = "";
		String avatar = "";
		// A null or absent memberid looks up the empty string; if no member is found, nickname and
		// avatar stay empty.
		AllMember.MemberInfo memberInfo = DataManager.selectMemberById(dataObject.isNull("memberid")?"":dataObject.getString("memberid"));
		if (memberInfo != null){
			nickname = memberInfo.getName();
			avatar = memberInfo.getAvatar();
		}


		Activity mActivity = FatScalesApplication.getApplication().getActivity(MainActivity.class);

		// MainActivity counts as foreground only if the application still holds it and AppUtils
		// reports it as the top activity.
		boolean isForeground = mActivity == null ? false : AppUtils.isTopActivity(mActivity);

		LogUtil.e("----isForeground--"+isForeground);

		// Suppressed only when both hold: the app is in front and the measurement's memberid
		// equals the member currently selected in settings.
		if (isForeground && settingManager.getMemberId().equals(dataObject.getString("memberid"))) {

			LogUtil.e("---HomeActivity可见,且显示当前成员不通知---");

		}else {
			LogUtil.e("****nickName**"+nickname+"***setNickname**"+nickname);

			String product_name = context.getString(context.getApplicationInfo().labelRes);
			int product_icon = context.getApplicationInfo().icon;
			String weightContent = data.getWeight()+"";

			// Height is parsed as a double and truncated, e.g. "170.6" becomes 170; sex and age
			// come from settings, not from the payload.
			ImpedanceAnalysisResult mImpedanceAnalysisResult = new ImpedanceAnalysisResult(settingManager.getSex(), (int) Double.parseDouble(data.getHeight()), Double.parseDouble(data.getWeight()), settingManager.getAge());
			// An allbodyimpe of null or "0" means only the two-leg impedance is used; any other
			// value feeds the whole-body value plus the four limb impedances.
			if (data.getAllbodyimpe() == null || data.getAllbodyimpe().equals("0")) {
				mImpedanceAnalysisResult.setTwoLegMeasureImpe(Integer.parseInt(data.getImpe()));
			}else {
				mImpedanceAnalysisResult.setAllBodyMeasureImpe(Integer.parseInt(data.getAllbodyimpe()), Integer.parseInt(data.getLeftlegimpe()), Integer.parseInt(data.getRightlegimpe()), Integer.parseInt(data.getLeftarmimpe()), Integer.parseInt(data.getRightarmimpe()));
			}

			String errInfo = mImpedanceAnalysisResult.getErrInfo();



			// The stored avatar is a hex string; it is turned into bytes and then a bitmap, which
			// is null-checked further down before use.
			byte[] avatarBytes = BitMapTools.hexStringToBytes(avatar);
			Bitmap mAvatarBmp = BitMapTools.convertBytesToBimap(context,avatarBytes);


			// 0: 磅, 2: 斤, 其余: 公斤
			if ( settingManager.getWeightUnit() == 0 ){
				// Example for unit 2: a weight of "60.5" gives "121.0斤"; for unit 0 the weight is
				// multiplied by Constant.LB and shown to one decimal.
				weightContent = String.format(Locale.US,"%.1f",Float.parseFloat(data.getWeight()) * Constant.LB)+ "lb";
			}else if ( settingManager.getWeightUnit() == 2 ){
				weightContent = String.format(Locale.US,"%.1f",Float.parseFloat(data.getWeight()) * 2)+ "斤";
			}else {
				weightContent = data.getWeight() + "kg";
			}

			// Body-fat percentage is added only when getErrInfo returns "数据正常" and the member's
			// name matches the nickname in settings; otherwise the text carries the weight alone.
			if (errInfo.equals("数据正常") && nickname.equals(settingManager.getNickName())) {
				mBuilder.setContentText(nickname + ","+context.getString(R.string.notifyName)+ weightContent+"  "+context.getString(R.string.fat)+":"+String.format(Locale.US,"%.1f%%",mImpedanceAnalysisResult.getBodyFatPer()));
				LogUtil.e("***weightContent**"+weightContent);
			}else {
				mBuilder.setContentText(nickname + ","+context.getString(R.string.notifyContent)+ weightContent);
				LogUtil.e("***weightContent**"+weightContent);
			}
			if (mAvatarBmp != null){
				mBuilder.setLargeIcon(BitMapTools.toRoundBitmap2(mAvatarBmp));
			}else {
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
			}
			// mBuilder is reused across calls, so each field set here overwrites the previous
			// notification's value before build.
			mBuilder.setContentIntent(pendingintent)
					.setContentTitle(product_name)
					// 设置通知的标题
					.setSmallIcon(product_icon)
					// 设置通知的图标
					.setShowWhen(true)
					.setTicker(nickname + ","+context.getString(R.string.ticker))
					// 设置在status bar上显示的提示文字

					.setVibrate(new long[]{100, 400, 400, 400, 100, 400})
					// 震动
					.setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));

			mBuilder.setOngoing(false);
			mBuilder.setAutoCancel(true);


			// 发出通知
			mNotifyManager.notify(++index, mBuilder.build());

		}
	}


}
