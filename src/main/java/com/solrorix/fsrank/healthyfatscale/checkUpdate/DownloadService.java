/*
 * Downloads the APK named by the "apkURL" extra into the cache directory, shows percent progress
 * in a notification, then launches the package installer on the file. As an IntentService it
 * handles one intent at a time on a worker thread. onCreate sets the title and icon on the shared
 * builder, and updateProgress and the error path change only its text and bar. installAPk first
 * compares the archive's signing certificates with those of the installed app and deletes the file
 * when they differ.
 */
package com.solrorix.fsrank.healthyfatscale.checkUpdate;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.solrorix.fsrank.healthyfatscale.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.xutils.common.util.FileUtil;
import org.xutils.common.util.LogUtil;

public class DownloadService extends IntentService {

	private static final int BUFFER_SIZE = 10 * 1024; // 10k
	private static final int NOTIFICATION_ID = 0;
	private NotificationManager mNotifyManager;
	private NotificationCompat.Builder mBuilder;

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setContentTitle(getString(getApplicationInfo().labelRes))
				.setSmallIcon(getApplicationInfo().icon);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String urlStr = intent.getStringExtra("apkURL");
		File saveDir = FileUtil.getCacheDir("WifiScalesFsRank");
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			URL url = new URL(urlStr);
			LogUtil.e("----------urlStr------"+urlStr);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(false);
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setReadTimeout(10 * 1000);
			urlConnection.setRequestProperty("Connection", "Keep-Alive");
			urlConnection.setRequestProperty("Charset", "UTF-8");
			// The APK's own bytes: a compressed answer would be saved as they came.
			urlConnection.setRequestProperty("Accept-Encoding", "identity");

			urlConnection.connect();

			// getContentLength returns -1 when the server sends no length, and that keeps the
			// progress at 0 below.
			long bytetotal = urlConnection.getContentLength();
			long bytesum = 0;
			int byteread = 0;
			inputStream = urlConnection.getInputStream();
			// The same file name is used every time, so a new download overwrites the previous
			// APK.
			String apkName = "wifiScales.apk";
			LogUtil.e("------apkName------"+apkName);
			File apkFile = new File(saveDir, apkName);
			fileOutputStream = new FileOutputStream(apkFile);
			byte[] buffer = new byte[BUFFER_SIZE];

			int oldProgress = 0;

			while ((byteread = inputStream.read(buffer)) != -1) {
				bytesum += byteread;
				fileOutputStream.write(buffer, 0, byteread);

				// Percent of Content-Length, e.g. 512000 of 2048000 bytes gives 25; 0 without one.
				int progress = bytetotal > 0 ? (int) (bytesum * 100L / bytetotal) : 0;
				// 如果进度与之前进度相等，则不更新，如果更新太频繁，否则会造成界面卡顿
				if (progress != oldProgress) {
					updateProgress(progress);
				}
				oldProgress = progress;
			}
			// If the signatures differ, installAPk deletes the file and returns, and the progress
			// notice below is still cancelled.
			installAPk(getApplicationContext(),apkFile);
			// The progress notification is removed after the installer step. If the download
			// fails, it tells so.
			mNotifyManager.cancel(NOTIFICATION_ID);

		} catch (Exception e) {
			LogUtil.e("download apk file error---------" + e.getLocalizedMessage());
			// setProgress(0, 0, false) removes the bar, leaving only the error text under the same
			// notification id.
			mBuilder.setContentText(getString(R.string.error_net)).setProgress(0, 0, false);
			mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					LogUtil.e("----ignored-----" + e.getLocalizedMessage());
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LogUtil.e("----ignored-----" + e.getLocalizedMessage());
				}
			}
		}
	}

	/**
	 * Each call reposts the same NOTIFICATION_ID, so the one notice is updated in place; its
	 * content intent wraps an empty Intent.
	 */
	private void updateProgress(int progress) {
		mBuilder.setContentText(getString(R.string.android_auto_update_download_progress, progress))
				.setProgress(100, progress, false);
		PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
		mBuilder.setContentIntent(pendingintent);
		mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

	public static void installAPk(Context context,File apkFile) {

		// The install goes ahead only for an APK whose signatures equal the running app's; any
		// other file is deleted here.
		if (!hasSameSignature(context, apkFile)) {
			LogUtil.e("apk signature does not match installed package: " + apkFile.getAbsolutePath());
			apkFile.delete();
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Uri uri = FileProvider.getUriForFile(context, "com.solrorix.fsrank.healthyfatscale.fileprovider", apkFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
		}else{
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		}
		context.startActivity(intent);
	}

	private static boolean hasSameSignature(Context context, File apkFile) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// An unreadable archive, or no signatures on either side, counts as a mismatch.
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| installedInfo.signatures == null || installedInfo.signatures.length == 0) {
				return false;
			}
			// The certificates are compared as sets, so their order doesn't matter, but both sides
			// must hold exactly the same certificates.
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


}
