/*
 * Shows an incoming video-intercom call from a door device. Call parameters come from a push
 * payload or an intent JSON. They feed the cloud SDK init and a live preview, and a second player
 * on the same channel carries two-way voice. Once init succeeds, a background thread reads the
 * call status every second and posts to a main-thread handler; the handler enables buttons or
 * closes the screen when the call goes idle. After a remote door opening succeeds, a frame is
 * captured and uploaded, the call is recorded on the server, and then the call is ended.
 */
package com.renvelor.brc.module.haikang.talk.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.CloudOpenSDKListener;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.TalkCallInfo;
import com.renvelor.brc.R;
import com.renvelor.brc.commonlib.utils.StatusBarUtil;
import com.renvelor.brc.jpush.JpushActivity;
import com.renvelor.brc.ui.PermissionActivity;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.obs.HWObs;
import com.lzy.okhttputils.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Polling runs between a successful SDK init, or any later onResume, and onStop. The players live
 * from the first surface creation until onDestroy.
 */
public class VideoTalkActivity extends JpushActivity {
    private SurfaceHolder mSurfaceHolder;
    private CloudVideoPlayer mRealPlayer;
    private CloudVideoPlayer mTalkPlayer;
    private ProgressBar mProgressBar;
    private RelativeLayout mPlayerArea;
    private SurfaceView mSurfaceView;
    private ImageView mAnswerBtn;
    private ImageView mRejectBtn;
    private ImageView mHangUpBtn;

    /**
     * Filled from the "deviceSn" extra. startPlay applies it to both players only when isEncry is
     * true.
     */
    private String verifyCode;
    /**
     * Lets only the first surfaceCreated start playback; later recreations just refresh
     * mSurfaceHolder.
     */
    private boolean isHolderFirstCreated = true;
    private boolean isEncry;
    /**
     * isPlaying turns true in onRealPlaySuccess and false in stopPlay or reject; surfaceDestroyed
     * copies it into isOldPlaying.
     */
    private boolean isPlaying, isOldPlaying;
    /**
     * The poller can deliver "idle" several times before finish takes effect, so this flag limits
     * the hang-up toast to one showing.
     */
    private boolean isShowToast = true;
    private TextView tvProjectName;
    private TextView tvResourceName;
    private TimerTaskThread mTimerTaskThread;

    //设备直连sdk初始化token
    private String mToken = "YOUR_ACCESS_TOKEN";
    // 拓展参数
    private String mDeviceSerial;
    private int mChannelNo;

    private String floorNumber;
    private String roomNumber;
    private String periodNumber;
    private String buildingNumber;
    private String unitNumber;
    private String unitType;
    private String projectName;

