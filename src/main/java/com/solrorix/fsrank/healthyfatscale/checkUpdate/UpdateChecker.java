/*
 * Entry points that start a CheckUpdateTask in dialog or notification mode, passing the text and
 * flags through unchanged; with a null context nothing runs and only an error is logged.
 */
package com.solrorix.fsrank.healthyfatscale.checkUpdate;

import android.content.Context;

import com.solrorix.fsrank.healthyfatscale.config.Constant;

import org.xutils.common.util.LogUtil;

public class UpdateChecker {

	public static void checkForDialog(Context context, String dialogContent, boolean isHint, boolean isLoading) {
		if (context != null) {
			// Each call builds a new task, since an AsyncTask instance can be executed only once.
			new CheckUpdateTask(context, Constant.TYPE_DIALOG, dialogContent, isHint, isLoading).execute();
		} else {
			LogUtil.e("The arg context is null");
		}
	}

	public static void checkForNotification(Context context, String dialogContent, boolean isHint, boolean isLoading) {
		if (context != null) {
			new CheckUpdateTask(context, Constant.TYPE_NOTIFICATION, dialogContent, isHint, isLoading).execute();
		} else {
			LogUtil.e("The arg context is null");
		}
	}
}
