/*
 * Base screen that sets up shared session state for the app's activities and handles results
 * arriving from network code. onCreate reads the language, phone number and tokens from the
 * "userInfo" preferences, opens the xUtils database, registers the activity with the application
 * object and as the static current screen, and connects the remote socket client on a background
 * thread. A static Handler subclass, holding the activity weakly, dispatches on msg.what. It
 * writes device, scene, timer, zone and linkage results into the database, merges batched gateway
 * state reports into a static per-device cache, and drives the upgrade dialog and install.
 * Afterwards it refreshes whichever subclass screen is current. Error codes go through
 * checkStatus, which shows a toast or opens the forced-logout dialog that wipes stored
 * credentials.
 */
package com.peldelia.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.eques.icvss.api.ICVSSUserInstance;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.doorlock.DoorLockIDEditActivity;
import com.peldelia.activity.ipc.CameraListActivity;
import com.peldelia.application.UpdateApkDownService;
import com.peldelia.bean.AirConditionModel;
import com.peldelia.bean.AlarmRecord;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceEditBean;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.DimmableLightModel;
import com.peldelia.bean.DoorLockID;
import com.peldelia.bean.DoorModel;
import com.peldelia.bean.DoorRecord;
import com.peldelia.bean.EventBusModel.ThermostatModel;
import com.peldelia.bean.EventRecord;
import com.peldelia.bean.LightModel;
import com.peldelia.bean.LinckageTimeSettingModel;
import com.peldelia.bean.LinkageModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.LinkageModelOrigin;
import com.peldelia.bean.PeepHoleMsg;
import com.peldelia.bean.PowerModel;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.bean.TimerModel;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.bean.WindLockModel;
import com.peldelia.bean.WindowCModel;
import com.peldelia.bean.ZigbeeDOModel;
import com.peldelia.bean.ZoneModel;
import com.peldelia.bean.ZoneModelSensorList;
import com.peldelia.bean.ZoneSensorModel;
import com.peldelia.network.GatewayNettyClient;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.service.IControlMgmtService;
import com.peldelia.service.ILinkageService;
import com.peldelia.service.ISceneService;
import com.peldelia.service.ITimerService;
import com.peldelia.service.IUserService;
import com.peldelia.service.IZoneService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.serviceImpl.LinkageService;
import com.peldelia.serviceImpl.SceneService;
import com.peldelia.serviceImpl.TimerService;
import com.peldelia.serviceImpl.UserService;
import com.peldelia.serviceImpl.ZoneService;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SharedPreferenceHelper;
import com.peldelia.utils.ToastUtils;
import com.peldelia.utils.TopUtil;
import com.peldelia.utils.Util;
import com.belsalin.iot.iot_library.util.IotICVSSUserModule;
import com.peldelia.utils.eques.MyICVSSListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Subclasses inherit token, gwToken, userTel, config, db, mDialog and handler, all filled in
 * during onCreate, so a subclass must call super.onCreate before touching any of them.
 */
public abstract class BaseActivity extends PermissionBWActivity {

    /** Msg What 报错状态码 */
    public static final int WHAT_ERROR_STATUS = 2000;

    /**
     * Static reference to the screen that was most recently created or resumed; onCreate and
     * onResume set it. The handler and dialogs use it, not the activity that owns the handler, to
     * decide which screen gets refresh calls and where dialogs are shown. The two can therefore
     * differ.
     */
    public static BaseActivity mCurrentActivity = null;

    /** 版本号 */
    private int versionCode = -1;
    /** 版本名称 */
    private String versionName = null;
    /** 下载升级URL */
    private String apkUrl = null;
    /** 升级apk MD5 */
    private String md5 = null;
    /** 升级描述内容 */
    private String content = null;
    /**
     * token, gwToken and userTel are read from the "remote_token", "gateway_token" and "userTel"
     * preference keys on every onCreate; the forced-logout dialog blanks both tokens in
     * preferences, and these fields keep the values they held at creation.
     */
    protected String token;
    protected String gwToken;
    protected String userTel;
    /**
     * Config singleton that the handler queries for connectivity and the current gateway serial,
     * and that the logout path flags for forced logout.
     */
    protected Config config;
    /**
     * Static and reassigned by every onCreate, so clearMsgNum and the handler's static code work
     * only after at least one BaseActivity has been created.
     */
    public static SharedPreferenceHelper sp;
    /**
     * Database handle taken from the application's dao config; every handler case that persists
     * data writes through the handle of the activity the handler belongs to.
     */
    protected DbManager db;

    /**
     * Per-instance service objects that the handler reaches through the weak reference; the
     * linkage cases use this one to store and update linkage rows.
     */
    private ILinkageService linkageService = new LinkageService();
    /** 存放所有设备的状态信息 */
    private List<DeviceState> stateList = new ArrayList<DeviceState>();
    /** 用来缓存设备最新状态 */
    private static LinkedList<DeviceModel> list;
    /** 缓存设备最新状态 */
    private static ArrayMap<Integer, DeviceModel> stateMap;

    /**
     * Creates the shared list on the first call and then always returns the same instance, so
     * every caller sees one process-wide list.
     */
    public static LinkedList<DeviceModel> getDeviceStateList() {
        if (list == null) {
            list = new LinkedList<>();
        }
        return list;
    }

    /**
     * Creates the cache map on the first call. updateStateMap and the delete branch of the handler
     * read the stateMap field directly, so they rely on this getter having run at least once
     * before them.
     */
    public static ArrayMap<Integer, DeviceModel> getStateMap() {
        if (stateMap == null) {
            stateMap = new ArrayMap<Integer, DeviceModel>();
        }
        return stateMap;
    }


    /**
     * 显示报警消息未读数量
     */
    public void setMsgNum(TextView msgNum) {
        int door_msg = sp.getInt("door_record");
        int event_msg = sp.getInt("event_record");
        int warm_msg = sp.getInt("alarm_record");
        // The total is the sum of the three unread counters that showNotification increments; for
        // example 40 door, 50 event and 20 alarm messages give 110, which is shown as "99+".
        int num = door_msg + event_msg + warm_msg;
        if (num > 99) {
            msgNum.setVisibility(View.VISIBLE);
            msgNum.setText("99+");
        }else if (num > 0 && num <= 99) {
            msgNum.setVisibility(View.VISIBLE);
            msgNum.setText(num + "");
        } else {
            // A zero or negative total hides the badge. The text is still set so that it stays
            // consistent if the view is later made visible elsewhere.
            msgNum.setVisibility(View.GONE);
            msgNum.setText(num + "");
        }
    }

    /**
     * 清空消息记录
     */
    public static void clearMsgNum(){
        // Resets all three unread counters read by setMsgNum; it touches the static sp, so it
        // needs a BaseActivity to have been created first.
        sp.putInt("alarm_record", 0);
        sp.putInt("door_record", 0);
        sp.putInt("event_record", 0);
    }

