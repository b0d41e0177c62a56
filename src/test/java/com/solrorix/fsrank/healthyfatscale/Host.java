package com.solrorix.fsrank.healthyfatscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.solrorix.fsrank.healthyfatscale.activity.LoginActivity;
import com.solrorix.fsrank.healthyfatscale.activity.MainActivity;
import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.ble.mine.BluetoothLeService;
import com.solrorix.fsrank.healthyfatscale.fragment.HomeFragment;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedLooper;
import org.simple.eventbus.EventBus;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.xutils.x;

/**
 * The phone's part under Robolectric, for the tests and the start: the backend stand-in with the
 * app's server setting pointed at it, granted permissions, Bluetooth on, services that the app starts
 * or binds run, and screens that the app opens created.
 */
public final class Host {
    private static BackendServer server;
    private static BluetoothLeService bluetooth;

    private Host() {
    }

    /** The backend stand-in, one per run, and the app pointed at it. */
    public static BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
        }
        System.setProperty("fatscale.server", server.url());
        return server;
    }

    /** Sets up the phone before the app's first screen: call first in each test. */
    public static Application phone() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // A fresh phone: the app process of an earlier test is gone, and with it the app's own
        // statics, its event subscribers, its database, its Bluetooth service's scans, xUtils'
        // Application and FileProvider's folders, which Robolectric would keep (its requests still
        // on their way: NewProcess).
        FatScalesApplication.isSQLite3Loaded = 0;
        FatScalesApplication.hasDataFromSQLite = 0;
        FatScalesApplication.isFromLogin = false;
        FatScalesApplication.count = 0;
        FatScalesApplication.fatDataNum = 0;
        FatScalesApplication.showList.clear();
        MainActivity.isFirst = 1;
        HomeFragment.mCurrentCounter = 0;
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((Map<?, ?>) subscribers.get(EventBus.getDefault())).clear();
        x.getDb(FatScalesApplication.getDaoConfig()).dropDb();
        Field xApp = x.Ext.class.getDeclaredField("app");
        xApp.setAccessible(true);
        xApp.set(null, app);
        Field fileRoots = FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((Map<?, ?>) fileRoots.get(null)).clear();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        if (bluetooth != null) {
            bluetooth.stopScanTimer();
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
            adapter.stopLeScan(scan);
        }
        adapter.enable();
        bluetooth = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), bluetooth.onBind(null));
        return app;
    }

    /**
     * An account at the server, named name with password "secret", whose first member is a man of
     * 175 cm and 70 kg born 1990/5/12, logged in on the phone as LoginActivity leaves it (through its
     * saveOrUpdateMoreMember). Returns the account number.
     */
    public static String loggedIn(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String solrorix = account(name, "secret", "");
        member(solrorix, name, "1", "175.0", "70.0", TimeUtils.getTimeStamp(1990, 5, 12));
        SettingManager settings = new SettingManager(app);
        settings.setSolroRix(solrorix);
        settings.setUserName(name);
        settings.setPassword("secret");
        LoginActivity.saveOrUpdateMoreMember(settings, call("get_member_home", "solrorix", solrorix).toString(), 0);
        UtilSharedPreference.saveBoolean(app, "PASSWORD", true);
        UtilSharedPreference.saveBoolean(app, "NEEDNickAndPwd", true);
        UtilSharedPreference.saveBoolean(app, "isLogin", true);
        return solrorix;
    }

    /** An account registered at the server, with the name, password and email that are not empty; its number. */
    public static String account(String name, String password, String email) {
        String solrorix = call("register", "solrorix", "").getAsJsonArray("params").get(0)
                .getAsJsonObject().get("solrorix").getAsString();
        if (!name.isEmpty()) {
            call("set_nickname", "solrorix", solrorix, "nickname", name);
        }
        if (!password.isEmpty()) {
            call("set_password", "solrorix", solrorix, "password", password);
        }
        if (!email.isEmpty()) {
            call("set_email", "solrorix", solrorix, "password", password, "email", email);
        }
        return solrorix;
    }

    /** A member added to the account at the server as the app's form sends it (no avatar); its id. */
    public static String member(String solrorix, String name, String gender, String height, String weight, long birthday) {
        return call("add_member_home", "solrorix", solrorix, "name", name, "gender", gender, "height", height,
                "weight", weight, "avatar", "", "birthday", "" + birthday)
                .getAsJsonArray("params").get(0).getAsJsonObject().get("id").getAsString();
    }

    /**
     * A measurement of the member of the logged-in account at the server, with the params
     * HomeFragment's addOneFatDataOn4Electrode (one impedance) or addOneFatDataOn8Electrode (whole
     * body, left leg, right leg, left arm, right arm) has posted; its record id.
     */
    public static String record(String member, float weight, long datetime, int... impe) {
        SettingManager settings = new SettingManager(RuntimeEnvironment.getApplication());
        String[] limbs = {"0", "0", "0", "0", "0"};
        for (int i = 0; impe.length == 5 && i < 5; i++) limbs[i] = "" + impe[i];
        String four = impe.length == 5 ? "0" : "" + impe[0];
        return call("postdata", "solrorix", settings.getSolroRix(), "memberid", member,
                "resister", four, "height", "" + settings.getHeightFloat(), "weight", "" + weight, "impe", four,
                "datetime", "" + datetime, "allbodyimpe", limbs[0], "leftlegimpe", limbs[1], "rightlegimpe", limbs[2],
                "leftarmimpe", limbs[3], "rightarmimpe", limbs[4], "token", "phone")
                .getAsJsonArray("params").get(0).getAsJsonObject().get("dataid").getAsString();
    }

    /** The text that the TextView with this id below root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Runs an action at the backend stand-in with the given key/value pairs; fails on an error. */
    public static JsonObject call(String action, String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        JsonObject reply = server().call(action, params);
        assertEquals(action + ": " + reply, "0", reply.get("error").getAsString());
        return reply;
    }

    /**
     * Before each test's environment is set up (a Robolectric plug-in, named in META-INF/services):
     * the earlier test's requests still on their way land, and the answers they posted to the main
     * thread are dropped, as a new app process has none of them.
     */
    public static class NewProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            try {
                Field requests = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
                requests.setAccessible(true);
                ThreadPoolExecutor pool = ((PriorityExecutor) requests.get(null)).getThreadPoolExecutor();
                for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                    if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty()) {
                        break;
                    }
                }
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowPausedLooper.resetLoopers();
        }
    }

    /** The launcher activity, as the phone's home screen starts it. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that the app asked for last, which must be of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent == null) {
                intent = started; // the newest comes first
            }
        }
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return (T) start(intent);
    }

    /** Runs the services the app has started, as the phone would. */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main thread run what is due. */
    public static void idle() {
        runServices();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread and the services until the condition holds; fails after 10 seconds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the phone's clock run on by millis: the main thread runs what falls due meanwhile. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idle();
    }

    /**
     * The phone's package parser (Robolectric reads no APK): the file reads as an APK of this app,
     * signed with the installed app's key.
     */
    public static void signedByApp(File apk) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo installed = shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        if (installed.signatures == null) {
            installed.signatures = new Signature[]{new Signature("0a0b0c0d")};
        }
        PackageInfo archive = new PackageInfo();
        archive.packageName = installed.packageName;
        archive.signatures = installed.signatures.clone();
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }

    /**
     * A broadcast from outside the app (the system, a push) to the receivers its manifest declares,
     * as the phone delivers it: a new receiver object each time (Robolectric keeps one per receiver
     * for the whole test), on the main thread.
     */
    public static void broadcast(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Wi-Fi connected or not (no mobile data), and the system's connectivity broadcast. */
    public static void network(boolean connected) {
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, connected, state);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? wifi : null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false,
                NetworkInfo.State.DISCONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The activity's task is the one on top, as ActivityManager.getRunningTasks reports it. */
    public static void inFront(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    private static long lastTap;

    /**
     * A tap on the view, then the main thread runs (a tap's debounce frees the next one). xUtils'
     * @Event listeners (proxies) drop a tap within 300 ms of the last, so a tap on one comes 350 ms
     * after the last.
     */
    public static void tap(View view) {
        assertTrue("not enabled: " + view, view.isEnabled());
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener != null && Proxy.isProxyClass(listener.getClass())) {
            try {
                Thread.sleep(Math.max(0, lastTap + 350 - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            lastTap = System.currentTimeMillis();
        }
        view.performClick();
        idle();
    }

    /** The newest open dialog that shows the view with this id, or null. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The camera or gallery app answering the activity's request with the photo, then the crop app
     * answering any crop that follows, each RESULT_OK: the camera and the crop write their picture
     * where the request's output asks (the crop scaled to its outputX/outputY from the picture it
     * is given); the gallery hands back the Uri of the photo, saved in external storage.
     */
    public static void givePicture(Activity activity, Bitmap photo) throws Exception {
        ContentResolver resolver = activity.getContentResolver();
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            Intent request = asked.intent;
            if (asked.requestCode < 0 || request.getComponent() != null) {
                continue; // a screen opened without asking for a result, or one of the app's own
            }
            Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap picture = photo;
            Intent result = new Intent();
            if ("com.android.camera.action.CROP".equals(request.getAction())) {
                try (InputStream in = resolver.openInputStream(request.getData())) {
                    picture = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in),
                            request.getIntExtra("outputX", 80), request.getIntExtra("outputY", 80), true);
                }
            } else if (Intent.ACTION_PICK.equals(request.getAction())) {
                out = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gallery.jpg"));
                result.setData(out);
            } else {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            }
            try (OutputStream os = resolver.openOutputStream(out)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
            idle();
        }
    }

    /** Lets time pass on the phone, its clock going on with the wall clock, until the condition holds (10 s at most). */
    public static void passUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        for (long then = System.currentTimeMillis(); !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - then));
            then = now;
        }
    }
}
