/*
 * The Application object. onCreate registers it as a static singleton and sets up the HTTP client
 * interceptors, the xUtils database config, the intent-object store and the default status-page
 * adapter. SDK set-up that must wait for the user's consent is done once, by initAfterPermission.
 * It also provides a Serializable file cache in private storage, binding of the sensor service,
 * and a list of gateway activities that screens register in and that the finish helpers close by
 * class or simple name.
 */
package com.renvelor.brc;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.androidquery.AQuery;
import com.baidu.mapapi.BMapManager;
import com.belsalin.community.BrcApplication;
import com.ib.mob.AdGlobalMgr;
import com.lzy.okhttputils.OkHttpUtils;
import com.peldelia.activity.MainActivity;
import com.rallanor.gloading.Gloading;
import com.rallanor.gloading.adapter.LoadingPageAdapter;
import com.ralveTro.internal.SenSorService;
import com.renvelor.brc.net.interceptor.HostInterceptor;
import com.renvelor.brc.net.interceptor.SmartLifeInterceptor;
import com.renvelor.brc.net.interceptor.TokenInterceptor;
import com.renvelor.brc.util.EventTrack;
import com.tencent.mmkv.MMKV;

import org.xutils.DbManager;
import org.xutils.x;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: shared request helpers, the file cache, the gateway database and the stack of
 * gateway screens.
 */
public class AppContext extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null before then.
     */
    private static AppContext instance;
    public static AQuery aq;
    /**
     * 0.0 until some caller assigns them.
     */
    public static double Latitude;
    public static double Longitude;
    public static String sToken;
    public static boolean isPay;
    public static boolean isParcelPay;

    /**
     * Kept in registration order, and getActivity scans from the end, so the newest instance of a
     * class wins. Entries stay until a finish helper removes them.
     */
    private final List<Activity> activities = new ArrayList<>();
    private DbManager.DaoConfig daoConfig;
    private BrcApplication brcApplication;
    private BMapManager bMapManager;
    private boolean sdkInited;
    private boolean adOpened;
    private boolean linkageNeedUpdate;
    private boolean bound;
    /**
     * On connect the service registers its sensor; bound is cleared only here on disconnect and in
     * unBind.
     */
    private final ServiceConnection sensorConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((SenSorService.MyBinder) service).getService().registerSensor();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }
    };

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        aq = new AQuery(this);
        OkHttpUtils.init(this);
        // Application interceptors run in the order added: token, smart-life, then host.
        OkHttpUtils.getInstance().addInterceptor(new TokenInterceptor()).addInterceptor(new SmartLifeInterceptor());
        // -Dbrc.host=http://127.0.0.1:8080 sends every OkHttpUtils request to that server instead.
        OkHttpUtils.getInstance().addInterceptor(new HostInterceptor());
        x.Ext.init(this);
        // Only the name and version are set here; others read the config through getDaoConfig.
        daoConfig = new DbManager.DaoConfig().setDbName("smartLifev30").setDbVersion(5);
        brcApplication = new BrcApplication(this);
        Gloading.initDefault(new LoadingPageAdapter());
    }

    /** SDK set-up that waits until the user has agreed to the terms; safe to call again. */
    public void initAfterPermission() {
        // The flag makes every call after the first return at once.
        if (sdkInited) {
            return;
        }
        sdkInited = true;
        MMKV.initialize(this);
        JPushInterface.init(this);
        EventTrack.getInstance().appStart();
        EventTrack.getInstance().initial();
    }

    public DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public boolean saveObject(Serializable ser, String file) {
        // MODE_PRIVATE replaces any existing file. Any exception, such as a field that cannot be
        // serialised, is printed and reported as false.
        try (ObjectOutputStream out = new ObjectOutputStream(openFileOutput(file, MODE_PRIVATE))) {
            out.writeObject(ser);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Serializable readObject(String file) {
        // A missing file gives null without creating one.
        if (!getFileStreamPath(file).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(openFileInput(file))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            // An unreadable cache (for example from an older class version) is dropped.
            getFileStreamPath(file).delete();
            return null;
        }
    }

    public void setIntentObject(String key, Object value) {
        brcApplication.setIntentObject(key, value);
    }

    public Object getIntentObject(String key) {
        return brcApplication.getIntentObject(key);
    }

    /** Binds the shake-to-open service. */
    public void bindService() {
        // bindService returns whether binding was started, and BIND_AUTO_CREATE creates the
        // service if needed.
        bound = bindService(new Intent(this, SenSorService.class), sensorConnection, BIND_AUTO_CREATE);
    }

    public void unBind() {
        // unbindService throws for a connection that is not bound, hence the check.
        if (bound) {
            bound = false;
            unbindService(sensorConnection);
        }
    }

    public boolean isSupporBle() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public BMapManager getBM() {
        // Created on first request and reused afterwards.
        if (bMapManager == null) {
            bMapManager = new BMapManager(this);
        }
        return bMapManager;
    }

    public boolean isADOpened() {
        return adOpened;
    }

    public void initAd() {
        AdGlobalMgr.init(this, "YOUR_APP_KEY");
        adOpened = true;
    }

    // ---- the gateway screens (com.peldelia) register here ----

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public Activity getActivity(Class<?> cls) {
        // Scans newest first and compares exact classes, so subclasses of cls do not match.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity(MainActivity.class);
    }

    public void finishActivity(Activity activity) {
        // Removed before finishing, so the list does not keep an activity finished through here.
        activities.remove(activity);
        activity.finish();
    }

    public void finishActivity(Class<?> cls) {
        finishActivities(cls.getSimpleName());
    }

    private void finishActivities(String... names) {
        // Iterates a copy because finishActivity removes from the live list, which would throw
        // ConcurrentModificationException during a for-each over it.
        for (Activity a : new ArrayList<>(activities)) {
            for (String name : names) {
                // Matches by simple name, so screens can be closed without importing their
                // classes; equal names from different packages all match.
                if (a.getClass().getSimpleName().equals(name)) {
                    finishActivity(a);
                }
            }
        }
    }

    /** Closes the screens of the infrared code-library flow. */
    public void finishCodeLibActivity() {
        finishActivities("CodeLibDevTypeActivity", "DeviceTypeActivity", "DeviceBrandActivity",
                "IRDataTransportActivity", "CodeLibACDevSetActivity", "CodeLibTVDevSetActivity");
    }

    /** Closes the device-type list of the code library. */
    public void finishCodeLibTypeActivity() {
        finishActivities("CodeLibDevTypeActivity");
    }

    public void finishPeepHoleHomeActivity() {
        finishActivities("PeepHoleHomeActivity");
    }

    /** Closes every gateway screen above the gateway list. */
    public void backToGwList() {
        // Every registered screen whose simple name is not GatewayActivity is finished, wherever
        // it sits in the list.
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.getClass().getSimpleName().equals("GatewayActivity")) {
                finishActivity(a);
            }
        }
    }

    /** Leaves the smart-home gateway module. */
    public void exitBW() {
        for (Activity a : new ArrayList<>(activities)) {
            finishActivity(a);
        }
    }

    /** The gateway account was logged out: close its screens and show its login. */
    public void logout() {
        exitBW();
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the Application context,
        // not an activity.
        startActivity(new Intent().setClassName(this, "com.peldelia.activity.LoginActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A new gateway login: its linkage data must be loaded again. */
    public void resetLogin() {
        // Only set here; nothing in this class clears it.
        linkageNeedUpdate = true;
    }

    public boolean isLinkageNeedUpdate() {
        return linkageNeedUpdate;
    }
}
