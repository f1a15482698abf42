/*
 * Runs the last stage of adding a camera. It reads the serial, type, verify code, name and Wi-Fi
 * credentials from the launching intent, starts EZOpenSDK Wi-Fi provisioning in smart or
 * sound-wave mode, and waits for the device to reach the platform. Registration can be reported by
 * the SDK config callback, by DeviceOnlineStatusMonitor polling every 10 seconds and firing that
 * same callback, or by a single probe 40 seconds after start. The callback and the timed probe
 * both check and set isPlatConnected, so whichever reports first calls addDiv. addDiv adds the
 * device on a background thread and shows success or a failure that addCameraFailed maps from the
 * error code. The success click then posts EventBus events that close the add screen and hand the
 * new device's data to subscribers.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.ezviz.bean.ElviaEvent;
import com.belsalin.iot.iot_library.ezviz.bean.NewBean;
import com.belsalin.iot.iot_library.ezviz.repository.EzvizRepository;
import com.belsalin.iot.iot_library.ezviz.repository.RxSchedulers;
import com.google.gson.Gson;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class EzvizCallbackActivity extends BaseActivity{
    private static final String TAG =  "EzvizCallbackActivity";

    ImageView backIV;
    TextView titleTV;
    ImageView imgAnimation;
    TextView callState;
    TextView retry;
    TextView btnFinish;
    private AnimationDrawable animWaiting;
    private EzvizRepository repository;
    private String serialNo;
    private String deviceType;
    private boolean isWifiOkBonjourget = false;
    private boolean isWifiConnected = false;
    /**
     * Per-attempt latch shared by the config callback and the timed probe. Once one has handled
     * registration, the other returns early instead of adding the device again.
     */
    private boolean isPlatConnected = false;
    private int searchErrorCode = 0;

    private int errorStep = 0;

    private int addCameraError = -1;

    private static final int STATUS_REGISTING = 101;

    /**
     * Failure stages that addCameraFailed switches on to choose the image and message.
     */
    private static final int ERROR_WIFI_CONNECT = 1000;

    private static final int ERROR_REGIST = 1001;

    private static final int ERROR_ADD_CAMERA = 1002;

    private static final int MAX_TIME_STEP_ONE_WIFI = 45;

    private String wifiPassword = "";
    private String wifiSSID = "";
    private String deviceName = "";
    private String mVerifyCode;

    private boolean isSupportNetWork;


    /**
     * Public intent-extra key. Its value is read into fromPage, which defaults to 0 when the extra
     * is absent.
     */
    public static final String FROM_PAGE = "from_page";
    private int fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezviz_callback);

        init();
    }
    /**
     * Reads every launch parameter before provisioning starts, so startConnected sees the serial,
     * type and credentials. getStringExtra yields null for any missing key, which replaces the
     * empty-string defaults of the Wi-Fi fields.
     */
    private void init() {
        titleTV.setText("添加设备");
        repository = EzvizRepository.getInstance();
        serialNo = getIntent().getStringExtra("SerialNo");
        deviceType = getIntent().getStringExtra("device_type");
        mVerifyCode = getIntent().getStringExtra("very_code");
        fromPage = getIntent().getIntExtra(FROM_PAGE, 0);
        deviceName = getIntent().getStringExtra("deviceName");

        // Defaults to true when absent, unlike the two provisioning-mode flags read later, which
        // default to false.
        isSupportNetWork = getIntent().getBooleanExtra("support_net_work", true);

        wifiSSID =getIntent().getStringExtra("wifi_ssid");
        wifiPassword = getIntent().getStringExtra("wifi_password");
        initConnectedDev();
    }
    /**
     * Shared by the first start and the retry button. It hides retry, restarts the waiting
     * animation and begins a fresh attempt.
     */
    private void initConnectedDev() {
        retry.setVisibility(View.GONE);
        imgAnimation.setImageResource(R.drawable.register_server_bg);
        // The cast throws ClassCastException unless register_server_bg resolves to an
        // animation-list drawable.
        animWaiting = (AnimationDrawable) imgAnimation.getDrawable();
        animWaiting.start();
        startConnected();
    }
    private void changeStatus( ) {
        compositeDisposable.add(repository.probeDeviceInfo(serialNo,deviceType).subscribe(result -> {

        },throwable -> throwable.printStackTrace()));
    }
    private void startConnected() {
        // Clearing the latches first is what lets a retry react again to connected and registered
        // reports from the SDK.
        isWifiOkBonjourget = false;
        isWifiConnected = false;
        isPlatConnected = false;
        searchErrorCode = 0;
        // one only sets the connecting text and runs a logging counter. Provisioning itself begins
        // in the next call.
        one();
        /**
         * 启动配网
         */
        getStartProbeDeviceInfo();
    }
    Disposable disposable;
    private void getStartProbeDeviceInfo(){
        // Observable.timer emits on a background scheduler, so the blocking SDK probe in map runs
        // off the main thread after 40 seconds. The Disposable is kept so the registered callback
        // and onDestroy can cancel this pending probe.
        disposable =   Observable.timer(40, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).map(new Function<Long, EZProbeDeviceInfoResult>() {
            @Override
            public EZProbeDeviceInfoResult apply(Long aLong) throws Exception {
                EZProbeDeviceInfoResult ezProbeDeviceInfoResult = EZOpenSDK.getInstance().probeDeviceInfo(serialNo,deviceType);
                return ezProbeDeviceInfoResult;
            }
        }).compose(RxSchedulers.apply()).unsubscribeOn(Schedulers.io()).subscribe(new Consumer<EZProbeDeviceInfoResult>() {
            @Override
            public void accept(EZProbeDeviceInfoResult ezProbeDeviceInfoResult) throws Exception {
                if(ezProbeDeviceInfoResult!=null){
                    Gson gson = new Gson();
                    Log.i("定时回调",gson.toJson(ezProbeDeviceInfoResult));
                    // A probe error other than 120021 is reported as an add failure. No error, or
                    // error 120021, leads to addDiv. For example, code 102003 goes through
                    // errExecute and shows the add_device_failed_not_online text.
                    if (ezProbeDeviceInfoResult != null && ezProbeDeviceInfoResult.getBaseException() != null && ezProbeDeviceInfoResult.getBaseException().getErrorCode() != 120021) {
                        errExecute(ezProbeDeviceInfoResult.getBaseException().getErrorCode(), searchErrorCode);
                    } else {
                        // Returns if the config callback already handled registration, so the
                        // device is not added twice.
                        if (isPlatConnected) {
                            return;
                        }
                        isPlatConnected = true;

                        addDiv();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
        // support_Wifi takes precedence over support_sound_wave. With both false, no SDK
        // provisioning or monitor starts, and only the 40-second probe can move the attempt on.
        boolean supportSoundWave = getIntent().getBooleanExtra("support_sound_wave", false);
        boolean supportWifi = getIntent().getBooleanExtra("support_Wifi", false);
        boolean startDeviceWifi = false;
        if (supportWifi) {
            // Stops any provisioning already in progress, such as one from an earlier attempt,
            // before starting smart config.
            EZOpenSDK.getInstance().stopConfigWiFi();
            EZOpenSDK.getInstance().startConfigWifi(this, serialNo, wifiSSID, wifiPassword,
                    EZConstants.EZWiFiConfigMode.EZWiFiConfigSmart, mEZStartConfigWifiCallback);

            startDeviceWifi = true;
        } else if (supportSoundWave) {
            EZOpenSDK.getInstance().startConfigWifi(this, serialNo, wifiSSID, wifiPassword,
                    EZConstants.EZWiFiConfigMode.EZWiFiConfigWave, mEZStartConfigWifiCallback);

            startDeviceWifi = true;
        }

        if (startDeviceWifi) {
            // The monitor polls the platform on its own thread and reports through the same
            // callback, so either source can trigger registration handling. A start while it is
            // already monitoring is ignored.
            DeviceOnlineStatusMonitor.start(serialNo, mEZStartConfigWifiCallback);
        }
    }

    /**
     * Stops provisioning in the background, then shows the add-camera failure for errorcode.
     */
    private void errExecute(int errorcode, int searcherrorCode) {
        stopWifiConfigOnThread();
        addCameraFailed(ERROR_ADD_CAMERA, errorcode);
    }
    /**
     * Also invoked directly from the monitor's background thread. Hopping to the UI thread keeps
     * the latches and views touched from one thread.
     */
    EZOpenSDKListener.EZStartConfigWifiCallback mEZStartConfigWifiCallback=new EZOpenSDKListener.EZStartConfigWifiCallback() {
        @Override
        public void onStartConfigWifiCallback(String s, EZConstants.EZWifiConfigStatus ezWifiConfigStatus) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG,"回调-----"+String.valueOf(ezWifiConfigStatus));
                    // 设备返回配网状态
                    if (ezWifiConfigStatus == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING) {
                        // 连接中，不做处理
                    } else if (ezWifiConfigStatus == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                        // After the first CONNECTED report in an attempt, repeats are logged and
                        // ignored.
                        if (isWifiConnected) {
                            LogUtil.i(TAG, "defiveFindHandler: receiver WIFI while isWifiConnected is true");
                            return;
                        }
                        LogUtil.i(TAG, "Received WIFI on device connection  " + serialNo);

                        isWifiOkBonjourget = true;
                        isWifiConnected = true;
                    } else if (ezWifiConfigStatus == EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED) {
                        // A second registered report, for example from the monitor after the SDK
                        // already reported, is ignored here.
                        if (isPlatConnected) {
                            LogUtil.i(TAG, "defiveFindHandler: receiver PLAT while isPlatConnected is true");
                            return;
                        }
                        isPlatConnected = true;
                        // 连接云平台成功，停止配网
                        stopWifiConfigOnThread();
                        // Cancelling the pending 40-second probe keeps it from running once
                        // registration is already handled.
                        if(disposable!=null&&!disposable.isDisposed()){
                            disposable.dispose();
                        }
                        addDiv();
                    }
                }
            });

        }
    };

    /**
     * Each call spawns a new thread for stopConfigWiFi and returns at once, so callers such as
     * onDestroy never wait for provisioning to stop.
     */
    private synchronized void stopWifiConfigOnThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // 停止配网
                EzvizRepository.getOpenSDK().stopConfigWiFi();
                LogUtil.i(TAG, "");
            }
        }).start();

        LogUtil.i(TAG, "stopBonjourOnThread ..................");
    }

    /**
     * Adds the device to the account with the verify code. Without network it shows a toast and
     * returns without any failure display. The SDK call blocks, so it runs on a plain thread and
     * posts every view change back through runOnUiThread.
     */
    private void addDiv(){
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            showToast(R.string.add_camera_fail_network_exception);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                boolean isSuccess = true;
                try {
                    EzvizRepository.getOpenSDK().addDevice(serialNo,mVerifyCode);
                } catch (BaseException e) {
                    ErrorInfo errorInfo = e.getErrorInfo();
                    LogUtil.i(TAG, "" + errorInfo);
                    // 错误码 20017 仍按添加成功处理
                    if (errorInfo.errorCode != 20017) {
                        // Any other BaseException marks the attempt failed. It toasts the code
                        // plus description and shows the mapped failure on the UI thread.
                        isSuccess = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(errorInfo.errorCode+errorInfo.description);
                                addCameraFailed(ERROR_ADD_CAMERA, errorInfo.errorCode);
                            }
                        });
                    }
                }
                // isSuccess is still true both when addDevice returned normally and when it threw
                // with code 20017.
                if(isSuccess) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("添加成功");
                            // Success replaces the animation with a static image and shows
                            // btnFinish instead of retry.
                            imgAnimation.setImageResource(R.mipmap.ic_success);
                            callState.setText("添加成功");
                            retry.setVisibility(View.GONE);
                            btnFinish.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }.start();
    }

    private void one(){
        callState.setText(R.string.auto_wifi_tip_connecting_wifi_ing);
        // Forty one-second ticks that only log. The subscription goes into compositeDisposable so
        // it can be disposed with the others.
        Observable.interval(1, TimeUnit.SECONDS).take(40).compose(RxSchedulers.apply()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                Log.i("倒计时",""+aLong);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Static fields make this one poller for the whole process, shared by every instance of the
     * activity. It keeps the serial and callback of the first start until stop clears them.
     */
    private static class DeviceOnlineStatusMonitor {

        private static boolean isMonitoring = false;

        private static EZOpenSDKListener.EZStartConfigWifiCallback mCallback;

        private static String mDeviceSerial;

        private static Thread mCurrentThread;

        static void start(final String deviceSerial, EZOpenSDKListener.EZStartConfigWifiCallback callback) {
            if (isMonitoring) {
                return;
            }
            LogUtil.d(TAG, "start to monitor device status");
            isMonitoring = true;
            mCallback = callback;
            mDeviceSerial = deviceSerial;
            mCurrentThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isMonitoring) {
                        // Probes with a null device type. A result without an exception counts as
                        // online, and so does code 120020, per the inline note.
                        EZProbeDeviceInfoResult result = EZOpenSDK.getInstance().probeDeviceInfo(mDeviceSerial, null);
                        boolean isDeviceOnline = result.getBaseException() == null ||
                                result.getBaseException().getErrorCode() == 120020;// 已被添加但是都到在线，也会返回
                        LogUtil.d(TAG, "device is online? " + isDeviceOnline);
                        if (isDeviceOnline) {
                            // Fires the shared callback from this background thread, then stop
                            // clears isMonitoring so the loop exits.
                            mCallback.onStartConfigWifiCallback(deviceSerial,
                                    EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
                            DeviceOnlineStatusMonitor.stop();
                        } else {
                            try {
                                // Waits 10 seconds between probes. If stop interrupts the sleep,
                                // the exception is printed, the loop re-checks isMonitoring, and
                                // it ends.
                                Thread.sleep(10000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    LogUtil.d(TAG, "finish to monitor device status");
                }
            });
            mCurrentThread.start();
        }

        /**
         * Does nothing when not monitoring. Clearing isMonitoring ends the loop after its current
         * probe, and interrupt only cuts a sleep short.
         */
        static void stop() {
            if (!isMonitoring) {
                return;
            }
            LogUtil.d(TAG, "stop to monitor device status");
            if (mCurrentThread != null) {
                mCurrentThread.interrupt();
                mCurrentThread = null;
            }
            isMonitoring = false;
            mDeviceSerial = null;
            mCallback = null;
        }
    }

    /**
     * Records the stage and code, then picks the image and text by stage and, for
     * ERROR_ADD_CAMERA, by code. Codes 120029, 102002 and 105001 hide retry and show finish. Code
     * 120020 does the same with the success image and leaves the status text unchanged. Other
     * listed codes keep retry visible. Example: an unlisted code 999 is positive and gets
     * getErrorTip with the generic failure text, while 0 or below shows only the generic text.
     */
    private void addCameraFailed(int errorStep, int errorCode) {
        this.errorStep = errorStep;
        this.addCameraError = errorCode;
        callState.setVisibility(View.VISIBLE);
        switch (errorStep) {
            case ERROR_WIFI_CONNECT:
                retry.setVisibility(View.VISIBLE);
                imgAnimation.setImageResource(R.mipmap.ic_failure_wifi);
                callState.setText(R.string.ez_auto_wifi_connecting_failed);
                break;
            case ERROR_REGIST:
                retry.setVisibility(View.VISIBLE);
                imgAnimation.setImageResource(R.mipmap.failure_server);
                callState.setText(R.string.auto_wifi_register_failed);
                break;
            case ERROR_ADD_CAMERA:
                retry.setVisibility(View.VISIBLE);
                imgAnimation.setImageResource(R.mipmap.failure_account);
                if (errorCode == 102004) {
                    callState.setText(getString(R.string.auto_wifi_add_device_failed) + "(" + getString(R.string.device_error) + ")");
                } else if (errorCode == 120029) {
                    callState.setText(getString(R.string.auto_wifi_add_device_failed2) + "(" + getString(R.string.auto_wifi_device_you_added_already) + ")");
                    retry.setVisibility(View.GONE);
                    btnFinish.setVisibility(View.VISIBLE);
                } else if (errorCode == 120020 ) {
                    retry.setVisibility(View.GONE);
                    btnFinish.setVisibility(View.VISIBLE);
                    imgAnimation.setImageResource(R.mipmap.ic_success);
                } else if (errorCode == 102002 ) {
                    callState.setText(getString(R.string.auto_wifi_add_device_failed2) + "(" + getString(R.string.auto_wifi_device_added_already) + ")");
                    retry.setVisibility(View.GONE);
                    btnFinish.setVisibility(View.VISIBLE);
                } else if (errorCode == 102003 ) {
                    callState.setText(R.string.add_device_failed_not_online);
                } else if (errorCode == 105002 ) {
                    callState.setText(getString(R.string.auto_wifi_add_device_failed2) + "(" + getString(R.string.verify_code_error) + ")");
                } else if (errorCode == 120002 ) {
                    callState.setText(R.string.auto_wifi_device_not_exist);
                } else if (errorCode == 105001) {
                    callState.setText(R.string.auto_wifi_device_added_by_others);
                    retry.setVisibility(View.GONE);
                    btnFinish.setVisibility(View.VISIBLE);
                } else if (errorCode == 120023) {
                    callState.setText(R.string.ez_add_device_failed_not_online);
                } else if(errorCode > 0) {
                    callState.setText(getErrorTip(R.string.auto_wifi_add_device_failed, errorCode));
                } else {
                    callState.setText(R.string.auto_wifi_add_device_failed);
                }
                break;
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.backIV) {
            finish();
        }else if(id == R.id.retry) {
                 // Retry runs a whole new attempt, resetting the latches and restarting
                 // provisioning and the timed probe.
                 initConnectedDev();
         }else if(id == R.id.success){
            //刷新添加设备的首页
            EventBus.getDefault().post(new ElviaEvent("finish"));
            // After the "finish" event, which AddActivity handles by closing, an "ADD" event
            // carries the new device as a NewBean to other subscribers.
            ElviaEvent elviaEvent = new ElviaEvent("ADD");
            NewBean newBean = new NewBean();
            newBean.setName(deviceName);
            newBean.setCode(mVerifyCode);
            newBean.setSerialNoStr(serialNo);
             // Joins the serial and the trimmed type, so serial ABC123 with type " C6 " gives
             // ABC123_C6. The device_type extra must have been supplied, because trim is called on
             // it.
             newBean.setIotId(serialNo+"_"+deviceType.trim());
            elviaEvent.setNewBean(newBean);
            EventBus.getDefault().post(elviaEvent);
            finish();
         }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delayed probe, the online monitor and the Wi-Fi config are stopped here.
        if(disposable!=null){
            disposable.dispose();
        }
        // The monitor is static and outlives this activity, so stopping it here keeps it from
        // calling back into a destroyed screen.
        DeviceOnlineStatusMonitor.stop();
        stopWifiConfigOnThread();
    }
}