    private boolean sIsInit;//是否初始化成功
    /**
     * Written by the polling thread and read on the main thread by the handler and the click
     * listeners; it stays null until the first successful poll.
     */
    private static String mDeviceCallStatus;//呼叫状态
    /**
     * Created during construction on the main thread, so messages run on the main looper. Each
     * empty message makes the handler re-check the latest status; the message content is ignored.
     */
    private Handler mCallStatusHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only "idle", "ring" and "onCall" cause action; any other status string falls through
            // and nothing changes.
            switch (mDeviceCallStatus) {
                case "idle": //挂断
                    if (isPlaying) {
                        stopPlay();
                    }
                    if (isShowToast) {
                        isShowToast = false;
                        toast("已挂断");
                    }

                    mHangUpBtn.setEnabled(false);
                    mAnswerBtn.setEnabled(false);
                    // Finishing leads to onDestroy, which releases both players and drops queued
                    // status messages.
                    finish();
                    break;
                case "ring": //来电
                    mRejectBtn.setEnabled(true);
                    mRejectBtn.setEnabled(true);
                    break;
                case "onCall"://通话中
                    // Hang-up stays usable during a call only while the live preview is running.
                    mHangUpBtn.setEnabled(isPlaying);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, and for a plain Handler that
            // does nothing.
            return false;
        }
    });

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private TextView tvStatus;

    private long startOpenTime;
    private long endOpenTime;
    private Subscription timeSubscription;

    /**
     * Calls stopTime first so only one ticker runs. The interval emits 0, 1, 2… once a second on a
     * new thread, and each value is shown as elapsed mm:ss on the main thread.
     */
    private void starTime() {
        stopTime();
        timeSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Example: aLong 125 gives min 2 and sec 5, shown as "02:05". Past 99
                        // minutes the minute field grows to three digits.
                        int min = (int) (aLong / 60);
                        int sec = (int) (aLong % 60);
                        String s = timeTrans(min) + ":" + timeTrans(sec);
                        tvStatus.setText(s);

                    }
                });

    }


    /**
     * Zero-pads values below ten: 7 becomes "07", while 12 stays "12".
     */
    private String timeTrans(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * Unsubscribes but keeps the reference, so starTime and the hang-up paths can call this
     * whether or not a ticker is running.
     */
    private void stopTime() {
        if (timeSubscription != null) {
            timeSubscription.unsubscribe();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must precede initSurface, which writes to the title views. The extras must be
        // parsed before initSdk, which needs the token.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_talk);
        HWObs.init();
        initView();
        StatusBarUtil.setRootView(this, false);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        parseJiguangExtra();
        initSdk();
        initSurface();

    }

    /**
     * Intent path, used when the screen was not opened from a push. A missing or malformed "data"
     * string ends in the catch, so every call field keeps its default.
     */
    private void parseJiguangExtra() {
        if (!mIsPush) {
            try {
                String data = getIntent().getStringExtra("data");
                mExtraJson = new JSONObject(data);
                parseExtraData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void parseData() {
        // Push path: the base class fills mExtraJson first, then the same field extraction runs.
        super.parseData();
        parseExtraData();
    }

    /**
     * The opt getters never throw for a missing key: strings become "" and channelId becomes 0.
     * The catch only guards against unexpected failures.
     */
    private void parseExtraData() {
        if (mExtraJson != null) {
            try {
                mPushType = mExtraJson.optString("bType");
                mId = mExtraJson.optString("bId");
                mPushId = mExtraJson.optString("pushId");
                mDeviceSerial = mExtraJson.optString("deviceSerial");
                mChannelNo = mExtraJson.optInt("channelId");
                mToken = mExtraJson.optString("accessToken");
                verifyCode = mExtraJson.optString("deviceSn");

                periodNumber = mExtraJson.optString("periodNumber");//期号
                buildingNumber = mExtraJson.optString("buildingNumber");//栋号
                unitNumber = mExtraJson.optString("unitNumber");//单元号
                floorNumber = mExtraJson.optString("floorNumber");//楼层号
                roomNumber = mExtraJson.optString("roomNumber");//房号
                unitType = mExtraJson.optString("unitType");//单元类型

                projectName = mExtraJson.optString("projectName");


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Success sets sIsInit and starts polling. Failure is only logged, so sIsInit stays false,
     * onResume never starts the poller, and the status never updates.
     */
    private void initSdk() {
        // SDK授权
        CloudOpenSDK.getInstance().setLogDebugMode(true)
                .setDataCacheEncrypt(false,"123456")
                .init(getApplication(), mToken, new OnCommonCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.d("AppApplication", "初始化成功");
                        sIsInit = true;
                        startTimerTask();
                    }

                    @Override
                    public void onFailed(Exception e) {
                        Log.d("AppApplication", "初始化失败");
                    }
                });
    }

    /**
     * Playback starts 500 ms after the first surface creation, when mSurfaceHolder is already set
     * for the player.
     */
    private void initSurface() {
        tvProjectName.setText(projectName);
        tvResourceName.setText(roomNumber);

        mSurfaceView = (SurfaceView) findViewById(R.id.videotalk_id_surface_v);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                if (isHolderFirstCreated) {
                    isHolderFirstCreated = false;
                    mSurfaceView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPlay(isEncry);
                        }
                    }, 500);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The surface going away does not stop playback; only the playing state is
                // remembered.
                isOldPlaying = isPlaying;
            }
        });
    }

    public void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.videotalk_id_pb);
        mAnswerBtn = (ImageView) findViewById(R.id.answer_btn);
        mRejectBtn = (ImageView) findViewById(R.id.reject_btn);
        mHangUpBtn = (ImageView) findViewById(R.id.hangup_btn);
        tvProjectName = (TextView) findViewById(R.id.tv_project_name);
        tvResourceName = (TextView) findViewById(R.id.tv_resource_name);
        tvStatus = (TextView) findViewById(R.id.device_status_tv);

        setSurHight();
        initListeners();
    }

    /**
     * Sizes the player area to 16:9 from the real screen width, using integer division. Example:
     * width 1080 gives 1080/16 = 67, then 67*9 = 603 px. The cast requires the area's parent to be
     * a LinearLayout.
     */
    private void setSurHight() {
        mPlayerArea = (RelativeLayout) findViewById(R.id.videotalk_player_area);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPlayerArea.getLayoutParams();
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(size);
        int h = (size.x / 16) * 9;
        lp.height = h;
        mPlayerArea.setLayoutParams(lp);
    }

    public void initListeners() {
        //接听
        mAnswerBtn.setOnClickListener(v -> {
            // Answering is accepted only while the device reports "ring"; taps at any other time
            // do nothing.
            if ("ring".equals(mDeviceCallStatus)) {
                showLoading();
                answer();
            }
        });
        // 挂断
        mHangUpBtn.setOnClickListener(v -> {
            // While the call is still ringing, this button declines it; otherwise it ends an
            // ongoing call.
            showLoading();
            if ("ring".equals(mDeviceCallStatus)) {
                reject();//拒接
            } else {
                hangUp();
            }
        });

        // 开门
        mRejectBtn.setOnClickListener(v -> {
            // startOpenTime and, on success, endOpenTime become the call start and end times that
            // uploadPic sends. The button image is switched before the request runs, whatever the
            // result.
            startOpenTime = System.currentTimeMillis();
            mRejectBtn.setImageResource(R.drawable.ic_open_door_unable);
            openDoor();
        });
    }

    /**
     * Stops the call timer so the status line can show door progress. It then posts the saved
     * contact id and the device serial. If building the JSON fails, the request still goes out
     * with whatever fields were set.
     */
    private void openDoor() {
        stopTime();
        tvStatus.setText("正在开门...");
        String contactId = new SpUtil(this).getStringValue("contactId");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("accountId", contactId);
            jsonObject.putOpt("deviceSerial", mDeviceSerial);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post("https://api.example/spc/spc-server-device/api/app/v1/device/remoteOpenDoor")
                .tag(this)
                .postJson(jsonObject.toString())
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        tvStatus.setText("开门失败");
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                        try {
                            // Only code 200 counts as opened. A body without "code" throws inside
                            // the try, and then nothing is shown.
                            if (object.getInt("code") == 200) {
                                toast("开门成功");
                                tvStatus.setText("开门成功");
                                endOpenTime=System.currentTimeMillis();

                                // Success starts the capture → upload → record → hang-up chain.
                                capturePic();
                            } else {
                                tvStatus.setText("开门失败");
                                toast(object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs the frame grab off the main thread and hands the saved path back to the UI thread only
     * when capturePicture returns 0. No picture is taken if the preview player has not been
     * created. The name has one-second resolution, so two grabs in the same second share a file.
     */
    private void capturePic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String picFileName = String.format("hik_%s.jpg", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                final String picPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/" + picFileName;
                if (mRealPlayer != null && mRealPlayer.getEzPlayer() != null) {
                    int ret = mRealPlayer.getEzPlayer().capturePicture(picPath);
                    if (0 == ret) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadPicFile(picPath);
                            }
                        });
                    }
                }
            }

        }).start();
    }

    public void uploadPicFile(String localFilePath) {
        SpUtil spUtil = new SpUtil(this);
        String contactId = spUtil.getStringValue("contactId");
        // The remote folder is built from the saved projectId and contactId.
        String partPath = "person/" + spUtil.getStringValue("projectId") + "/" + contactId + "/face/";
        HWObs hwObs = new HWObs(partPath);

        hwObs.uploadFile(localFilePath, new HWObs.UploadListener() {
            @Override
            public void uploadSucceed(List<HWObs.UploadedFile> uploadedFiles) {
                // Only the first uploaded entry is used. If the upload fails, nothing further
                // happens and the call is not ended by this chain.
                HWObs.UploadedFile uploadedFile = uploadedFiles.get(0);
                uploadPic(uploadedFile.remotePartPath);
            }

            @Override
            public void uploadFailed() {
            }
        });
    }
    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device time zone. Zero or
     * negative input, such as endOpenTime that was never set, yields "".
     */
    public String date2TimeStamp(long date_str) {
        if(date_str<=0){
            return "";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            return sdf.format(new Date(date_str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Records the door-opening call with the uploaded image path and the open/close times. Note
     * that deviceSerial here is InitUtil.getIMEI(), not mDeviceSerial.
     */
    private void uploadPic(String url) {
        String contactId=new SpUtil(this).getStringValue("contactId");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.putOpt("accountId",contactId);
            jsonObject.putOpt("deviceSerial",InitUtil.getIMEI());
            jsonObject.putOpt("imgUrlString",url);
            jsonObject.putOpt("openDoor","open");
            jsonObject.putOpt("talkTimeEnd",date2TimeStamp(endOpenTime));
            jsonObject.putOpt("talkTimeStart",date2TimeStamp(startOpenTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post("https://api.example/spc/spc-server-cbo/api/app/v1/videCall/add")
                .tag(this)
                .postJson(jsonObject.toString())
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                        try {
                            if (object.getInt("code") == 200) {
                                //挂断电话
                                if ("ring".equals(mDeviceCallStatus)) {
                                    hangUp2();
                                }else {
                                    hangUp();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    //开启查询视频来电的状态
    private void startTimerTask() {
        // Flags any previous poller to stop before starting a new one, so repeated onResume calls
        // or a late init success leave one active poller.
        stopTimerTask();
        mTimerTaskThread = new TimerTaskThread(mCallStatusHandler);
        mTimerTaskThread.start();
    }

    //停止查询状态
    private void stopTimerTask() {
        if (mTimerTaskThread != null) {
            // The old thread only sees the flag after its current SDK call or sleep, so it can
            // keep running for up to about a second after this.
            mTimerTaskThread.isAlive = false;
            mTimerTaskThread = null;

        }
    }

    /**
     * 接听电话
     */
    private void answer() {

        TalkCallInfo talkCallInfo = new TalkCallInfo();
        talkCallInfo.setDeviceSerial(mDeviceSerial);
        // The room number is the two strings joined, for example floor "12" and room "03" give
        // "1203". The device index is fixed at "1".
        talkCallInfo.setRoomNum(floorNumber + roomNumber);//楼层号+ 房间号
        talkCallInfo.setPeriodNumber(periodNumber);
        talkCallInfo.setBuildingNumber(buildingNumber);
        talkCallInfo.setUnitNumber(unitNumber);
        talkCallInfo.setFloorNumber(floorNumber);
        talkCallInfo.setDevIndex("1");
        talkCallInfo.setUnitType(unitType);


        CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(talkCallInfo, "answer", new OnCommonCallBack() {
            @Override
            public void onSuccess() {
                // Voice talk starts only if startPlay has already created mTalkPlayer. Loading is
                // hidden either way, and the timer starts only with voice talk.
                if (mTalkPlayer != null) {
                    mTalkPlayer.setOnVoicTalkListener(onVoiceTalkListener);
                    mTalkPlayer.startVoiceTalk();
                    toast("接听成功");
                    mAnswerBtn.setEnabled(false);
                    starTime();
                }
                hideLoading();

            }

            @Override
            public void onFailed(Exception e) {
                toast(e.getMessage());
                toast("接听失败");
                // The answer button is re-enabled on failure so the user can try again.
                mAnswerBtn.setEnabled(true);
                hideLoading();
            }
        });

        if (mTalkPlayer == null) {
        }
    }

    /**
     * 挂断
     */
    private void hangUp() {

        // The call fields come from the incoming call's extras, as in answer().
        TalkCallInfo talkCallInfo = new TalkCallInfo();
        talkCallInfo.setDeviceSerial(mDeviceSerial);
        talkCallInfo.setRoomNum(floorNumber + roomNumber);
        talkCallInfo.setPeriodNumber(periodNumber);// 期号
        talkCallInfo.setBuildingNumber(buildingNumber);//栋号
        talkCallInfo.setUnitNumber(unitNumber);//单元号
        talkCallInfo.setFloorNumber(floorNumber);//楼层号
        talkCallInfo.setDevIndex("1");
        talkCallInfo.setUnitType(unitType);
        CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(talkCallInfo, "hangUp", new OnCommonCallBack() {
            @Override
            public void onSuccess() {
                stopPlay();
                hideLoading();
                stopTime();
                finish();
            }

            @Override
            public void onFailed(Exception e) {
                toast(e.getMessage());
                hideLoading();
            }
        });
    }

    /**
     * Sends "answer" and then, only after that succeeds, "hangUp" for a call that is still
     * ringing. If either step fails, a message is shown and the screen stays open.
     */
    private void hangUp2() {

        TalkCallInfo talkCallInfo = new TalkCallInfo();
        talkCallInfo.setDeviceSerial(mDeviceSerial);
        talkCallInfo.setRoomNum(floorNumber + roomNumber);
        talkCallInfo.setPeriodNumber(periodNumber);// 期号
        talkCallInfo.setBuildingNumber(buildingNumber);//栋号
        talkCallInfo.setUnitNumber(unitNumber);//单元号
        talkCallInfo.setFloorNumber(floorNumber);//楼层号
        talkCallInfo.setDevIndex("1");
        talkCallInfo.setUnitType(unitType);

        CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(talkCallInfo, "answer", new OnCommonCallBack() {
            @Override
            public void onSuccess() {

                CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(talkCallInfo, "hangUp", new OnCommonCallBack() {
                    @Override
                    public void onSuccess() {
                        stopPlay();
                        hideLoading();
                        stopTime();
                        finish();
                    }

                    @Override
                    public void onFailed(Exception e) {
                        toast(e.getMessage());
                        hideLoading();
                    }
                });
            }

            @Override
            public void onFailed(Exception e) {
                toast(e.getMessage());
                hideLoading();
            }
        });



    }


    /**
     * 拒接
     */
    private void reject() {

        // The call fields come from the incoming call's extras, as in answer().
        TalkCallInfo talkCallInfo = new TalkCallInfo();
        talkCallInfo.setDeviceSerial(mDeviceSerial);
        talkCallInfo.setRoomNum(floorNumber + roomNumber);
        talkCallInfo.setPeriodNumber(periodNumber);// 期号
        talkCallInfo.setBuildingNumber(buildingNumber);//栋号
        talkCallInfo.setUnitNumber(unitNumber);//单元号
        talkCallInfo.setFloorNumber(floorNumber);//楼层号
        talkCallInfo.setDevIndex("1");
        talkCallInfo.setUnitType(unitType);

        //  拒接接口
        CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(talkCallInfo, "reject", new OnCommonCallBack() {
            @Override
            public void onSuccess() {
                toast("拒接成功");
                isPlaying = false;
                hideLoading();
                finish();
            }

            @Override
            public void onFailed(Exception e) {
                toast(e.getMessage());
                hideLoading();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sIsInit) {
            startTimerTask();//开启线程查询状态
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimerTask();//关闭查询
    }

    //开启实时预览任务
    private void startPlay(boolean isEncry) {
        mRealPlayer = CloudOpenSDK.getInstance().createPlayer(mDeviceSerial, mChannelNo);
        mRealPlayer.setSurfaceHolder(mSurfaceHolder);
        mRealPlayer.setOnRealPlayListener(onRealPlayListener);

        mTalkPlayer = CloudOpenSDK.getInstance().createPlayer(mDeviceSerial, mChannelNo);
        mTalkPlayer.setOnVoicTalkListener(onVoiceTalkListener);

        //设置视频秘钥
        if (isEncry) {
            mRealPlayer.setPlayVerifyCode(verifyCode);
            mTalkPlayer.setPlayVerifyCode(verifyCode);
        }
        // 关闭声音
        mRealPlayer.closeSound();
        mTalkPlayer.closeSound();
        //开始播放
        mRealPlayer.startRealPlay();

        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 对讲监听
     */
    private CloudOpenSDKListener.OnVoiceTalkListener onVoiceTalkListener = new CloudOpenSDKListener.OnVoiceTalkListener() {
        @Override
        public void onStartVoiceTalkSuccess() {
        }

        @Override
        public void onStopVoiceTalkSuccess() {
            stopTime();
        }

        @Override
        public void onVoiceTalkFail(int i, String s, String s1, String s2) {

        }
    };

    /**
     * 实时播放监听（标准）
     */
    private CloudOpenSDKListener.OnRealPlayListener onRealPlayListener = new CloudOpenSDKListener.OnRealPlayListener() {
        @Override
        public void onRealPlaySuccess() {
            // isPlaying enables the hang-up button on "onCall" and decides whether an "idle"
            // status calls stopPlay.
            isPlaying = true;
            mProgressBar.setVisibility(View.GONE);
            // Audio permission is requested once video is up; the base class calls goAhead when
            // access is available.
            if (!allPermissionsRequired(PermissionActivity.PERMISSION_AUDIO)) {
                requestPermissionsAudio();
            }

        }

        @Override
        public void onRealPlayFailed(int i, String s, String s1, String s2) {
            // Shows the numeric error code with the SDK's third callback string.
            toast(String.format("errorCode：%d, %s", i, s1));
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onStopRealPlaySuccess() {
        }

        @Override
        public void onVideoSizeChanged(int i, int i1) {
        }
    };

    @Override
    public void goAhead(int requestCode) {
        mTalkPlayer.startVoiceTalk();
    }

    //关闭播放
    private void stopPlay() {
        // Guarded by mRealPlayer only, because startPlay creates both players together.
        if (mRealPlayer != null) {
            mRealPlayer.stopRealPlay();
            mTalkPlayer.stopVoiceTalk();
            isPlaying = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    //销毁时释放资源
    @Override
    public void onDestroy() {
        // Releases both players and removes queued status messages, so a late "idle" message
        // cannot run after the screen is gone. The poller itself was already stopped in onStop.
        super.onDestroy();
        stopTime();
        if (mRealPlayer != null) {
            mRealPlayer.release();
        }
        if (mTalkPlayer != null) {
            mTalkPlayer.release();
        }

        if (mCallStatusHandler != null) {
            mCallStatusHandler.removeCallbacksAndMessages(null);
        }
    }

    private void printLog(String s) {
    }

    /**
     * 查询视频呼叫状态的线程
     */
    private class TimerTaskThread extends Thread {
        private Handler mHandler;
        public boolean isAlive = true;

        public TimerTaskThread(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void run() {
            super.run();
            while (isAlive) {
                // Before init succeeds, the loop only sleeps.
                if (sIsInit) {
                    try {
                        // 获取视频对讲呼叫状态的接口
                        mDeviceCallStatus = CloudOpenSDK.getInstance().getVideoIntercomCallStatus(mDeviceSerial);
                        Log.e("----", mDeviceCallStatus);
                        // Checked again after the blocking SDK call, so a thread stopped during
                        // the call posts nothing.
                        if (isAlive) {
                            mHandler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        Log.e("----", e.getMessage());
                    }
                }

                try {
                    // The one-second sleep also sets how long the thread can outlive
                    // stopTimerTask.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