    /**
     * 隐藏软键盘（可用于所有Activity）
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no child view consumed reaches the activity. If the current screen has a
        // focused view, the keyboard is hidden and the result of hideSoftInputFromWindow is
        // returned, which means super.onTouchEvent is skipped in that case.
        if (mCurrentActivity.getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    mCurrentActivity.getCurrentFocus().getWindowToken(),
                    0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 封装Toast弹出方法
     */
    public void showToast(String text){
        // Shows a toast through ToastUtils with this activity as its context; the int overload
        // further down resolves a string resource first.
        ToastUtils.showText(this, text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated from saved state, so the
        // application's post-permission initialisation is run again before anything below depends
        // on it.
        if(savedInstanceState!=null) {
            AppContext.getInstance().initAfterPermission();
        }
        // sp must be assigned before the language lookup just below and before any handler case
        // uses the static reference.
        sp = SharedPreferenceHelper.getInstance(this, "userInfo");
        int language = sp.getInt("language");
        // A stored value of -1 is treated as index 0, which makes setLanguage pick the system
        // default locale.
        if (language == -1) {
            language = 0;
        }
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 黑色状态栏
            getWindow().setStatusBarColor(Color.BLACK);
        }
        // The locale is applied before subclasses inflate their layouts, so their strings resolve
        // in the chosen language.
        setLanguage(language);

        // Set before the loading dialog, the application registration and the socket connection,
        // because later code and the handler address the current screen through this static field.
        mCurrentActivity = this;
        Log.d("BaseActivity", "mCurrentActivity_create:" + mCurrentActivity);

        config = Config.getInstance();
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        //创建一个进度条的实例
        mDialog = new LoadingDialog(this, R.layout.view_tips_loading,
                "操作中....");
        mDialog.setCanceledOnTouchOutside(false);
        userTel = sp.getString("userTel");
        token = sp.getString("remote_token");
        gwToken = sp.getString("gateway_token");
        ((AppContext) getApplicationContext()).addActivity(mCurrentActivity);
        // Every screen except the camera list gets the remote client singleton and calls connect
        // on a separate thread, so the connection attempt never runs on the main thread.
        if (!(mCurrentActivity instanceof CameraListActivity)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    nettyClient = RemoteNettyClient.getInstance();
                    nettyClient.connect();
                }
            }).start();
        }
        //初始化icvss
        icvss = IotICVSSUserModule.getInstance(MyICVSSListener.getInstance()).getIcvss();

    }

    /**
     * Index 0 selects the system default locale, 1 simplified Chinese and 2 English; for example a
     * stored 2 sets Locale.ENGLISH. Any other index throws ArrayIndexOutOfBoundsException. Only
     * this activity's Resources configuration is updated.
     */
    public void setLanguage(int currentLanguage) {
        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Locale[] locales = new Locale[] { Locale.getDefault(),
                Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH };
        Locale sytsemLocale = locales[currentLanguage];
        Locale locale = sytsemLocale;
        configuration.locale = locale;
        resources.updateConfiguration(configuration, dm);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resuming makes this screen the handler's target again. Clearing isShow lets the
        // disconnect banner appear anew here, because onPause dismissed any banner.
        BaseActivity.mCurrentActivity = this;
        isShow = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The top banner is a shared singleton, so it is dismissed when the screen it was shown on
        // goes to the background.
        if (isShow) {
            top.dismissTop();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The handler shows the network banner and push tips only after this flag is set, because
        // those need an attached window.
        viewLoaded = true;
    }

    @Override
    public void onBackPressed() {
        // The activity is removed from the application's list before the default back handling
        // finishes it.
        finishActivity();
        super.onBackPressed();
    }

    /**
     * Static handle shared by all screens and replaced on every onCreate.
     */
    public static ICVSSUserInstance icvss;

    private ISceneService sceneService = new SceneService();

    private ITimerService timerService = new TimerService();

    private IZoneService zoneService = new ZoneService();

    private IUserService service = new UserService();

    private IControlMgmtService controlServeice = new ControlMgmtService();

    /**
     * Singleton that shows the network-interrupted banner; isShow records whether this screen
     * currently shows it, so the banner is not shown twice.
     */
    TopUtil top = TopUtil.getTopUtil();
    protected boolean isShow = false;
    protected LoadingDialog mDialog;
    /**
     * Each activity gets its own handler bound to the thread that creates the activity, which for
     * Android activities is the main thread, so handler cases may update views directly.
     */
    public Handler handler = new MyHandler(BaseActivity.this);

    /**
     * Timeout timer started by addRequestTimer and cancelled by removeRequestTimer and onDestroy.
     */
    protected Timer mRequestTimer;

    private boolean viewLoaded = false;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private RemoteNettyClient nettyClient;
    /**
     * Storage permissions listed for subclasses that need external storage access.
     */
    protected static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 向网关请求单个设备的状态
     */
    protected void getDeviceState(DeviceModel dm) {
        // The request carries a one-element id list holding the model id rather than device_id;
        // MsgTool supplies a fresh message id, and a JSONException from building the command is
        // only logged.
        ArrayList<Integer> deviceIds = new ArrayList<>();
        deviceIds.add(dm.getModelId());
        try {
            controlServeice.cmd_gateway_device_state_get_Id(MsgTool.buildMsgId(), userTel,
                    config.getCurrentSn(), gwToken, deviceIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private AlertDialog undifinedDoorLockIdDialog;
    /**
     *门锁陌生人门禁确认窗口
     * @param doorLockID  门禁信息实体类
     */
    private void showUndefDoorLockDialog(final DoorLockID doorLockID) {
        // Any earlier stranger-user dialog still on screen is dismissed first, so at most one
        // stays visible.
        if ((undifinedDoorLockIdDialog != null)){
            if (undifinedDoorLockIdDialog.isShowing()){
                undifinedDoorLockIdDialog.dismiss();
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the user has to answer yes or no.
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.hint));
        builder.setMessage(getResources().getString(R.string.checked_strange_door_user));
        // Yes opens the door lock ID edit screen, passing the DoorLockID, noReport=true and this
        // activity's tokens and phone number so that screen can act without loading them again.
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dd, int which) {
                builder.create().dismiss();
                Intent intent = new Intent(mCurrentActivity, DoorLockIDEditActivity.class);
                intent.putExtra("unlock", doorLockID);
                intent.putExtra("noReport", true);
                intent.putExtra("token_server", token);
                intent.putExtra("gateway_token", gwToken);
                intent.putExtra("user_tel", userTel);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                builder.create().dismiss();
            }
        });
        // The created dialog is kept in the field so the next call can find and dismiss it.
        undifinedDoorLockIdDialog = builder.create();
        undifinedDoorLockIdDialog.show();
    }

    /**
     * 自我更新
     */
    private void requestPermission(Bundle extras) {
        // No permission is requested here: the method copies the update details from the what=200
        // bundle into fields, which the dialog and installApk read later, and then shows the
        // update dialog.
        versionName = extras.getString("versionName");
        md5 = extras.getString("md5");
        apkUrl = extras.getString("apkUrl");
        content = extras.getString("content");
        showUpdateDialog(apkUrl);

    }

    /**
     * 自我更新Dialog
     */
    private void showUpdateDialog(final String apkUrl) {
        // 获取当前Activity
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                mCurrentActivity);
        builder.setTitle(getResources().getString(R.string.version_update)
                + versionName);
        // Without a description from the message, a default "new version found" resource string is
        // used.
        if (content ==null) {
            content = getResources().getString(R.string.find_new_version);
        }
        builder.setMessage(content);
        // Choosing update hands the URL and md5 to UpdateApkDownService, so the download runs in
        // that service rather than in this activity.
        builder.setPositiveButton(getResources().getString(R.string.update),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        Intent intent = new Intent(mCurrentActivity,
                                UpdateApkDownService.class);
                        intent.putExtra("titleId", com.ghy.ui.R.string.app_name);
                        intent.putExtra("md5", md5);
                        intent.putExtra("apkUrl", apkUrl);
                        startService(intent);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.confirm_next_time),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        builder.create().setCanceledOnTouchOutside(false);
        builder.create().setCancelable(false);
        // The dialog is built on mCurrentActivity, and any exception thrown by show, such as when
        // its window cannot be added, is only logged.
        try {
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the apk with xUtils to a fixed file under external storage. Progress and
     * completion are posted to the handler as what 201 and 202, so the dialog and install run on
     * the handler's thread.
     */
    private void downUpdateApk(final String apkUrl) {
        String path = Environment.getExternalStorageDirectory().getPath()
                + "/baiwei";
        RequestParams params = new RequestParams(apkUrl);
        // With auto-resume a partly downloaded file is continued; auto-rename is off so the file
        // always lands at the fixed path that installApk receives.
        params.setAutoResume(true);// 设置是否在下载是自动断点续传
        params.setAutoRename(false);// 设置是否根据头信息自动命名文件
        path = path + "/PeldeLia_android.apk";
        params.setSaveFilePath(path);
        params.setCancelFast(true);// 是否可以被立即停止.
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onStarted() {
                showDownDialog();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // current is multiplied by 100 as a long before dividing, so large sizes give
                // whole percentages; for example 500,000 of 2,000,000 bytes gives 25.
                int ml = (int) (current * 100 / total);
                if (isDownloading) {

                    Message msg = new Message();
                    msg.what = 201;
                    msg.arg1 = ml;
                    // The progress dialog's max is 100, so arg1 maps directly onto its progress
                    // bar in case 201.
                    handler.sendMessage(msg);

                }
            }

            @Override
            public void onSuccess(File result) {
                Message msg = new Message();
                msg.what = 202;
                msg.obj = result;
                handler.sendMessage(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The progress dialog is closed on error or cancel. onFinished closes it after
                // success as well, so it is gone by the time the installer opens.
                dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * The installer starts only when an md5 was supplied and it equals the file's digest exactly.
     * getMd5 returns 32 lowercase hex digits, so an uppercase server hash counts as a mismatch,
     * and both failure paths show the same toast.
     */
    private void installApk(File result) throws FileNotFoundException {
        if (md5 != null) {
            if (md5.equals(getMd5(result))) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The installer is opened with a file Uri and the apk MIME type.
                intent.setDataAndType(Uri.fromFile(result),
                        "application/vnd.android.package-archive");
                startActivity(intent);
            } else {
                showToast(getResources().getString(R.string.toast_apk_analyze_fail));
            }
        } else {
            showToast(getResources().getString(R.string.toast_apk_analyze_fail));
        }
    }

    private ProgressDialog dialog;

    private void showDownDialog() {
        // Built on mCurrentActivity with a horizontal style and a max of 100, to match the
        // percentages from onLoading.
        dialog = new ProgressDialog(mCurrentActivity);
        dialog.setTitle(getResources().getString(R.string.download_progres));// 设置标题
        dialog.setMessage(getResources().getString(R.string.download_ing));// 设置进度条的消息
        dialog.setCanceledOnTouchOutside(false);// 点击外部不取消进度条显示
        dialog.setMax(100);// 设置进度最大值
        // 此处要使用ProgressDialog.STYLE_HORIZONTAL这样才能显示%数字
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setIcon(R.drawable.ic_launcher);

        dialog.show();
    }

    /**
     * Get MD5
     */
    public String getMd5(File file) throws FileNotFoundException {
        // Maps the whole file read-only and digests it. Any exception, including a missing file,
        // is caught and logged, so null is returned rather than thrown, despite the declared
        // FileNotFoundException.
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            // Signum 1 keeps the 128-bit digest positive, and %032x pads leading zeros, so a
            // digest whose first byte is 0x0a prints as "0a…" and the result is always 32
            // lowercase hex digits.
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        System.out.println("md5 : " + value);
        return value;
    }

    /**
     * 获取当前程序的版本号
     */
    public int getCurrentAppVersionCode(){
        // Reads this package's versionCode through the current screen's package manager and
        // returns -1 only if the package lookup fails.
        PackageManager packageManager = mCurrentActivity.getPackageManager();
        try {
            PackageInfo info= packageManager.getPackageInfo(mCurrentActivity.getPackageName(), 0);
            System.out.println("app current versionCode = "+info.versionCode);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 弹出推送消息提示，并累加对应类型的未读消息数
     */
    private void showNotification(Notification notification, PendingIntent pendingIntent,
                                  NotificationManager notManager, Message msg) {
        // The type in the message bundle decides which unread counter grows and which title is
        // used. An unknown or missing type shows empty title and text, and cat_eye increments no
        // counter.
        String type = msg.getData().getString("type");
        String title = "";
        String tips = "";
        if (type != null) {
            switch (type) {
                case "event_record": {
                    EventRecord record = (EventRecord) msg.obj;
                    // Each push adds one to the stored count; the count keeps growing until
                    // clearMsgNum resets it, and setMsgNum caps only the displayed value.
                    sp.putInt("event_record", sp.getInt("event_record") + 1);
                    title = getResources().getString(R.string.event_msg);
                    tips = record.getMsg();
                    record.getId().intValue();
                    break;
                }
                case "door_record": {
                    DoorRecord record = (DoorRecord) msg.obj;
                    sp.putInt("door_record", sp.getInt("door_record") + 1);
                    title = getResources().getString(R.string.door_msg);
                    tips = record.getMsg();
                    record.getId().intValue();
                    break;
                }
                case "alarm_record": {
                    AlarmRecord record = (AlarmRecord) msg.obj;
                    sp.putInt("alarm_record", sp.getInt("alarm_record") + 1);
                    title = getResources().getString(R.string.warm_msg);
                    record.getId().intValue();
                    tips = record.getMsg();
                    break;
                }
                case "cat_eye": {
                    PeepHoleMsg peepHoleMsg = (PeepHoleMsg) msg.obj;
                    String peepTitle = getResources().getString(R.string.peephole_msg);
                    // The peephole text is used only when it is non-empty, otherwise the tip shows
                    // just the title.
                    if (!TextUtils.isEmpty(peepHoleMsg.getMsg())) {
                        tips = peepHoleMsg.getMsg();
                    }
                    title = peepTitle;
                    break;
                }
                default:
                    break;
            }
        }
        // The tip is shown on the current screen, which may not be the activity that owns the
        // handler.
        new Util().showTips(mCurrentActivity, title, tips);
    }

    /**
     * 设备编辑成功后，按数据库中的设备信息重建缓存中的状态实体，保留原有开关状态
     */
    private void updateStateMap(DeviceEditBean bean) throws DbException {
        // Called after a successful device edit. The edited row is read back from the database and
        // rebuilt as a typed model, and the model keeps the on/off state of the cached entry. For
        // example, a light cached as "on" and renamed becomes a new LightModel with the new name
        // and state "on".
        DeviceModel deviceModel = (DeviceModel) db.selector(DeviceModel.class)
                .where("device_id", "=", bean.getDevice_id()).findFirst();
        if (deviceModel != null) {
            DeviceModel cached = stateMap.get(deviceModel.getDevice_id());
            // Without a cached entry, or when the cached type has no state here, the rebuilt model
            // starts as "off".
            String state = "off";
            if (cached != null && !TextUtils.isEmpty(cached.getDevice_attr())) {
                if (cached.getDevice_attr().equals("Light")) {
                    state = ((LightModel) cached).getState();
                }
                if (cached.getDevice_attr().equals("DimmableL")) {
                    state = ((DimmableLightModel) cached).getState();
                }
                if (cached.getDevice_attr().equals("SwitchC") || cached.getDevice_attr().equals("LiftC")) {
                    state = ((WindowCModel) cached).getState();
                }
                if (cached.getDevice_attr().equals("Power")) {
                    state = ((PowerModel) cached).getState();
                }
                if (cached.getDevice_attr().equals("Zigbee IO_O")) {
                    state = ((ZigbeeDOModel) cached).getState();
                }
                if (cached.getDevice_attr().equals("Door Lock")) {
                    state = ((DoorModel) cached).getState();
                }
            }
            // The new model's type follows the database row; rows matching none of these branches
            // leave the cache entry as it was. The last two branches test product_type rather than
            // device_attr.
            if (deviceModel.getDevice_attr().equals("Light")) {
                LightModel lightModel = new LightModel();
                lightModel.setDevice_id(deviceModel.getDevice_id());
                lightModel.setDevice_name(deviceModel.getDevice_name());
                lightModel.setDevice_attr(deviceModel.getDevice_attr());
                lightModel.setRoom_id(deviceModel.getRoom_id());
                lightModel.setNew(deviceModel.isNew());
                lightModel.setCreate_time(deviceModel.getCreate_time());
                lightModel.setModelId(deviceModel.getModelId());
                lightModel.setProduct_type(deviceModel.getProduct_type());
                lightModel.setProduct_id(deviceModel.getProduct_id());
                lightModel.setProduct_name(deviceModel.getProduct_name());
                lightModel.setState(state);
                stateMap.put(lightModel.getDevice_id(), lightModel);
            } else if (deviceModel.getDevice_attr().equals("DimmableL")) {
                DimmableLightModel dimmableLightModel = new DimmableLightModel();
                dimmableLightModel.setDevice_id(deviceModel.getDevice_id());
                dimmableLightModel.setDevice_name(deviceModel.getDevice_name());
                dimmableLightModel.setDevice_attr(deviceModel.getDevice_attr());
                dimmableLightModel.setRoom_id(deviceModel.getRoom_id());
                dimmableLightModel.setNew(deviceModel.isNew());
                dimmableLightModel.setCreate_time(deviceModel.getCreate_time());
                dimmableLightModel.setModelId(deviceModel.getModelId());
                dimmableLightModel.setProduct_type(deviceModel.getProduct_type());
                dimmableLightModel.setProduct_id(deviceModel.getProduct_id());
                dimmableLightModel.setProduct_name(deviceModel.getProduct_name());
                // Level is reset to 255 because only the on/off state is carried over from the
                // cache.
                dimmableLightModel.setLevel(255);
                dimmableLightModel.setState(state);
                stateMap.put(dimmableLightModel.getDevice_id(), dimmableLightModel);
            } else if (deviceModel.getDevice_attr().equals("SwitchC") || deviceModel.getDevice_attr().equals("LiftC")) {
                WindowCModel windowCModel = new WindowCModel();
                windowCModel.setDevice_id(deviceModel.getDevice_id());
                windowCModel.setDevice_name(deviceModel.getDevice_name());
                windowCModel.setDevice_attr(deviceModel.getDevice_attr());
                windowCModel.setRoom_id(deviceModel.getRoom_id());
                windowCModel.setNew(deviceModel.isNew());
                windowCModel.setCreate_time(deviceModel.getCreate_time());
                windowCModel.setModelId(deviceModel.getModelId());
                windowCModel.setProduct_type(deviceModel.getProduct_type());
                windowCModel.setProduct_id(deviceModel.getProduct_id());
                windowCModel.setProduct_name(deviceModel.getProduct_name());
                windowCModel.setState(state);
                stateMap.put(deviceModel.getDevice_id(), windowCModel);
            } else if (deviceModel.getDevice_attr().equals("Power")) {
                PowerModel powerModel = new PowerModel();
                powerModel.setDevice_id(deviceModel.getDevice_id());
                powerModel.setDevice_name(deviceModel.getDevice_name());
                powerModel.setDevice_attr(deviceModel.getDevice_attr());
                powerModel.setRoom_id(deviceModel.getRoom_id());
                powerModel.setNew(deviceModel.isNew());
                powerModel.setCreate_time(deviceModel.getCreate_time());
                powerModel.setModelId(deviceModel.getModelId());
                powerModel.setProduct_type(deviceModel.getProduct_type());
                powerModel.setProduct_id(deviceModel.getProduct_id());
                powerModel.setProduct_name(deviceModel.getProduct_name());
                // Power and elec restart at 0 until the next state report fills them.
                powerModel.setPower(0);
                powerModel.setElec(0);
                powerModel.setState(state);
                stateMap.put(deviceModel.getDevice_id(), powerModel);
            } else if (deviceModel.getProduct_type().equals("Zigbee IO_O")) {
                ZigbeeDOModel zigbeeDOModel = new ZigbeeDOModel();
                zigbeeDOModel.setDevice_id(deviceModel.getDevice_id());
                zigbeeDOModel.setDevice_name(deviceModel.getDevice_name());
                zigbeeDOModel.setDevice_attr(deviceModel.getDevice_attr());
                zigbeeDOModel.setRoom_id(deviceModel.getRoom_id());
                zigbeeDOModel.setNew(deviceModel.isNew());
                zigbeeDOModel.setCreate_time(deviceModel.getCreate_time());
                zigbeeDOModel.setModelId(deviceModel.getModelId());
                zigbeeDOModel.setProduct_type(deviceModel.getProduct_type());
                zigbeeDOModel.setProduct_id(deviceModel.getProduct_id());
                zigbeeDOModel.setProduct_name(deviceModel.getProduct_name());
                zigbeeDOModel.setState(state);
                stateMap.put(deviceModel.getDevice_id(), zigbeeDOModel);
            } else if (deviceModel.getProduct_type().equals("Door Lock")) {
                DoorModel doorModel = new DoorModel();
                doorModel.setDevice_id(deviceModel.getDevice_id());
                doorModel.setDevice_name(deviceModel.getDevice_name());
                doorModel.setDevice_attr(deviceModel.getDevice_attr());
                doorModel.setRoom_id(deviceModel.getRoom_id());
                doorModel.setNew(deviceModel.isNew());
                doorModel.setCreate_time(deviceModel.getCreate_time());
                doorModel.setModelId(deviceModel.getModelId());
                doorModel.setProduct_type(deviceModel.getProduct_type());
                doorModel.setProduct_id(deviceModel.getProduct_id());
                doorModel.setProduct_name(deviceModel.getProduct_name());
                // Door models also keep the model field read from the database row.
                doorModel.setModel(deviceModel.getModel());
                doorModel.setState(state);
                stateMap.put(doorModel.getDevice_id(), doorModel);
            }
        }
    }

    /**
     * 将网关上报的设备状态与数据库中的设备信息合并后放入缓存
     */
    protected void addStateInfoToMap(ArrayMap<Integer, DeviceModel> map, List<DeviceState> states) {
        // Nothing happens for a null or empty report list. Otherwise each stored device is matched
        // against every reported state, and a typed model built from the database fields plus the
        // reported JSON is put into the map under the device id, replacing any older entry.
        if (!CommonUtils.isListNotEmpty(states)) {
            return;
        }
        try {
            List<DeviceModel> deviceModels = db.selector(DeviceModel.class).findAll();
            if (deviceModels != null && !deviceModels.isEmpty()) {
                for (DeviceModel model : deviceModels) {
                    for (DeviceState deviceState : states) {
                        // Only reports whose id matches the stored device are used; devices with
                        // no report keep whatever entry the map already had.
                        if (model.getDevice_id() != deviceState.getDeviceId()) {
                            continue;
                        }
                        JSONObject deviceStatus = deviceState.getDeviceStatus();
                        // The first four types are chosen by device_attr and guarded against null;
                        // the rest are chosen by product_type, and a type matching no branch is
                        // skipped.
                        if (model.getDevice_attr() != null && model.getDevice_attr().equals("Light")) {
                            LightModel lightModel = new LightModel();
                            lightModel.setDevice_id(model.getDevice_id());
                            lightModel.setDevice_name(model.getDevice_name());
                            lightModel.setDevice_attr(model.getDevice_attr());
                            lightModel.setRoom_id(model.getRoom_id());
                            lightModel.setNew(model.isNew());
                            lightModel.setCreate_time(model.getCreate_time());
                            lightModel.setModelId(model.getModelId());
                            lightModel.setProduct_type(model.getProduct_type());
                            lightModel.setProduct_id(model.getProduct_id());
                            lightModel.setProduct_name(model.getProduct_name());
                            // getString throws when "state" is missing. The exception is caught
                            // outside both loops, which ends the whole merge and leaves later
                            // devices unmerged.
                            lightModel.setState(deviceStatus.getString("state"));
                            map.put(deviceState.getDeviceId(), lightModel);
                        } else if (model.getDevice_attr() != null && model.getDevice_attr().equals("DimmableL")) {
                            DimmableLightModel dimmableLightModel = new DimmableLightModel();
                            dimmableLightModel.setDevice_id(model.getDevice_id());
                            dimmableLightModel.setDevice_name(model.getDevice_name());
                            dimmableLightModel.setDevice_attr(model.getDevice_attr());
                            dimmableLightModel.setRoom_id(model.getRoom_id());
                            dimmableLightModel.setNew(model.isNew());
                            dimmableLightModel.setCreate_time(model.getCreate_time());
                            dimmableLightModel.setModelId(model.getModelId());
                            dimmableLightModel.setProduct_type(model.getProduct_type());
                            dimmableLightModel.setProduct_id(model.getProduct_id());
                            dimmableLightModel.setProduct_name(model.getProduct_name());
                            dimmableLightModel.setState(deviceStatus.getString("state"));
                            // isNull is true for an absent key or a JSON null, so level is set
                            // only when the report carries it.
                            if (!deviceStatus.isNull("level")) {
                                dimmableLightModel.setLevel(deviceStatus.getInt("level"));
                            }
                            map.put(deviceState.getDeviceId(), dimmableLightModel);
                        } else if (model.getDevice_attr() != null && (model.getDevice_attr().equals("SwitchC")
                                || model.getDevice_attr().equals("LiftC"))) {
                            WindowCModel windowCModel = new WindowCModel();
                            windowCModel.setDevice_id(model.getDevice_id());
                            windowCModel.setDevice_name(model.getDevice_name());
                            windowCModel.setDevice_attr(model.getDevice_attr());
                            windowCModel.setRoom_id(model.getRoom_id());
                            windowCModel.setNew(model.isNew());
                            windowCModel.setCreate_time(model.getCreate_time());
                            windowCModel.setModelId(model.getModelId());
                            windowCModel.setProduct_type(model.getProduct_type());
                            windowCModel.setProduct_id(model.getProduct_id());
                            windowCModel.setProduct_name(model.getProduct_name());
                            windowCModel.setState(deviceStatus.getString("state"));
                            map.put(deviceState.getDeviceId(), windowCModel);
                        } else if (model.getDevice_attr() != null && model.getDevice_attr().equals("Power")) {
                            PowerModel powerModel = new PowerModel();
                            powerModel.setDevice_id(model.getDevice_id());
                            powerModel.setDevice_name(model.getDevice_name());
                            powerModel.setDevice_attr(model.getDevice_attr());
                            powerModel.setRoom_id(model.getRoom_id());
                            powerModel.setNew(model.isNew());
                            powerModel.setCreate_time(model.getCreate_time());
                            powerModel.setModelId(model.getModelId());
                            powerModel.setProduct_type(model.getProduct_type());
                            powerModel.setProduct_id(model.getProduct_id());
                            powerModel.setProduct_name(model.getProduct_name());
                            powerModel.setState(deviceStatus.getString("state"));
                            // Power and elec are optional in the report and are copied only when
                            // present.
                            if (!deviceStatus.isNull("power")) {
                                powerModel.setPower(deviceStatus.getInt("power"));
                            }
                            if (!deviceStatus.isNull("elec")) {
                                powerModel.setElec(deviceStatus.getInt("elec"));
                            }
                            map.put(deviceState.getDeviceId(), powerModel);
                        } else if (model.getProduct_type().equals("Zigbee IO_O")) {
                            ZigbeeDOModel zigbeeDOModel = new ZigbeeDOModel();
                            zigbeeDOModel.setDevice_id(model.getDevice_id());
                            zigbeeDOModel.setDevice_name(model.getDevice_name());
                            zigbeeDOModel.setDevice_attr(model.getDevice_attr());
                            zigbeeDOModel.setRoom_id(model.getRoom_id());
                            zigbeeDOModel.setNew(model.isNew());
                            zigbeeDOModel.setCreate_time(model.getCreate_time());
                            zigbeeDOModel.setModelId(model.getModelId());
                            zigbeeDOModel.setProduct_type(model.getProduct_type());
                            zigbeeDOModel.setProduct_id(model.getProduct_id());
                            zigbeeDOModel.setProduct_name(model.getProduct_name());
                            zigbeeDOModel.setState(deviceStatus.getString("state"));
                            map.put(deviceState.getDeviceId(), zigbeeDOModel);
                        } else if (model.getProduct_type().equals("Door Lock")) {
                            DoorModel doorModel = new DoorModel();
                            doorModel.setDevice_id(model.getDevice_id());
                            doorModel.setDevice_name(model.getDevice_name());
                            doorModel.setDevice_attr(model.getDevice_attr());
                            doorModel.setRoom_id(model.getRoom_id());
                            doorModel.setNew(model.isNew());
                            doorModel.setCreate_time(model.getCreate_time());
                            doorModel.setModelId(model.getModelId());
                            doorModel.setProduct_type(model.getProduct_type());
                            doorModel.setProduct_id(model.getProduct_id());
                            doorModel.setProduct_name(model.getProduct_name());
                            doorModel.setModel(model.getModel());
                            doorModel.setState(deviceStatus.getString("state"));
                            // The wake value of a door lock is copied only when the report
                            // includes it.
                            if (!deviceStatus.isNull("wake")) {
                                doorModel.setWake(deviceStatus.getInt("wake"));
                            }
                            map.put(deviceState.getDeviceId(), doorModel);
                        } else if (model.getProduct_type().equals("IAS Zone")) {
                            ZoneSensorModel zoneSensorModel = new ZoneSensorModel();
                            zoneSensorModel.setDevice_id(model.getDevice_id());
                            zoneSensorModel.setDevice_name(model.getDevice_name());
                            zoneSensorModel.setDevice_attr(model.getDevice_attr());
                            zoneSensorModel.setRoom_id(model.getRoom_id());
                            zoneSensorModel.setNew(model.isNew());
                            zoneSensorModel.setCreate_time(model.getCreate_time());
                            zoneSensorModel.setModelId(model.getModelId());
                            zoneSensorModel.setProduct_type(model.getProduct_type());
                            zoneSensorModel.setProduct_id(model.getProduct_id());
                            zoneSensorModel.setProduct_name(model.getProduct_name());
                            zoneSensorModel.setState(deviceStatus.getString("state"));
                            map.put(deviceState.getDeviceId(), zoneSensorModel);
                        } else if (model.getProduct_type().equals("Thermostat")) {
                            ThermostatModel thermostatModel = new ThermostatModel();
                            thermostatModel.setDevice_id(model.getDevice_id());
                            thermostatModel.setDevice_name(model.getDevice_name());
                            thermostatModel.setDevice_attr(model.getDevice_attr());
                            thermostatModel.setRoom_id(model.getRoom_id());
                            thermostatModel.setNew(model.isNew());
                            thermostatModel.setCreate_time(model.getCreate_time());
                            thermostatModel.setModelId(model.getModelId());
                            thermostatModel.setProduct_type(model.getProduct_type());
                            thermostatModel.setProduct_id(model.getProduct_id());
                            thermostatModel.setProduct_name(model.getProduct_name());
                            // Thermostat state is optional: a missing or null key stores null
                            // instead of throwing.
                            String state = null;
                            if (!deviceStatus.isNull("state")) {
                                state = deviceStatus.getString("state");
                            }
                            thermostatModel.setState(state);
                            map.put(deviceState.getDeviceId(), thermostatModel);
                        } else if (model.getProduct_type().equals("Window Lock")) {
                            WindLockModel windLockModel = new WindLockModel();
                            windLockModel.setDevice_id(model.getDevice_id());
                            windLockModel.setDevice_id(model.getDevice_id());
                            windLockModel.setDevice_name(model.getDevice_name());
                            windLockModel.setDevice_attr(model.getDevice_attr());
                            windLockModel.setRoom_id(model.getRoom_id());
                            windLockModel.setNew(model.isNew());
                            windLockModel.setCreate_time(model.getCreate_time());
                            windLockModel.setModelId(model.getModelId());
                            windLockModel.setProduct_type(model.getProduct_type());
                            windLockModel.setProduct_id(model.getProduct_id());
                            windLockModel.setProduct_name(model.getProduct_name());
                            // Window lock state is read the same tolerant way. optString gives an
                            // empty string when lock_mode is absent.
                            String state = null;
                            if (!deviceStatus.isNull("state")) {
                                state = deviceStatus.getString("state");
                            }
                            windLockModel.setState(state);
                            if (!deviceStatus.isNull("level")) {
                                windLockModel.setLevel(deviceStatus.getInt("level"));
                            }
                            windLockModel.setLock_mode(deviceStatus.optString("lock_mode"));
                            map.put(deviceState.getDeviceId(), windLockModel);
                        } else if (model.getProduct_type().equals("Air Condition")) {
                            AirConditionModel airConditionModel = new AirConditionModel();
                            airConditionModel.setDevice_id(model.getDevice_id());
                            airConditionModel.setDevice_name(model.getDevice_name());
                            airConditionModel.setDevice_attr(model.getDevice_attr());
                            airConditionModel.setRoom_id(model.getRoom_id());
                            airConditionModel.setNew(model.isNew());
                            airConditionModel.setCreate_time(model.getCreate_time());
                            airConditionModel.setModelId(model.getModelId());
                            airConditionModel.setProduct_type(model.getProduct_type());
                            airConditionModel.setProduct_id(model.getProduct_id());
                            airConditionModel.setProduct_name(model.getProduct_name());
                            airConditionModel.setState(deviceStatus.getString("state"));
                            // Air conditioners carry optional power and elec like power sockets,
                            // but their state is read with getString and is therefore required.
                            if (!deviceStatus.isNull("power")) {
                                airConditionModel.setPower(deviceStatus.getInt("power"));
                            }
                            if (!deviceStatus.isNull("elec")) {
                                airConditionModel.setElec(deviceStatus.getInt("elec"));
                            }
                            map.put(deviceState.getDeviceId(), airConditionModel);
                        }
                    }
                }
            }
        } catch (DbException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * hanlder的静态内部类
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> basePage;

        private MyHandler(BaseActivity baseFragment) {
            WeakReference<BaseActivity> reference = new WeakReference<BaseActivity>(baseFragment);
            this.basePage = reference;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -3: // 登出
                    // A successful logout shuts down both socket clients before opening the login
                    // screen with isLogout set, and then finishes the owning activity.
                    if (msg.arg1 == 0) {
                        Log.d("MyHandler", "================");
                        Intent intent = new Intent(mCurrentActivity,
                                LoginActivity.class);
                        GatewayNettyClient.getInstance().uninit();
                        RemoteNettyClient.getInstance().uninit();
                        intent.putExtra("isLogout", true);
                        basePage.get().startActivity(intent);
                        basePage.get().finish();
                    }
                    break;
                // -2 shows the same forced-logout dialog as status -1, while -1 passes the reason
                // code from arg1.
                case -2:
                    basePage.get().showWarringDialog(-1);
                    break;
                case -1:
                    basePage.get().showWarringDialog(msg.arg1);
                    break;
                // arg1 1 means the network came back: the banner is hidden only if config also
                // reports a connection and the window is attached. arg1 -1 shows the banner once,
                // while disconnected and attached, on screens other than those excluded below.
                case -101: { // 网络状态变化
                    int http_net_state = msg.arg1;
                    if (http_net_state == 1) {
                        if (basePage.get().config.isConnected() && basePage.get().viewLoaded) {
                            basePage.get().top.dismissTop();
                            basePage.get().isShow = false;
                        }
                    }
                    if (http_net_state == -1) {
                        boolean isConnected = basePage.get().config.isConnected();
                        if (!basePage.get().isShow && !isConnected && basePage.get().viewLoaded) {
                            // This variant also excludes ManageGatewayActivity, which is the only
                            // difference from the -100 case.
                            if (!(mCurrentActivity instanceof GuideActivity) && !(mCurrentActivity instanceof LoginActivity)
                                    && !(mCurrentActivity instanceof GatewayActivity) && !(mCurrentActivity instanceof ManageGatewayActivity)
                                    && !(mCurrentActivity instanceof CameraListActivity)) {
                                basePage.get().top.showTips(mCurrentActivity, basePage.get().getResources().getString(R.string.toast_net_interrupt));
                                basePage.get().isShow = true;
                            }
                        }
                    }
                    break;
                }
                // Posted by the addRequestTimer task when no reply arrives within eight seconds;
                // it also closes the loading dialog.
                case -10: // 请求超时
                    basePage.get().showToast(basePage.get().getResources().getString(R.string.toast_response_overtime));
                    basePage.get().mDialog.dismiss();
                    break;
                case WHAT_ERROR_STATUS:
                    basePage.get().checkStatus(msg.arg1);
                    break;
                case -100: { // 网络状态变化（含网关管理页）
                    int http_state = msg.arg1;
                    if (http_state == 1) {
                        if (basePage.get().config.isConnected() && basePage.get().viewLoaded) {
                            basePage.get().top.dismissTop();
                            basePage.get().isShow = false;
                        }
                    }
                    if (http_state == -1) {
                        boolean isConnected = basePage.get().config.isConnected();
                        if (!basePage.get().isShow && !isConnected && basePage.get().viewLoaded) {
                            if (!(mCurrentActivity instanceof GuideActivity) && !(mCurrentActivity instanceof LoginActivity)
                                    && !(mCurrentActivity instanceof GatewayActivity)
                                    && !(mCurrentActivity instanceof CameraListActivity)) {
                                basePage.get().top.showTips(mCurrentActivity, basePage.get().getResources().getString(R.string.toast_net_interrupt));
                                basePage.get().isShow = true;
                            }
                        }
                    }
                    break;
                }
                case 200: { // 版本更新
                    Bundle data = msg.getData();
                    // Before starting the update flow, this case checks that the weak reference
                    // still points at a live activity.
                    if (basePage != null && basePage.get() != null) {
                        basePage.get().requestPermission(data);
                    }
                    break;
                }
                case 201:
                    // Progress from the download callback goes into the dialog created by
                    // showDownDialog; the value is a 0–100 percentage.
                    basePage.get().dialog.setProgress(msg.arg1);
                    break;
                case 202:
                    try {
                        basePage.get().installApk((File) msg.obj);
                    }catch (FileNotFoundException e){
                        e.printStackTrace();
                    }
                    break;
                case 125: { // 推送消息
                    // The push text is shown as a tip only once the owner's window is attached.
                    // The current screen is then told to reload its message list after 200 ms.
                    NotificationManager notManager = (NotificationManager) basePage.get().getSystemService(NOTIFICATION_SERVICE);
                    PendingIntent pi = PendingIntent.getActivity(mCurrentActivity, 0,
                            new Intent(mCurrentActivity, MainActivity.class), 0);
                    if (basePage.get().viewLoaded) {
                        basePage.get().showNotification(null, pi, notManager, msg);
                    }
                    if (mCurrentActivity instanceof MainActivity){
                        ((MainActivity)mCurrentActivity).handler.sendEmptyMessageDelayed(555,200);
                    }else if (mCurrentActivity instanceof WarmingActivity){
                        // A new Message is built with a copy of the bundle because the incoming
                        // one belongs to this dispatch and cannot be queued a second time.
                        Message message = new Message();
                        message.what = 125;
                        message.setData(msg.getData());
                        ((WarmingActivity)mCurrentActivity).mHandler.sendMessageDelayed(message,200);
                    }
                    break;
                }
                case 1: // 删除设备
                    // arg1 0 means the deletion succeeded. Each id is removed from the device,
                    // scene, linkage and timer tables by device_id and from the zone sensor list
                    // by id, and is dropped from the cache. A database error for one id is logged
                    // and the loop continues.
                    if (msg.arg1 == 0) {
                        List<Integer> deviceIds = (List<Integer>) msg.obj;
                        if (deviceIds != null && !deviceIds.isEmpty()) {
                            for (Integer deviceId : deviceIds) {
                                try {
                                    WhereBuilder whereBuilder = WhereBuilder.b();
                                    whereBuilder.and("device_id", "=", deviceId);
                                    basePage.get().db.delete(DeviceModel.class, whereBuilder);
                                    basePage.get().db.delete(SceneModelContent.class, whereBuilder);
                                    basePage.get().db.delete(SceneModel.class, whereBuilder);
                                    basePage.get().db.delete(LinkageModelOrigin.class, whereBuilder);
                                    basePage.get().db.delete(LinkageModelLink.class, whereBuilder);
                                    basePage.get().db.delete(TimerModelContent.class, whereBuilder);
                                    WhereBuilder b = WhereBuilder.b();
                                    b.and("id", "=", deviceId);
                                    basePage.get().db.delete(ZoneModelSensorList.class, b);//防区信息
                                    stateMap.remove(deviceId);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The screen in front reloads its list, and the edit screens receive
                        // what=2 with the same arg1 on their own handlers.
                        if (mCurrentActivity instanceof DeviceManagerSettingActivity) {
                            ((DeviceManagerSettingActivity) mCurrentActivity).refrenshList();
                        } else if (mCurrentActivity instanceof LightControlActivity) {
                            ((LightControlActivity) mCurrentActivity).initData();
                        } else if (mCurrentActivity instanceof CurtainControlActivity) {
                            ((CurtainControlActivity) mCurrentActivity).initData();
                        } else if (mCurrentActivity instanceof PowerControlActivity) {
                            ((PowerControlActivity) mCurrentActivity).initData();
                        } else if (mCurrentActivity instanceof AllSceneControlActivity) {
                            ((AllSceneControlActivity) mCurrentActivity).initData();
                        } else if (mCurrentActivity instanceof DeviceEditActivity) {
                            Message msg1 = new Message();
                            msg1.arg1 = msg.arg1;
                            msg1.what = 2;
                            ((DeviceEditActivity) mCurrentActivity).mhandler
                                    .sendMessage(msg1);
                        } else if (mCurrentActivity instanceof DeviceEditTwoActivity) {
                            Message msg1 = new Message();
                            msg1.arg1 = msg.arg1;
                            msg1.what = 2;
                            ((DeviceEditTwoActivity) mCurrentActivity).mHandler
                                    .sendMessage(msg1);
                        } else if (mCurrentActivity instanceof ChildDeviceEditActivity) {
                            Message msg1 = new Message();
                            msg1.arg1 = msg.arg1;
                            msg1.what = 2;
                            ((ChildDeviceEditActivity) mCurrentActivity).mHandler
                                    .sendMessage(msg1);
                        } else if (mCurrentActivity instanceof DeviceEditThreeActivity){
                            Message msg1 = new Message();
                            msg1.arg1 = msg.arg1;
                            msg1.what = 2;
                            ((DeviceEditThreeActivity) mCurrentActivity).mHandler
                                    .sendMessage(msg1);
                        } else if (mCurrentActivity instanceof DeviceEdit4AirConditonActivity){
                            Message msg1 = new Message();
                            msg1.arg1 = msg.arg1;
                            msg1.what = 2;
                            ((DeviceEdit4AirConditonActivity) mCurrentActivity).mhandler
                                    .sendMessage(msg1);
                        }
                        int flag = msg.arg2;
                        // An arg2 of 200 closes the IR transfer screen by cancelling its call
                        // timer, dismissing its dialog and finishing it.
                        if (flag == 200){
                            if (mCurrentActivity instanceof IRDataTransportActivity){
                                ((IRDataTransportActivity)mCurrentActivity).removeCallTimer();
                                ((IRDataTransportActivity)mCurrentActivity).dialog.dismiss();
                                mCurrentActivity.finish();
                            }
                        }
                    }
                    break;
                case 0: // 编辑设备
                    // On success the edited fields are written to the device row and isNew is
                    // cleared. Scene devices also get the name and room copied into the scene
                    // table, and the cache entry is then rebuilt from the stored row.
                    if (msg.arg1 == 0) {
                        DeviceEditBean obj = (DeviceEditBean) msg.obj;
                        if (obj != null) {
                            try {
                                WhereBuilder whereBuilder = WhereBuilder.b();
                                whereBuilder.and("device_id", "=", obj.getDevice_id());
                                basePage.get().db.update(DeviceModel.class, whereBuilder,
                                        new KeyValue("device_attr", obj.getDevice_attr()),
                                        new KeyValue("device_name", obj.getDevice_name()),
                                        new KeyValue("room_id", obj.getRoom_id()),
                                        new KeyValue("bind_cateye", obj.getBind_cateye()),
                                        new KeyValue("type_id", obj.getType_id()),
                                        new KeyValue("isNew", false));
                                if (obj.getDevice_attr().equals("Scene")) {
                                    basePage.get().db.update(SceneModel.class, whereBuilder,
                                            new KeyValue("name", obj.getDevice_name()),
                                            new KeyValue("room_id", obj.getRoom_id()));
                                }
                                //更新map
                                basePage.get().updateStateMap(obj);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        // Control screens reload their data, and edit screens get a message posted
                        // to their own handlers.
                        if (mCurrentActivity instanceof LightControlActivity) {
                            ((LightControlActivity) mCurrentActivity).initData();
                        } else if (mCurrentActivity instanceof CurtainControlActivity) {
                            ((CurtainControlActivity) mCurrentActivity).initData();
                        } else if (mCurrentActivity instanceof PowerControlActivity) {
                            ((PowerControlActivity) mCurrentActivity).initData();
                        } else if (mCurrentActivity instanceof AllSceneControlActivity) {
                            ((AllSceneControlActivity) mCurrentActivity).initData();
                        }
                        if (mCurrentActivity instanceof DeviceEditActivity) {
                            Message msg1 = new Message();
                            msg.arg1 = 0;
                            msg.what = 0;
                            ((DeviceEditActivity) mCurrentActivity).mhandler
                                    .sendMessage(msg1);
                        } else if (mCurrentActivity instanceof DeviceEditTwoActivity) {
                            Message msg1 = new Message();
                            msg.arg1 = 0;
                            msg.what = 0;
                            ((DeviceEditTwoActivity) mCurrentActivity).mHandler
                                    .sendMessage(msg1);
                        } else if (mCurrentActivity instanceof ChildDeviceEditActivity) {
                            Message msg1 = new Message();
                            msg.arg1 = 0;
                            msg.what = 0;
                            ((ChildDeviceEditActivity) mCurrentActivity).mHandler
                                    .sendMessage(msg1);
                        } else if (mCurrentActivity instanceof DeviceEditThreeActivity) {
                            Message msg1 = new Message();
                            msg.arg1 = 0;
                            msg.what = 0;
                            ((DeviceEditThreeActivity) mCurrentActivity).mHandler
                                    .sendMessage(msg1);
                        }else if (mCurrentActivity instanceof DeviceEdit4AirConditonActivity){
                            Message msg1 = new Message();
                            msg.arg1 = 0;
                            msg.what = 0;
                            ((DeviceEdit4AirConditonActivity) mCurrentActivity).mhandler
                                    .sendMessage(msg1);
                        }
                    }
                    break;
                case 10: // 删除场景
                    // For each deleted scene id, the scene service removes the scene, and timer
                    // contents and linkage links that point at the scene_id are deleted after it.
                    if (msg.arg1 == 0) {
                        List<Integer> sceneList = (List<Integer>) msg.obj;
                        for (Integer scene : sceneList) {
                            WhereBuilder whereBuilder = WhereBuilder.b();
                            whereBuilder.and("scene_id", "=", scene);
                            basePage.get().sceneService.deleteSceneInfo(basePage.get().db, scene);
                            try{
                                basePage.get().db.delete(TimerModelContent.class,whereBuilder);
                                basePage.get().db.delete(LinkageModelLink.class,whereBuilder);
                            }catch (DbException e){
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 11: // 添加场景
                    // On success the scene and its contents are stored. The scene editor is
                    // closed, or a scene list on screen is reloaded; any non-zero arg1 only shows
                    // a generic failure toast.
                    if (msg.arg1 == 0) {
                        List<SceneModelContent> contentList = (List<SceneModelContent>) msg.obj;
                        SceneModel model = (SceneModel) msg.getData().getSerializable("sceneModel");
                        if (model != null) {
                            basePage.get().sceneService.addSceneModel(basePage.get().db, model);
                        }
                        if (contentList != null && contentList.size() > 0) {
                            basePage.get().sceneService.addSceneModelContent(basePage.get().db, contentList);
                        }
                        if (mCurrentActivity instanceof SceneInfoActivity) {
                            ((SceneInfoActivity) mCurrentActivity).removeCallTimer();
                            ((SceneInfoActivity) mCurrentActivity).dialog.dismiss();
                            mCurrentActivity.finish();
                        } else if (mCurrentActivity instanceof  SceneManagerActivity){
                            ((SceneManagerActivity) mCurrentActivity).init();
                        } else if (mCurrentActivity instanceof AllSceneControlActivity){
                            ((AllSceneControlActivity) mCurrentActivity).initData();
                        }
                    } else {
                        basePage.get().showToast(basePage.get().getResources().getString(R.string.toast_add_failed));
                    }
                    break;
                case 13: // 修改场景
                    // Updates reuse addSceneModelContent for the content rows, and only the scene
                    // editor reacts afterwards.
                    if (msg.arg1 == 0) {
                        List<SceneModelContent> contentList = (List<SceneModelContent>) msg.obj;
                        SceneModel model = (SceneModel) msg.getData().getSerializable("sceneModel");
                        if (model != null) {
                            basePage.get().sceneService.updateSceneModel(basePage.get().db, model);
                        }
                        if (contentList != null && contentList.size() > 0) {
                            basePage.get().sceneService.addSceneModelContent(basePage.get().db, contentList);
                        }
                        if (mCurrentActivity instanceof SceneInfoActivity) {
                            ((SceneInfoActivity) mCurrentActivity).removeCallTimer();
                            ((SceneInfoActivity) mCurrentActivity).dialog.dismiss();
                            mCurrentActivity.finish();
                        }
                    } else {
                        basePage.get().showToast(basePage.get().getResources().getString(R.string.toast_update_failed));
                    }
                    break;
                case 111: // 添加定时
                    // Timer results follow the same pattern as scenes: the model comes from the
                    // "timerModel" bundle entry and the content rows from msg.obj.
                    if (msg.arg1 == 0) {
                        List<TimerModelContent> contentList = (List<TimerModelContent>) msg.obj;
                        TimerModel model = (TimerModel) msg.getData().getSerializable("timerModel");
                        if (model != null) {
                            basePage.get().timerService.addTimerModel(basePage.get().db, model);
                        }
                        if (contentList != null && contentList.size() > 0) {
                            basePage.get().timerService.addTimerModelContent(basePage.get().db, contentList);
                        }
                        if (mCurrentActivity instanceof TimerInfoActivity) {
                            ((TimerInfoActivity) mCurrentActivity).removeCallTimer();
                            ((TimerInfoActivity) mCurrentActivity).dialog.dismiss();
                            mCurrentActivity.finish();
                        } else if (mCurrentActivity instanceof TimerManagerActivity){
                            ((TimerManagerActivity)mCurrentActivity).init();
                        } else if (mCurrentActivity instanceof TimerControlActivity){
                            ((TimerControlActivity)mCurrentActivity).init();
                        }
                    } else {
                        basePage.get().showToast(basePage.get().getResources().getString(R.string.toast_add_failed));
                    }
                    break;
                case 133: // 修改定时
                    // Updating a timer changes the timer row through updateTimerInfo and adds the
                    // content rows, and only the timer editor closes afterwards.
                    if (msg.arg1 == 0) {
                        List<TimerModelContent> contentList = (List<TimerModelContent>) msg.obj;
                        TimerModel model = (TimerModel) msg.getData().getSerializable("timerModel");
                        if (model != null) {
                            basePage.get().timerService.updateTimerInfo(basePage.get().db, model);
                        }
                        if (contentList != null && contentList.size() > 0) {
                            basePage.get().timerService.addTimerModelContent(basePage.get().db, contentList);
                        }
                        if (mCurrentActivity instanceof TimerInfoActivity) {
                            ((TimerInfoActivity) mCurrentActivity).removeCallTimer();
                            ((TimerInfoActivity) mCurrentActivity).dialog.dismiss();
                            mCurrentActivity.finish();
                        }
                    } else {
                        basePage.get().showToast(basePage.get().getResources().getString(R.string.toast_update_failed));
                    }
                    break;
                case 120: // 防区开关
                    if (msg.arg1 == 0) {
                        // arg2 carries the on/off value for the zone switch, and it is stored only
                        // when arg1 reports success.
                        int isUse = msg.arg2;
                        basePage.get().zoneService.switchZoneInfo(basePage.get().db,isUse);
                    }
                    break;
                case 121: // 编辑防区
                    // A zone is stored only when both the model and a non-empty sensor list are
                    // present; otherwise nothing changes.
                    if (msg.arg1 == 0) {
                        ZoneModel model = (ZoneModel) msg.getData().getSerializable("zoneModel");
                        if (model != null) {
                            List<ZoneModelSensorList> contentList = (List<ZoneModelSensorList>) msg.obj;
                            if (contentList != null && contentList.size() > 0) {
                                basePage.get().zoneService.updateZoneInfo(basePage.get().db, model, contentList);
                            }
                        }
                    }
                    break;
                case 157: // 添加联动
                    // msg.obj must be a list of exactly four entries in this order: origin list,
                    // link list, linkage model, time setting; fewer entries throw
                    // IndexOutOfBoundsException. A failure code goes to checkStatus, and the
                    // screen handling below runs in both cases.
                    if (msg.arg1 == 0) {
                        List<Object> list = (List<Object>) msg.obj;
                        if (list != null && list.size() > 0) {
                            List<LinkageModelOrigin> originList = (List<LinkageModelOrigin>) list.get(0);
                            List<LinkageModelLink> linkList = (List<LinkageModelLink>) list.get(1);
                            LinkageModel linkageModel = (LinkageModel)list.get(2);
                            LinckageTimeSettingModel timeSettingModel = (LinckageTimeSettingModel) list.get(3);
                            if (linkageModel != null) {
                                basePage.get().linkageService.addLinkageInfo(basePage.get().db, linkageModel);
                            }
                            if (originList != null && originList.size() > 0) {
                                basePage.get().linkageService.addLinkageOriginInfo(basePage.get().db, originList);
                            }
                            if (linkList != null && linkList.size() > 0) {
                                basePage.get().linkageService.addLinkageLinkInfo(basePage.get().db, linkList);
                            }
                            if (timeSettingModel != null) {
                                basePage.get().linkageService.addLinkageTimeSettingInfo(basePage.get().db, timeSettingModel);
                            }
                        }
                    } else {
                        basePage.get().checkStatus(msg.arg1);
                    }
                    if (mCurrentActivity instanceof LinkageInfoActivity) {
                        ((LinkageInfoActivity) mCurrentActivity).removeCallTimer();
                        ((LinkageInfoActivity) mCurrentActivity).dialog.dismiss();
                        mCurrentActivity.finish();
                    } else if (mCurrentActivity instanceof LinkageControlActivity) {
                        ((LinkageControlActivity) mCurrentActivity).init();
                    }
                    break;
                case 156: // 修改联动
                    // The layout of the four-entry list is the same as for adding. Here the
                    // linkage and time setting rows are updated, while origins and links go
                    // through the add calls.
                    if (msg.arg1 == 0) {
                        List<Object> list = (List<Object>) msg.obj;
                        if (list != null && list.size() > 0) {
                            List<LinkageModelOrigin> originList = (List<LinkageModelOrigin>) list.get(0);
                            List<LinkageModelLink> linkList = (List<LinkageModelLink>) list.get(1);
                            LinkageModel linkageModel = (LinkageModel)list.get(2);
                            LinckageTimeSettingModel timeSettingModel = (LinckageTimeSettingModel) list.get(3);
                            if (linkageModel != null) {
                                basePage.get().linkageService.updateLinkageInfo(basePage.get().db, linkageModel);
                            }
                            if (originList != null && originList.size() > 0) {
                                basePage.get().linkageService.addLinkageOriginInfo(basePage.get().db, originList);
                            }
                            if (linkList != null && linkList.size() > 0) {
                                basePage.get().linkageService.addLinkageLinkInfo(basePage.get().db, linkList);
                            }
                            if (timeSettingModel != null) {
                                basePage.get().linkageService.updateLinkageTimeSettingInfo(basePage.get().db, timeSettingModel);
                            }
                        }
                    } else {
                        basePage.get().checkStatus(msg.arg1);
                    }
                    if (mCurrentActivity instanceof LinkageInfoActivity) {
                        ((LinkageInfoActivity) mCurrentActivity).removeCallTimer();
                        ((LinkageInfoActivity) mCurrentActivity).dialog.dismiss();
                        mCurrentActivity.finish();
                    } else if (mCurrentActivity instanceof LinkageControlActivity) {
                        ((LinkageControlActivity) mCurrentActivity).init();
                    } else if (mCurrentActivity instanceof  LinkManagerActivity){
                        ((LinkManagerActivity) mCurrentActivity).init();
                    }
                    break;
                case 100: { // 设备状态，arg2为1表示最后一批
                    // States come in batches: each is appended to the owner's stateList, and when
                    // arg2 is 1 all of them are merged into the shared cache at once and the
                    // buffer is cleared. For example, batches of 20, 20 and 5 with arg2 0, 0, 1
                    // merge 45 states once, provided all three reach the same activity's handler.
                    List<DeviceState> state = (List<DeviceState>) msg.obj;
                    int isFinish = msg.arg2;
                    for (DeviceState deviceState : state)
                        basePage.get().stateList.add(deviceState);
                    if (isFinish == 1) {
                        basePage.get().addStateInfoToMap(getStateMap(), basePage.get().stateList);
                        basePage.get().stateList.clear();
                    }
                    break;
                }
                case 110: { // 固件版本
                    // arg1 holds the device id. soft_ver, hard_ver and model from the bundle are
                    // written to that device row, and the device settings list reloads if it is
                    // showing.
                    int deviceId = msg.arg1;
                    Bundle data = msg.getData();
                    if (data != null) {
                        String soft_ver = data.getString("soft_ver");
                        String hard_ver = data.getString("hard_ver");
                        String model = data.getString("model");
                        WhereBuilder b = WhereBuilder.b();
                        b.and("device_id", "=", deviceId);
                        try {
                            basePage.get().db.update(DeviceModel.class, b, new KeyValue("soft_ver", soft_ver),
                                    new KeyValue("hard_ver", hard_ver),
                                    new KeyValue("model", model));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        if (mCurrentActivity instanceof DeviceManagerSettingActivity) {
                            ((DeviceManagerSettingActivity) mCurrentActivity).refrenshList();
                        }
                    }
                    break;
                }
                case 2: { // 保存新入网设备
                    // A new device is saved with saveBindingId. IAS Zone devices also set the
                    // zoneUpdate preference flag and request their current state from the gateway
                    // at once.
                    DeviceModel deviceModel = (DeviceModel) msg.obj;
                    if (deviceModel != null) {
                        try {
                            basePage.get().db.saveBindingId(deviceModel);
                            if (deviceModel.getProduct_type().equals("IAS Zone")) {
                                sp.putBoolean("zoneUpdate", true);
                                basePage.get().getDeviceState(deviceModel);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 520: { // 门锁陌生用户
                    // A stranger-user report from a door lock opens the confirmation dialog on the
                    // owning activity.
                    DoorLockID doorLockID = (DoorLockID)msg.obj;
                    if (doorLockID != null) {
                        basePage.get().showUndefDoorLockDialog(doorLockID);
                    }
                    break;
                }
                default:
                    break;
            }

            // Called after every case, including those that return nothing; the Handler default
            // does nothing further.
            super.handleMessage(msg);
        }
    }


    public void showWarringDialog(int what) {
        // No dialog is shown on a finishing activity. In that case the credential clearing below
        // is skipped as well.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                mCurrentActivity);
        builder.setTitle(R.string.alarming_title);
        // -1, 101, 105 and 106 each select a message; any other code shows only the title.
        if (what == -1) {
            builder.setMessage(R.string.login_out_for_otherdevice_login);
        } else if (what == 101) {//删除用户
            builder.setMessage(R.string.login_out_for_del);
        } else if (what == 105) {//版本升级
            builder.setMessage(R.string.login_out_for_update);
        } else if (what == 106) {//网关解绑
            builder.setMessage(R.string.gateway_is_unbind);
        }
        // Flags are set and stored credentials cleared as soon as the dialog is built, before the
        // user presses anything, so the session is already ended while the dialog is up.
        config.setForceLogout(true);
        config.setNetChange(false);
        config.setNeedSendRegId(true);
        // The saved password and both tokens are blanked in preferences, and both socket clients
        // are shut down.
        sp.putString("userPwd", "");
        sp.putString("gateway_token", "");
        sp.putString("remote_token","");
        GatewayNettyClient.getInstance().uninit();
        RemoteNettyClient.getInstance().uninit();
        // The only button runs the application's logout, and the dialog cannot be cancelled, so
        // this is the only way out.
        builder.setPositiveButton(getResources().getString(R.string.I_know),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((AppContext) getApplicationContext()).logout();
                    }

                });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Turns a status code into a toast. Codes 103, 1073750023, 1073750278 and 106 also open the
     * forced-logout dialog, and 105 additionally marks the gateway client as disconnected. Codes
     * not listed do nothing.
     */
    public void checkStatus(int status) {
        switch (status) {
            case -1:
                showToast(getResources().getString(R.string.toast_operation_failed));
                return;
            case 0:
                showToast(getResources().getString(R.string.toast_success));
                return;
            case 501://网关不在线
                showToast(getResources().getString(R.string.toast_device_offline));
                return;
            case 502://设备不存在
                showToast(getResources().getString(R.string.toast_device_no_have));
                return;
            case 901:
                showToast(getResources().getString(R.string.PWD_FORMATION_ERRO));
                return;
            case 902:
                showToast(getResources().getString(R.string.REPEAT_PWD));
                return;
            case 101:
                showToast(getResources().getString(R.string.toast_no_bind_user));
                return;
            case 102:
                showToast(getResources().getString(R.string.toast_user_pass_error));
                return;
            case 103:
            case 1073750023:
                showWarringDialog(-1);
                return;
            case 104://用户名已经存在
                showToast(getResources().getString(R.string.toast_user_name_have));
                return;
            case 105:
                showToast(getResources().getString(R.string.toast_user_out_time));
                // Besides the toast, the gateway client's state is set to DISCONNECTION so that
                // later code sees the link as down.
                GatewayNettyClient.getInstance().setConnectState(GatewayNettyClient.DISCONNECTION);
                return;
            case 106:
                //提示弹框，跳转回登录页面，网关解绑
                showWarringDialog(106);
                return;
            case 201:
                showToast(getResources().getString(R.string.toast_scene_no_have));
                return;
            case 301:
                showToast(getResources().getString(R.string.toast_timer_no_have));
                return;
            case 401:
                showToast(getResources().getString(R.string.toast_zone_no_have));
                return;
            case 601:
                showToast(getResources().getString(R.string.toast_linkage_no_have));
                return;
            case 701:
                showToast(getResources().getString(R.string.toast_response_overtime));
                return;
            case 702:
                showToast(getResources().getString(R.string.toast_ir_learn_out_time));
                return;
            case 703:
                showToast(getResources().getString(R.string.toast_device_no_time));
                return;
            case 704:
                showToast(getResources().getString(R.string.toast_ir_cmd_so_len));
                return;
            case 705:
                showToast(getResources().getString(R.string.toast_bit_time_so_len));
                return;
            case 706:
                showToast(getResources().getString(R.string.toast_lose_mc));
                return;
            case 707:
                showToast(getResources().getString(R.string.toast_flash_is_max));
                return;
            case 708:
                showToast(getResources().getString(R.string.toast_flash_is_bad));
                return;
            case 709:
                showToast(getResources().getString(R.string.toast_ir_len_lose_mc));
                return;
            case 710:
                showToast(getResources().getString(R.string.toast_no_use_ir_cmd));
                return;
            case 801:
                showToast(getResources().getString(R.string.CODELIB_FILE_DOWNLOAD_FAIL));
                return;
            case 1073741825:
                showToast(getResources().getString(R.string.toast_normal_error));
                return;
            case 1073741840:
                showToast(getResources().getString(R.string.toast_class_null));
                return;
            case 1073750024:
                showToast(getResources().getString(R.string.toast_gw_code_error));
                return;
            case 1073750025:
                showToast(getResources().getString(R.string.toast_identifying_code_invalid));
                return;
            case 1073750032:
                showToast(getResources().getString(R.string.toast_from_error));
                return;
            case 1073750037:
                // This message and the door lock messages below are literal strings rather than
                // resources, so they ignore the language chosen by setLanguage.
                showToast("请重试");
                return;
            case 1073750273:
                showToast(getResources().getString(R.string.toast_bind_fail));
                return;
            case 1073750274:
                showToast(getResources().getString(R.string.toast_not_gateway_admin));
                return;
            case 1073750275:
                showToast(getResources().getString(R.string.toast_user_is_in_gw));
                return;
            case 1073750276:
                showToast(getResources().getString(R.string.toast_gw_no_user));
                return;
            case 1073750277:
                showToast(getResources().getString(R.string.toast_gw_is_no_online));
                return;
            case 1073750278://异地登录
                showToast(getResources().getString(R.string.toast_id_is_outside_login));
                showWarringDialog(-1);
                return;
            case 1073750279:
                showToast(getResources().getString(R.string.toast_obj_is_null));
                return;
            case 1073750280:
                showToast(getResources().getString(R.string.toast_no_delete));
                return;
            case 1073750529:
                showToast(getResources().getString(R.string.toast_device_exp));
                return;
            case 1073750785:
                showToast(getResources().getString(R.string.toast_message_send_exp));
                return;
            case 1073750786:
                showToast(getResources().getString(R.string.toast_message_back_error));
                return;
            case 1073750787:
                showToast(getResources().getString(R.string.toast_push_no_channel));
                return;
            case 1073750788:
                showToast(getResources().getString(R.string.toast_push_no_reg_id));
                return;
            case 1073751297:
                showToast(getResources().getString(R.string.toast_sms_balance_out));
                return;
            case 1001:
                showToast(getString(R.string.doorlock_user_exsited));
                return;
            case 1002:
                showToast(getString(R.string.doorlock_id_illegal));
                return;
            case 1003:
                showToast(getString(R.string.doorlock_pwd_exsited));
                return;
            case 1004:
                showToast(getString(R.string.doorlock_id_type_fulled));
                return;
            case 1005:
                showToast("门锁密码错误");
                return;
            case 1006:
                showToast("门锁键盘已锁定");
                return;
            case 1007:
                showToast("门内已反锁");
                return;
            case 1073745921:
                showToast(getResources().getString(R.string.toast_data_parser_exp));
                return;
            case 1073745922:
                showToast(getResources().getString(R.string.toast_ata_len_error));
                return;
            case 1073745923:
                showToast(getResources().getString(R.string.toast_gw_update_error));
                return;
            case 1073745924:
                showToast(getResources().getString(R.string.toast_head_data_error));
                return;
            case 1073745925:
                showToast(getResources().getString(R.string.toast_package_out_max_len));
                return;
            case 1073745926:
                showToast(getResources().getString(R.string.toast_package_not_complete));
                return;
            case 1073747969:
                showToast(getResources().getString(R.string.toast_sg_class_error));
                return;
            case 1073747970:
                showToast(getResources().getString(R.string.toast_msg_name_error));
                return;
            case 1073747971:
                showToast(getResources().getString(R.string.toast_url_error));
                return;
            case 1073747972:
                showToast(getResources().getString(R.string.toast_msg_doing_exp));
                return;
            case 1073747973:
                showToast(getResources().getString(R.string.toast_date_format_error));
                return;
            case 1073747974:
                showToast(getResources().getString(R.string.toast_start_max_stop));
                return;
            case 1073748225:
                showToast(getResources().getString(R.string.toast_db_exp));
                return;
            case 1073748226:
                showToast(getResources().getString(R.string.toast_db_info_zero));
                return;
            case 1073750017://用户已存在
                showToast(getResources().getString(R.string.toast_tel_registed));
                return;
            case 1073750018://手机号为空
                showToast(getResources().getString(R.string.toast_num_is_null));
                return;
            case 1073750019://密码为空
                showToast(getResources().getString(R.string.toast_pass_is_null));
                return;
            case 1073750020://用户不存在
                showToast(getResources().getString(R.string.toast_user_not_exist));
                return;
            case 1073750021://密码错误
                showToast(getResources().getString(R.string.pppp_status_pwd_error));
                return;
            default:
                break;
        }
    }

    protected void addRequestTimer() {
        // Starts a one-shot timer that sends -10 to the handler after 8 seconds. The Timer thread
        // only posts the message, and the toast and dialog dismissal run on the handler's thread.
        mRequestTimer = new Timer();
        mRequestTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null)
                    handler.sendEmptyMessage(-10);
            }
        }, 8 * 1000);
    }

    protected void removeRequestTimer() {
        // Cancels the pending timeout and clears the field, so calling it again does nothing.
        if (mRequestTimer != null) {
            mRequestTimer.cancel();
            mRequestTimer = null;
        }
    }

    /**
     * 封装Toast弹出方法
     */
    public void showToast(int resId){
        ToastUtils.showText(this, getResources().getString(resId));
    }

    /**
     * Asks the application to finish and remove this activity from the list that addActivity
     * filled in onCreate.
     */
    public void finishActivity() {
        ((AppContext) getApplicationContext()).finishActivity(BaseActivity.this);
    }

    @Override
    protected void onDestroy() {

        Log.d("BaseActivity", "mCurrentActivity:" + mCurrentActivity + "destroy!");
        // The timeout timer is cancelled so no -10 arrives for a destroyed screen, and a showing
        // loading dialog is dismissed before the window goes away.
        removeRequestTimer();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
