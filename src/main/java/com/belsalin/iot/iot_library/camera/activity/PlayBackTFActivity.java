/*
 * Shows the recordings stored on an IP camera's TF card and plays them back. It asks the device
 * for its status and fetches the file list in pages once the card is usable. It starts playback of
 * a tapped file and renders the H.264 or JPEG frames and audio that come back. The activity
 * registers itself with BridgeService as the receiver of status, file-list and frame callbacks.
 * Those callbacks store results in fields and hand UI work to mHandler, so views change only in
 * handleMessage or in posted runnables. The seek bar, pause button and orientation handling all
 * act on the single selected PlayBackBean held in playVideo.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.peldelia.activity.ipc.BridgeService;
import com.belsalin.iot.iot_library.camera.IpcBridgeServiceInterface;
import com.peldelia.activity.ipc.adapter.PlayBackAdapter;
import com.belsalin.iot.iot_library.camera.dao.IPCameraService;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.peldelia.activity.ipc.bean.PlayBackBean;
import com.peldelia.widget.smartRefreshLayout.listen.OnRefreshLoadMoreListener;
import com.peldelia.activity.ipc.utils.AudioPlayer;
import com.peldelia.activity.ipc.utils.CustomBuffer;
import com.peldelia.activity.ipc.utils.CustomBufferData;
import com.peldelia.activity.ipc.utils.CustomBufferHead;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.recyclerViewComponent.DividerItemDecoration;
import com.peldelia.activity.ipc.utils.MyRender;
import com.peldelia.activity.ipc.utils.MyStringUtils;
import com.belsalin.iot.iot_library.camera.view.IotSmartRefreshLayout;
import com.peldelia.widget.smartRefreshLayout.RefreshLayout;
import com.belsalin.iot.iot_library.util.DateUtils;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;

import java.util.ArrayList;

import vstc2.nativecaller.NativeCaller;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

/**
 * Implementing these interfaces lets BridgeService deliver file-search, playback-frame and
 * device-status callbacks to this instance; they are registered in initData and cleared in
 * onDestroy.
 */
