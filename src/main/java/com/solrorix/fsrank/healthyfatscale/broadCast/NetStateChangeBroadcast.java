/*
 * Listens for connectivity-change broadcasts, works out whether Wi-Fi or mobile data is connected,
 * and re-broadcasts the result as an app-level "NETACTIONS" intent whose "NETACTIONS" extra is
 * "NETCONNECTED" or "NETDISCONNECTED". The ConnectivityManager is fetched once and kept in a
 * field, while the connection flag and both states are recomputed on each change.
 */
package com.solrorix.fsrank.healthyfatscale.broadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.xutils.common.util.LogUtil;

public class NetStateChangeBroadcast extends BroadcastReceiver {

	private ConnectivityManager connectivity;
	private NetworkInfo.State wifiState;
	private NetworkInfo.State mobileState;

	private boolean isConnect = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored, so no NETACTIONS broadcast goes out for them.
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){

			LogUtil.e("-----------------网络状态改变-------------------");

			if(connectivity == null){
				connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			}

			// The states are read afresh on each change.
			isConnect = false;
			wifiState = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

			if(wifiState == NetworkInfo.State.CONNECTED){
				isConnect = true;
				LogUtil.e("------------wifi连接-----------------");
			}

			// getNetworkInfo returns null for a network type the device doesn't support, so mobile
			// is checked before use; either connected Wi-Fi or connected mobile sets the flag.
			if(connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null){
				mobileState = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				if(mobileState == NetworkInfo.State.CONNECTED){
					isConnect = true;
					LogUtil.e("-------------数据流量连接-----------------");
				}
			}



			Intent mIntent = new Intent();
			mIntent.setAction("NETACTIONS");

			if(isConnect){
				LogUtil.e("------网络已连接-----发广播---");

				mIntent.putExtra("NETACTIONS","NETCONNECTED");
				context.sendBroadcast(mIntent);

			}else{
				LogUtil.e("-------网络已断开----发广播----");
				mIntent.putExtra("NETACTIONS","NETDISCONNECTED");
				context.sendBroadcast(mIntent);
			}
		}
	}
}
