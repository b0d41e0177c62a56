/*
 * Runs app-wide startup: it installs MultiDex, then sets up logging, the Bluetooth library,
 * xUtils, the database config, crash reporting and the device-id utility. It also keeps an
 * insertion-ordered registry of live activities for lookup, removal and finishing all of them at
 * exit. Static fields hold flags and counters shared across screens.
 */
package com.solrorix.fsrank.healthyfatscale.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.eric.jar.appdidutil.APPDidUtil;
import com.google.gson.Gson;
import com.inuker.bluetooth.library.BluetoothContext;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;

public class FatScalesApplication extends Application {

  private Map<String,Activity> activities;
  public static List<Boolean> showList = new ArrayList<>();

  public static int isSQLite3Loaded = 0;
  public static int hasDataFromSQLite = 0;
  public static boolean isFromLogin = false;
  public static long count;
  public static int fatDataNum;
  public static boolean isAddDevice;
  public static String lastDate = "";
  private static Gson mGson;
  private static FatScalesApplication application;
  private static DbManager.DaoConfig daoConfig;
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installed in attachBaseContext so secondary dex files are available before onCreate runs.
    MultiDex.install(this);
  }
  /**
   * Stays null until onCreate has run initDatabase.
   */
  public static DbManager.DaoConfig getDaoConfig() {
    return daoConfig;
  }
  @Override
  public void onCreate() {
    super.onCreate();
    application = this;
    // A LinkedHashMap keeps registration order, which getActivity relies on to return the newest
    // match.
    activities = new LinkedHashMap<>();
    Logger.addLogAdapter(new AndroidLogAdapter());
    BluetoothContext.set(this);
    x.Ext.init(this);
    //是否输出debug日志
    x.Ext.setDebug(true);
    initDatabase(); 
    initTencentBugly();
    APPDidUtil.init(getApplicationContext(), "HealthFsRank", "YOUR_APP_ID_1", "YOUR_APP_ID_2");
  }

  private void initDatabase() {
    // Version 1 with an empty upgrade listener, so raising the version triggers no schema steps
    // here.
    daoConfig = new DbManager.DaoConfig()
        .setDbName("BLEFatScales_db")
        .setDbVersion(1)
        .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
          @Override
          public void onUpgrade(DbManager dbManager, int oldVersion, int newVersion) {
          }
        });
  }
  private void initTencentBugly() {
    //腾讯Bugly接口
    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
  }


  public static FatScalesApplication getApplication() {
    if (application == null) {
      return new FatScalesApplication();
    }
    return application;
  }
  /**
   * Created on the first call and reused afterwards.
   */
  public static Gson getGson() {
    if (mGson == null) {
      mGson = new Gson();
    }
    return mGson;
  }
  
  public void putActivity(Activity activity) {
    // The key combines the class name with the identity hash, so two instances of one class are
    // kept as separate entries.
    this.activities.put(activity.getClass().getName() + "@" + System.identityHashCode(activity), activity);
  }
  
/**
 * Scans in registration order and keeps overwriting the match, so the last registered instance of
 * the class wins. Returns null when none matches.
 */
public Activity getActivity(Class<?> cls) {
    Activity newest = null;
    for (Activity activity : this.activities.values()) {
      if (activity.getClass() == cls) newest = activity;
    }
    return newest;
  }
  
  /**
   * Rebuilds the same key used by putActivity and returns the removed activity, or null.
   */
  public Activity removeActivity(Activity activity) {
    if (!this.activities.isEmpty())
      return this.activities.remove(activity.getClass().getName() + "@" + System.identityHashCode(activity));
    
    return null;
  }
  
  /**
   * Finishes every registered activity, then clears the map so later lookups find nothing.
   */
  public void exitApp() {
    if (!this.activities.isEmpty()) {
        for (Activity activity : this.activities.values()) {
            activity.finish();
        }
      this.activities.clear();
    }
  }
}