public class PlayBackTFActivity extends BaseActivity implements BridgeService.PlayBackTFInterface,
        IpcBridgeServiceInterface.CustomPlayBackTFInterface, View.OnTouchListener,
        BridgeService.CallBackMessageInterface {

    private IPCamera camera;
    private static final String TAG = "PlayBackTFActivity";
    @BindView(R.id.tFsmartRefreshLayout)
    IotSmartRefreshLayout iotSmartRefreshLayout;
    //播放状态图标
    @BindView(R.id.playImgflag)
    ImageView playImgflag;
    @BindView(R.id.myhsurfaceview)
    GLSurfaceView myhsurfaceview;
    //开始暂停
    @BindView(R.id.pause_play)
    ImageView pausePlay;
    //监控旋转
    @BindView(R.id.switch_orientation)
    ImageView switchOrientation;
    //播放时间
    @BindView(R.id.recode_time)
    TextView recodeTime;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private PlayBackAdapter adapter;

    private IPCameraService ipCameraService;
    @BindView(R.id.playPb)
    ProgressBar playPb;
    /**
     * Latest frame payload; written by callbackPlaybackVideoData together with the length, size
     * and time fields below, and read later when mHandler handles the H264 or JPEG message.
     */
    private byte[] videodata;
    private int videoDataLen;
    private int nVideoWidth, nVideoHeight;
    private int videoTime;

    @BindView(R.id.bottomFl)
    FrameLayout bottomFl;
    @BindView(R.id.titleRl)
    RelativeLayout titleRl;
    @BindView(R.id.title_them)
    TextView titleThem;
    @BindView(R.id.itemPb)
    ProgressBar itemPb;
    @BindView(R.id.tfStatusTv)
    TextView tfStatusTv;
    @BindView(R.id.controlRl)
    RelativeLayout controlRl;
    private GestureDetector gestureDetector;
    @BindView(R.id.playImg)
    ImageView playImg;

    /**
     * Total record count reported by the device in each file-search callback; onLoadMore uses it
     * to decide how many files the next request asks for.
     */
    private int fileTFCount;

    /**
     * The five constants are message codes understood only by mHandler.
     */
    private  final int TF_STATUS = 0XA;
    private  final int TF_FILE_LIST = 0XB;
    private  final int H264 = 0XC;
    private  final int JPEG = 0XD;
    private  final int END = 0XE;


    /**
     * Page index last reported by the device; onLoadMore requests the page after it, and onRefresh
     * resets it to 0.
     */
    private int currentPageIndex = 0;
    private int PAGE_SIZE = 50;

    private MyRender myRender;
    private Animation exitAnim;
    private Runnable exitAnimAction;
    private PlayBackBean playVideo;

    /**
     * Created without a Looper, so it is bound to the thread that constructs the activity, and
     * handleMessage and posted runnables run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TF_STATUS:
                    // Statuses 1 and 2 both count as a usable card, hide the status text and
                    // request the first page; 0, 3, 4, 5 and unknown values only show text, so no
                    // file list is ever requested.
                    int RecordSdStatus = msg.arg1;
                    switch (RecordSdStatus){
                        case 0:
                            tfStatusTv.setText("TF 卡没有插入");
                            break;
                        case 1:
                            tfStatusTv.setVisibility(View.GONE);
                            bottomFl.setVisibility(View.VISIBLE);
                                // Results arrive one file at a time through
                                // callbackRecordFileSearchResult.
                                ipCameraService.getSDCardRecordFileList(camera.getUID(), currentPageIndex, PAGE_SIZE);
                            break;
                        case 2:
                            tfStatusTv.setVisibility(View.GONE);
                            bottomFl.setVisibility(View.VISIBLE);
                            ipCameraService.getSDCardRecordFileList(camera.getUID(), currentPageIndex, PAGE_SIZE);
                            break;
                        case 3:
                            tfStatusTv.setText("TF 卡文件系统错误");
                            break;
                        case 4:
                            tfStatusTv.setText("TF 卡格式化之中");
                            break;
                        case 5:
                            tfStatusTv.setText("TF 卡没挂载");
                            break;
                        default:
                            tfStatusTv.setText(R.string.unknown);
                            break;
                    }

                    break;
                // Sent when the device flags the last file of a request; the addData runnables
                // were posted to this same queue before the message, so notifyDataSetChanged sees
                // every row.
                case TF_FILE_LIST:
                    iotSmartRefreshLayout.finishRefresh(true);
                    itemPb.setVisibility(View.GONE);
                    iotSmartRefreshLayout.finishLoadMore(true);
                    adapter.notifyDataSetChanged();
                    break;
                case H264:
                    // H.264 frames go to the GL renderer, and the surface view replaces the
                    // placeholder image and spinner.
                    myRender.writeSample(videodata, nVideoWidth, nVideoHeight);
                    playPb.setVisibility(View.GONE);
                    playImg.setVisibility(View.GONE);
                    playImgflag.setVisibility(View.GONE);
                    myhsurfaceview.setVisibility(View.VISIBLE);
                    recodeTime.setText(DateUtils.formatDate("HH:mm:ss", videoTime));
                    setSeekBarUi();
                    break;
                case JPEG:
                    // JPEG frames are decoded to a Bitmap; if decoding fails, the method returns
                    // before any view changes, so the spinner stays visible.
                    Bitmap tmpBmp = BitmapFactory.decodeByteArray(videodata, 0, videoDataLen);
                    if (tmpBmp == null) {
                        return;
                    }
                    playPb.setVisibility(View.GONE);
                    playImg.setVisibility(View.VISIBLE);
                    myhsurfaceview.setVisibility(View.GONE);
                    playImg.setImageBitmap(tmpBmp);
                    playImgflag.setVisibility(View.GONE);
                    recodeTime.setText(DateUtils.formatDate("HH:mm:ss",videoTime));
                    setSeekBarUi();
                    break;
                case END:
                    playBackEnd();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Positions from the device are fractions scaled by 10000, e.g. pos 0.25 gives progress 2500;
     * the primary progress is left alone while the user drags the thumb so it does not jump under
     * their finger.
     */
    private void setSeekBarUi() {
        if (!seekBarTouchFlag){
            seekBar.setProgress((int) (playVideo .getmPos() * 10000));
        }
        seekBar.setSecondaryProgress((int) (playVideo.getmCachePose() * 10000));

    }

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch.
     */
    private boolean seekBarTouchFlag;
    /**
     * Start code stamped on every audio chunk header queued into AudioBuffer.
     */
    private static final int AUDIO_BUFFER_START_CODE = 0x00FF00FF;
    private CustomBuffer AudioBuffer;
    private AudioPlayer audioPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData sends the status request whose reply
        // leads to file-list callbacks that use the adapter built in initView.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.playbacktf_1_iot);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops any playback on this camera, stops audio and the orientation sensor, then clears
        // the static BridgeService receivers so later callbacks do not reach this destroyed
        // activity.
        ipCameraService.stopPlayBack(camera.getUID());
        StopAudio();
        orientationEventListener.disable();

        BridgeService.setPlayBackTFInterface(null);
        BridgeService.setCustomPlayBackInterface(null);
        BridgeService.setCallBackMessage(null);
        super.onDestroy();
    }

    private void StartAudio() {
        // Clearing the buffer first drops stale audio; StartAudio and StopAudio lock on the
        // activity so they cannot interleave.
        synchronized (this) {
            AudioBuffer.ClearAll();
            audioPlayer.AudioPlayStart();
        }
    }

    private void StopAudio() {
        synchronized (this) {
            AudioBuffer.ClearAll();
            audioPlayer.AudioPlayStop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Records the new orientation, which onBackPressed, playBackEnd and switchOrientation read
        // to choose their behaviour.
        orientation = newConfig.orientation;
        Log.d(TAG, "orientation:" + orientation);
        setUiByOrientation();
    }

    private void setUiByOrientation() {
        // Portrait shows the title and tool bars and leaves fullscreen; any other orientation
        // hides both bars and goes fullscreen.
        if (orientation==ORIENTATION_PORTRAIT){
            //竖屏显示标题栏
            titleRl.setVisibility(View.VISIBLE);
            //工具栏
            bottomFl.setVisibility(View.VISIBLE);
            //显示状态栏
            switchOrientation.setImageResource(R.mipmap.switch_por);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }else {
            //横屏
            titleRl.setVisibility(View.GONE);
            bottomFl.setVisibility(View.GONE);
            //隐藏状态栏
            switchOrientation.setImageResource(R.mipmap.switch_l);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    @Override
    public void onBackPressed() {

        // In landscape the first back press only returns to portrait; a second press leaves the
        // activity.
        if (orientation==ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }


    private void initData() {
        AudioBuffer = new CustomBuffer();
        audioPlayer = new AudioPlayer(AudioBuffer);
        // The camera arrives as a Serializable intent extra under "camera"; its UID identifies the
        // device in every service call and callback check.
        camera = (IPCamera) getIntent().getSerializableExtra("camera");
        titleThem.setText(camera.getUID());
        // Receivers are registered before getDevStatus so the status reply can reach
        // CallBackGetStatus.
        BridgeService.setPlayBackTFInterface(this);
        BridgeService.setCustomPlayBackInterface(this);
        BridgeService.setCallBackMessage(this);
        ipCameraService = new IPCameraService();
        ipCameraService.getDevStatus(camera.getUID());
        StartAudio();
    }

    private void initView() {
        iotSmartRefreshLayout = findViewById(R.id.tFsmartRefreshLayout);

        setScreenOrientationListen();
        // Fades the control overlay out and hides it when the fade ends; the animation is loaded
        // once on first use and then reused.
        exitAnimAction = new Runnable() {
            @Override
            public void run() {
                if (exitAnim == null) {
                    exitAnim = AnimationUtils.loadAnimation(PlayBackTFActivity.this, R.anim.exitalpha);
                    exitAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            controlRl.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                controlRl.startAnimation(exitAnim);
            }
        };

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap toggles the overlay: hiding cancels a pending fade, and showing
                // schedules the fade 6000 ms later.
                if (controlRl.getVisibility() == View.VISIBLE) {
                    controlRl.removeCallbacks(exitAnimAction);
                    controlRl.clearAnimation();
                    controlRl.setVisibility(View.GONE);
                } else {
                    controlRl.setVisibility(View.VISIBLE);
                    controlRl.postDelayed(exitAnimAction, 6000);
                }
                return true;
            }
        });
        myhsurfaceview.setOnTouchListener(this);
        myhsurfaceview.setLongClickable(true);
        myRender = new MyRender(myhsurfaceview);
        myhsurfaceview.setRenderer(myRender);

        iotSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: fileTFCount 120 with 100 rows loaded gives nextPageCount 150 > 120, so
                // lastCount 20 is requested for page currentPageIndex + 1; with 120 of 120 loaded,
                // lastCount is 0 and load-more closes without a request.
                int currentCount = adapter.getData().size();
                int nextPageCount = currentCount + PAGE_SIZE;
                if (nextPageCount <= fileTFCount){
                    ipCameraService.getSDCardRecordFileList(camera.getUID(), currentPageIndex +1, PAGE_SIZE);
                }else {
                    int lastCount = fileTFCount - currentCount;
                    if (lastCount == 0){
                        iotSmartRefreshLayout.finishLoadMore(1000, true, false);
                    }else {
                        ipCameraService.getSDCardRecordFileList(camera.getUID(), currentPageIndex +1, lastCount);

                    }
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh drops all rows and reloads from page 0; TF_FILE_LIST later
                // closes the refresh state.
                currentPageIndex = 0;
                adapter.cleanData();
                ipCameraService.getSDCardRecordFileList(camera.getUID(), currentPageIndex, PAGE_SIZE);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new PlayBackAdapter(this, new ArrayList<PlayBackBean>());
        adapter.setItemClickListen(new BaseAdapter.OnItemClickListen() {

            @Override
            public void onItemClick(View view, int position) {
                //先停止原来播放的
                if (playVideo != null){
                    playVideo.setSelected(false);
                    int index = adapter.getData().indexOf(playVideo);
                    if (index >= 0){
                        adapter.removeDataAndNotify(index);
                        adapter.addDataAndNotify(index, playVideo);
                    }

                    ipCameraService.stopPlayBack(playVideo.getDid());
                }

                // Resets the time before the first frame of the new file arrives, and shows the
                // spinner until handleMessage shows the first frame.
                videoTime = 0;
                playVideo = adapter.getData(position);
                playVideo.setPlaying(true);
                playVideo.setSelected(true);
                //开启视频
                playPb.setVisibility(View.VISIBLE);
                myhsurfaceview.setVisibility(View.GONE);
                playImg.setVisibility(View.GONE);
                playImgflag.setVisibility(View.GONE);
                //当前默认的不变，还是为播放状态
                adapter.notifyItemChanged(position);
                pausePlay.setImageResource(R.mipmap.pause_white);
                // Audio may have been stopped by a pause, so it is restarted for the new file.
                if (!audioPlayer.isAudioPlaying()) {
                    StartAudio();
                }
                // Starts from offset 0 with the file size from the list; frames then arrive
                // through callbackPlaybackVideoData.
                ipCameraService.startPlayBack(playVideo.getDid(), playVideo.getPath(), 0, playVideo.getVideofilesize());

            }
        });
        recyclerView.setAdapter(adapter);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (playVideo == null) {
                    return;
                }
                // Refreshes the buffered mark whenever progress changes, including the updates
                // made by setSeekBarUi.
                seekBar.setSecondaryProgress((int) (playVideo.getmCachePose() * 10000));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarTouchFlag = true;
                if (playVideo == null) {
                    return;
                }
                seekBar.setSecondaryProgress((int) (playVideo.getmCachePose() * 10000));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarTouchFlag = false;
                if (playVideo == null) {
                    return;
                }
                // Seeking is allowed only inside the buffered part. Example: a cache position of
                // 0.5 gives camdevpos 5000; dropping the thumb at 2500 passes 0.5 to
                // PlayBackMovePos, and a positive result is handed to SetPlayBackPos. Dropping it
                // beyond 5000 does nothing, and the next frame moves the thumb back through
                // setSeekBarUi.
                float progress = seekBar.getProgress();
                float camdevpos = playVideo.getmCachePose() * 10000;
                if (progress <= camdevpos) {
                    long res = NativeCaller.PlayBackMovePos(playVideo.getDid(), progress / camdevpos);
                    Log.d(TAG, "PlayBackMovePos ret:" + res);
                    if (res > 0) {
                        NativeCaller.SetPlayBackPos(playVideo.getDid(), res);
                    }
                }else {
                    //不能拖到大于缓存的位置
                    Log.d(TAG, "期望播放位置 > 缓冲位置"+progress+">"+camdevpos);
                    return;
                }


            }
        });
    }

    private OrientationEventListener orientationEventListener;
    /**
     * Turns sensor angles into requested orientations only within ±10° of 0, 90, 180 or 270;
     * angles between those bands are ignored. Example: 85° requests reverse landscape, 45° changes
     * nothing.
     */
    private void setScreenOrientationListen() {

        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {

                if (rotation == ORIENTATION_UNKNOWN)
                    return;
                // Sensor-driven rotation is applied only while the system auto-rotate setting is
                // on.
                if (!accelerometerRotation()) {
                    return;
                }

                int angle = 0;
                if ((rotation > 350) || (rotation < 10)) {

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if ((rotation > 80) && (rotation < 100)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    angle = 90;
                } else if ((rotation > 170) && (rotation < 190)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    angle = 180;
                } else if ((rotation > 260) && (rotation < 280)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    angle = 270;
                } else {
                    return;
                }
                Log.d(TAG, String.valueOf(angle));
            }
        };
        // The listener is enabled only when the device can report orientation.
        if (orientationEventListener.canDetectOrientation())
            orientationEventListener.enable();
        else
            orientationEventListener.disable();
    }



    /**
     * 系统是否开启了自动旋转屏幕
     *
     * @return
     */
    private boolean accelerometerRotation() {
        // A missing setting leaves accel at 0, so auto-rotate is treated as off.
        int accel = 0;
        try {
            accel = Settings.System.getInt(JiaBaoUtils.getAppInstance().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return accel == 1;
    }

    private void playBackEnd(){
        // Marks the file as ended so the next pause_play tap restarts it from offset 0 instead of
        // toggling pause.
        playVideo.setPlayEnd(true);
        playVideo.setPlaying(false);
        ipCameraService.stopPlayBack(playVideo.getDid());
        pausePlay.setImageResource(R.mipmap._play_arrow_white);

        // Leaves fullscreen landscape when playback ends.
        if (orientation == ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @OnClick(R.id.title_back)
    public void titleBack(){
        onBackPressed();
    }

    @OnClick(R.id.pause_play)
    public void playOrPause(){
        //没选中视频的时候，不能点击暂停
        if (playVideo == null){
            return;
        }

        //播放结束后重新播放
        if (playVideo.isPlayEnd()){
            playVideo.setPlaying(true);
            playVideo.setPlayEnd(false);
            pausePlay.setImageResource(R.mipmap.pause_white);
            ipCameraService.startPlayBack(playVideo.getDid(), playVideo.getPath(), 0, playVideo.getFilesize());
            return;
        }

        if (playVideo.isPlaying()){
            pausePlay.setImageResource(R.mipmap._play_arrow_white);
            ipCameraService.pausePlayBack(playVideo.getDid(), false);
            StopAudio();
        }else {
            pausePlay.setImageResource(R.mipmap.pause_white);
            ipCameraService.pausePlayBack(playVideo.getDid(), true);
            StartAudio();
        }
        // The playing flag is flipped only after the branch above has read it.
        playVideo.setPlaying(!playVideo.isPlaying());
    }
    /**
     * Last orientation seen in onConfigurationChanged; starts as portrait.
     */
    private int orientation = ORIENTATION_PORTRAIT;

    @OnClick(R.id.switch_orientation)
    public void switchOrientation(){
        // The sensor variants let either landscape or either portrait direction follow the device.
        if (orientation == ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the video surface go only to the gesture detector, which drives the overlay
        // toggle.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void callBackRecordFileSearchResult(String did, String filename, final int size, final int TFtotalRecord, int TFtotalPage, int TFcurpage, int TFrecordnum, int isEnd) {
        Log.d(TAG, "CallBack_RecordFileSearchResult " +
                "did: " + did +
                " filename: " + filename +
                " size: " + size +
                " recordcount :" +  TFtotalRecord +
                "pagecount: " + TFtotalPage +
                "pageindex:" + TFcurpage +
                "pagesize: " + TFrecordnum +
                "bEnd:" + isEnd);
        if(camera.getUID().equals(did)) {
            // Both counters are overwritten on every call, so they reflect the device's latest
            // report.
            fileTFCount = TFtotalRecord;
            currentPageIndex = TFcurpage;
            final PlayBackBean s = new PlayBackBean();
            s.setDid(did);
            s.setPath(filename);
            s.setVideofilesize(size);
            //对比当前点播的视频，是否添加选中
            if (playVideo != null && playVideo.equals(s)){
                s.setSelected(true);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.addData(s);
                }
            });
            if(isEnd ==1){
                mHandler.sendEmptyMessage(TF_FILE_LIST);
            }


        }
    }

    @Override
    public void callBackPlaybackVideoData(byte[] videobuf, int h264, int len, int width, int height, int sec, int frameType, int originGrameLen, float pos, float camdevpos) {
        Log.d(TAG, " videobuf:" + videobuf +
                                " H264:" + h264 +
                                " len:" + len +
                                " width:" + width +
                                " height:" + height +
                                " time:" + sec +
                                "frameType:" + frameType +
                                " originGrameLen:" + originGrameLen +
                                " pos:" + pos +
                                " cachePOS:" + camdevpos);

        if (100 == frameType){
            mHandler.sendEmptyMessage(END);
            return;
        }

        //音频帧
        if(6 == frameType) {
            // Audio chunks are dropped while the player is stopped, so pausing does not build up a
            // backlog.
            if(!audioPlayer.isAudioPlaying()) {
                return;
            } else {
                CustomBufferHead head = new CustomBufferHead();
                CustomBufferData data = new CustomBufferData();
                head.length = len;
                head.startcode = AUDIO_BUFFER_START_CODE;
                data.head = head;
                data.data = videobuf;
                AudioBuffer.addData(data);
                return;
            }
        }

        // Writes progress into playVideo, which must have been set by onItemClick or playOrPause
        // before frames arrive; setSeekBarUi reads these values later.
        videoTime = sec;
        playVideo.setmPos(pos);
        playVideo.setmCachePose(camdevpos);

        videodata = videobuf;
        videoDataLen=len;
        nVideoWidth=width;
        nVideoHeight=height;

        if (h264 == 1) {
            mHandler.sendEmptyMessage(H264);
        } else {
            mHandler.sendEmptyMessage(JPEG);
        }

    }

    @Override
    public void CallBackGetStatus(String did, final String resultPbuf, int cmd) {
        Log.e(TAG, "DID:" + did + " resultPbuf:" + resultPbuf + " cmd:" + cmd);
        //设备状态应答
        if (cmd == 24577) {
            String RecordSd_status = MyStringUtils.spitValue(resultPbuf, "record_sd_status");
            Message message = mHandler.obtainMessage(TF_STATUS);
            message.arg1 = Integer.valueOf(RecordSd_status);
            mHandler.sendMessage(message);
        }


    }

}
