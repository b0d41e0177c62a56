/*
 * Thin wrappers that show a short Toast from text or from a string resource id, at the default
 * position or centred on screen.
 */
package com.solrorix.fsrank.healthyfatscale.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * toast工具类
 */
public class ToastUtils {
	public static void show(Context ctx, String s){
		Toast.makeText(ctx, s, Toast.LENGTH_SHORT).show();
	}
	
	public static void show(Context ctx, int i){
		Toast.makeText(ctx, i, Toast.LENGTH_SHORT).show();
	}
	
	public static void showcenter(Context ctx, String s){
		Toast toast=Toast.makeText(ctx, s, Toast.LENGTH_SHORT);
		// Gravity.CENTER with zero offsets puts the toast in the middle of the screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void showcenter(Context ctx, int i){
		Toast toast=Toast.makeText(ctx, i, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
