/*
 * Lists the recordings stored on an IP camera's TF card and plays a chosen one back with video and
 * sound. initData registers the activity with BridgeService and asks for the device status.
 * CallBackGetStatus hands the card state to mHandler, which requests the first page of files when
 * the card is usable; each file then arrives through callBackRecordFileSearchResult and fills the
 * adapter. Tapping a row starts playback: audio frames go into a CustomBuffer that AudioPlayer
 * drains, while video frames are copied into shared fields and drawn by mHandler. onDestroy stops
 * playback and clears every bridge registration made in initData.
 */
package com.peldelia.activity.ipc;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.belsalin.iot.iot_library.camera.IpcBridgeServiceInterface;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ipc.adapter.PlayBackAdapter;
import com.peldelia.activity.ipc.bean.PlayBackBean;
import com.peldelia.activity.ipc.utils.AudioPlayer;
import com.peldelia.activity.ipc.utils.CustomBuffer;
import com.peldelia.activity.ipc.utils.CustomBufferData;
import com.peldelia.activity.ipc.utils.CustomBufferHead;
import com.peldelia.activity.ipc.utils.MyRender;
import com.peldelia.activity.ipc.utils.MyStringUtils;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.recyclerViewComponent.DividerItemDecoration;
import com.peldelia.serviceImpl.IPCameraService;
import com.peldelia.utils.DataUtil;
import com.peldelia.widget.smartRefreshLayout.RefreshLayout;
import com.peldelia.widget.smartRefreshLayout.SmartRefreshLayout;
import com.peldelia.widget.smartRefreshLayout.listen.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import vstc2.nativecaller.NativeCaller;

public class PlayBackTFActivity extends BaseActivity
        implements BridgeService.PlayBackTFInterface, IpcBridgeServiceInterface.CustomPlayBackTFInterface,
            View.OnTouchListener, BridgeService.CallBackMessageInterface{

    private static final String TAG="PlayBackTFActivity";
    @BindView(R.id.play_back_tf_rv)
    RecyclerView recyclerView;
    @BindView(R.id.play_back_tf_item_pb)
    ProgressBar itemPb;
    @BindView(R.id.play_back_tf_smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.play_back_pause_play)
    ImageView pausePlay;
    @BindView(R.id.play_back_seek_bar)
    SeekBar seekBar;
    @BindView(R.id.play_back_time)
    TextView recodeTime;
    @BindView(R.id.play_back_bottom_fl)
    FrameLayout bottomFl;
    @BindView(R.id.play_back_switch_ori)
    ImageView switchOrientation;
    @BindView(R.id.play_back_title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.play_back_control_rl)
    RelativeLayout controlRl;

    @BindView(R.id.play_back_tf_myhsurfaceview)
    GLSurfaceView myhsurfaceview;
    @BindView(R.id.play_back_tf_playback_play_img)
    ImageView playImg;
    @BindView(R.id.play_back_tf_playback_img_flag)
    ImageView playImgflag;
    @BindView(R.id.play_back_tf_pb)
    ProgressBar playPb;
    @BindView(R.id.play_back_title_theme)
    TextView titleThem;
    @BindView(R.id.play_back_tf_status_tv) TextView tfStatusTv;
    private IPCameraService ipCameraService;
    private IPCamera camera;
    /**
     * Message codes for mHandler: card status, end of a file-list page, an H264 frame, a JPEG
     * frame and end of playback.
     */
    private final int TF_STATUS=10;
    private final int TF_FILE_LIST=11;
    private final int H264 = 12;
    private final int JPEG = 13;
    private final int END = 14;
    /**
     * Page index of the last file-list result; it is overwritten by each search callback and reset
     * to 0 on pull-to-refresh.
     */
    private int currentPageIndex = 0;
    /**
     * Total number of recordings on the card, as reported by the search callback; onLoadMore
     * compares it with the rows already loaded.
     */
    private int fileTFCount;
    private PlayBackAdapter adapter;
    /**
     * Row currently chosen for playback; null until the first tap, so the play button and the seek
     * bar do nothing before then.
     */
    private PlayBackBean playVideo;
    private int PAGE_SIZE = 50;

    /**
     * True while the user drags the seek bar, so setSeekBarUi leaves the thumb where the finger
     * puts it.
     */
    private boolean seekBarTouchFlag;


    /*init opengl*/
    private MyRender myRender;
    /**
     * The newest video frame and its size, written by callBackPlaybackVideoData and read later by
     * mHandler, so each message draws whatever these fields hold when it runs.
     */
    private byte[]	videodata;
    private int  videoDataLen;
    private int nVideoWidth;
    private int nVideoHeight;
    private int	videoTime;


    /**
     * Holds a Configuration orientation once onConfigurationChanged runs; the initial value still
     * matches Configuration.ORIENTATION_PORTRAIT because both constants equal 1.
     */
    private int orientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//竖屏的方式
    private Runnable exitAnimAction;
    private Animation exitAnim;
    private GestureDetector gestureDetector;
    private OrientationEventListener orientationEventListener;


    /**
     * Written into the head of each audio chunk that is queued for AudioPlayer.
     */
    private static final int AUDIO_BUFFER_START_CODE = 0xff00ff;
    private AudioPlayer audioPlayer;
    private CustomBuffer AudioBuffer;
    /**
     * Clears queued audio before starting the player, so sound left from an earlier position or
     * file is not played; the lock keeps it from overlapping with StopAudio.
     */
    private  void StartAudio(){
        synchronized (this) {
            AudioBuffer.ClearAll();
            audioPlayer.AudioPlayStart();
        }

    }
    /**
     * Stops the player and drops any queued chunks, under the same lock as StartAudio.
     */
    private void StopAudio() {
        synchronized (this) {
            AudioBuffer.ClearAll();
            audioPlayer.AudioPlayStop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the new orientation so that back handling, playBackEnd and switchOrientation can
        // tell portrait from landscape.
        orientation=newConfig.orientation;
        Log.d(TAG,"orientation:"+orientation);
        setUiByOrientation();
    }

    /**
     * Portrait shows the title and the file list under the video and leaves fullscreen; landscape
     * hides both and goes fullscreen so only the video and its controls remain.
     */
    private void setUiByOrientation() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleRl.setVisibility(View.VISIBLE);
            bottomFl.setVisibility(View.VISIBLE);
            switchOrientation.setImageResource(R.drawable.switch_por);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            titleRl.setVisibility(View.GONE);
            bottomFl.setVisibility(View.GONE);
            switchOrientation.setImageResource(R.drawable.switch_l);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back first returns to portrait instead of closing the screen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.playbacktf);
        ButterKnife.bind(this);
        // Views are set up before initData registers for callbacks, so the adapter and renderer
        // exist before any callback can use them.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops any playback on the camera, stops audio and unregisters every callback, so the
        // bridge no longer calls into a destroyed activity.
        ipCameraService.stopPlayBack(camera.getUID());
        StopAudio();
        orientationEventListener.disable();
        BridgeService.setPlayBackTFInterface(null);
        BridgeService.setCustomPlayBackInterface(null);
        BridgeService.setCallBackMessage(null);
        super.onDestroy();
    }

    private void initData() {

        AudioBuffer = new CustomBuffer();
        audioPlayer = new AudioPlayer(AudioBuffer);
        // The camera must be passed in the intent under "camera"; its UID is used as the title and
        // for every request.
        camera= (IPCamera) getIntent().getSerializableExtra("camera");
        titleThem.setText(camera.getUID());
        BridgeService.setPlayBackTFInterface(this);
        BridgeService.setCustomPlayBackInterface(this);
        BridgeService.setCallBackMessage(this);
        ipCameraService=new IPCameraService();
        // The status result arrives in CallBackGetStatus, which decides whether the file list is
        // requested at all.
        ipCameraService.getDevStatus(camera.getUID());
        StartAudio();
    }
    private void initView() {

        setScreenOrientationListen();

        // Fades out the control bar, then hides it when the animation ends; the animation is
        // loaded once and reused.
        exitAnimAction = new Runnable() {
            @Override
            public void run() {
                if (exitAnim == null) {
                    exitAnim = AnimationUtils.loadAnimation(PlayBackTFActivity.this,R.anim.exitalpha);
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

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap toggles the control bar: hiding cancels any pending fade, and
                // showing schedules the fade 6000 ms later.
                if (controlRl.getVisibility() ==View.VISIBLE) {
                    controlRl.removeCallbacks(exitAnimAction);
                    controlRl.clearAnimation();
                    controlRl.setVisibility(View.GONE);
                } else {
                    controlRl.setVisibility(View.VISIBLE);
                    controlRl.postDelayed(exitAnimAction,6000);
                }
                return true;
            }
        });
        myhsurfaceview.setOnTouchListener(this);
        myhsurfaceview.setLongClickable(true);
        // Renders decoded H264 frames; mHandler feeds it through writeSample.
        myRender = new MyRender(myhsurfaceview);
        myhsurfaceview.setRenderer(myRender);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for only as many records as remain. Example: 120 on the card and 100 loaded
                // gives 150 > 120, so page currentPageIndex+1 is requested with 20 entries; with
                // all 120 loaded the remainder is 0 and loading ends without a request.
                int currentPageSize=adapter.getData().size();
                if (currentPageSize+PAGE_SIZE<=fileTFCount) {
                    ipCameraService.getSDCardRecordFileList(camera.getUID(),currentPageIndex+1,PAGE_SIZE);
                } else {
                    int lastPageCount=fileTFCount-currentPageSize;
                    if (lastPageCount ==0) {
                        smartRefreshLayout.finishLoadMore(1000,true, false);
                    } else {
                        ipCameraService.getSDCardRecordFileList(camera.getUID(),currentPageIndex+1,lastPageCount);
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts again from page 0 with an empty list; results come back through
                // callBackRecordFileSearchResult.
                currentPageIndex=0;
                adapter.cleanData();
                ipCameraService.getSDCardRecordFileList(camera.getUID(),currentPageIndex,PAGE_SIZE);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,1));
        adapter=new PlayBackAdapter(this,new ArrayList<>());
        adapter.setItemClickListen(new BaseAdapter.OnItemClickListen() {
            @Override
            public void onItemClick(View view, int position) {
                // The old selection is cleared, and its row is removed and re-added at the same
                // place so it redraws, before the stream for the previous file is stopped.
                if (playVideo != null) {
                    playVideo.setSelected(false);
                    int index = adapter.getData().indexOf(playVideo);
                    if (index >=0) {
                        adapter.removeDataAndNotify(index);
                        adapter.addDataAndNotify(index, playVideo);
                    }
                    //stop last video
                    ipCameraService.stopPlayBack(playVideo.getDid());
                }
                // Resets the shown time, and shows the progress bar in place of both video views
                // until the first frame comes back through mHandler.
                videoTime=0;
                playVideo = adapter.getData(position);
                playVideo.setPlaying(true);
                playVideo.setSelected(true);
                playPb.setVisibility(View.VISIBLE);
                myhsurfaceview.setVisibility(View.GONE);
                playImg.setVisibility(View.GONE);
                playImgflag.setVisibility(View.GONE);
                adapter.notifyItemChanged(position);
                pausePlay.setImageResource(R.drawable.pause_white);
                // Audio may have been stopped by a pause, so it is restarted before the new file
                // begins at offset 0.
                if (!audioPlayer.isAudioPlaying()) {
                    StartAudio();
                }
                ipCameraService.startPlayBack(playVideo.getDid(),playVideo.getPath(),0,playVideo.getVideofilesize());
            }
        });
        recyclerView.setAdapter(adapter);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (playVideo == null) {
                    return;
                }
                // The secondary progress shows how much of the file is buffered, on the same 0 to
                // 10000 scale as the position.
                seekBar.setSecondaryProgress((int)(playVideo.getmCachePose()*10000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarTouchFlag=true;
                if (playVideo == null) {
                    return;
                }
                seekBar.setSecondaryProgress((int)(playVideo.getmCachePose()*10000));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarTouchFlag=false;
                if (playVideo == null) {
                    return;
                }

                // A seek is only sent inside the buffered part, as a fraction of it. Example:
                // cache position 0.4 gives cachePro 4000; releasing at 2000 passes 0.5 to
                // PlayBackMovePos, and a positive result is then sent to SetPlayBackPos. Releasing
                // past 4000 only logs.
                float pro=seekBar.getProgress();
                float cachePro=10000*playVideo.getmCachePose();

                if (pro<=cachePro) {
                    long ret = NativeCaller.PlayBackMovePos(playVideo.getDid(),
                            pro/cachePro);
                    Log.d(TAG,"PlayBackMovePos ret:"+ret);
                    if (ret>0){
                        NativeCaller.SetPlayBackPos(playVideo.getDid(),ret);
                    }
                }else {
                    Log.d(TAG,"期望播放位置 > 缓冲位置"+pro+">"+cachePro);
                }
            }
        });

    }

    /**
     * Rotates the screen from the sensor: only angles within 10 degrees of 0, 90, 180 or 270
     * change the requested orientation, so angles between these bands keep the current one.
     */
    private void setScreenOrientationListen() {

        orientationEventListener=new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, such as when the device lies
                // flat.
                if (orientation == -1) {
                    return;
                }

                // Follows the system auto-rotate switch; with it off, the sensor never changes the
                // orientation.
                if (!accelerometerRotation()) {
                    return;
                }
                int curr;
                if (orientation > 350
                        || orientation < 10) {// 屏幕顶部朝上
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    curr = 0;
                } else if (orientation > 80 && orientation < 100) {// 屏幕右边朝上
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    curr = 90;//右边
                } else if (orientation > 170 && orientation < 190) {// 屏幕底部朝上
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    curr = 180;
                } else if (orientation > 260 && orientation < 280) {// 屏幕左边朝上
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    curr = 270;
                } else {
                    return;
                }
                Log.d(TAG, String.valueOf(curr));
            }
        };
        // On devices without a usable sensor the listener stays off and only the switch button
        // rotates the screen.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    /**
     * Reads the system auto-rotate setting; a missing setting leaves 0, which counts as off.
     */
    private boolean accelerometerRotation() {
        int e = 0;
        try {
            e = Settings.System.getInt(AppContext.getInstance().getContentResolver(),
                    "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException exception) {
            exception.printStackTrace();
        }
        return e == 1;
    }

    /**
     * Marks the row as ended so the next play tap restarts it from the beginning, stops the
     * stream, and returns to portrait so the file list is visible again.
     */
    private void playBackEnd() {

        playVideo.setPlayEnd(true);
        playVideo.setPlaying(false);
        ipCameraService.stopPlayBack(playVideo.getDid());
        pausePlay.setImageResource(R.drawable._play_arrow_white);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @OnClick(2131298951)
    public void titleBack() {
        // Goes through onBackPressed so that landscape first returns to portrait.
        onBackPressed();
    }

    @OnClick(R.id.play_back_pause_play)
    public void playOrPause() {
        if (playVideo == null) {
            return;
        }
        // Three cases: an ended file restarts at offset 0 and returns early because it sets the
        // playing flag itself; a playing file is paused with its audio stopped; a paused file
        // resumes with audio restarted. The last two then flip the playing flag.
        if (playVideo.isPlayEnd()) {
            playVideo.setPlaying(true);
            playVideo.setPlayEnd(false);
            pausePlay.setImageResource(R.drawable.pause_white);
            ipCameraService.startPlayBack(playVideo.getDid(),playVideo.getPath(),0,playVideo.getFilesize());
            return;
        } else if(playVideo.isPlaying()) {
            pausePlay.setImageResource(R.drawable._play_arrow_white);
            ipCameraService.pausePlayBack(playVideo.getDid(),false);
            StopAudio();


        } else {
            pausePlay.setImageResource(R.drawable.pause_white);
            ipCameraService.pausePlayBack(playVideo.getDid(),true);
            StartAudio();
        }
        playVideo.setPlaying(!playVideo.isPlaying());
    }

    @OnClick(R.id.play_back_switch_ori)
    public void switchOrientation() {
        // Asks for the landscape or portrait that the sensor allows; the resulting configuration
        // change updates the UI.
        if (orientation ==Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Passes surface touches to the gesture detector, whose single-tap handler toggles the
        // controls.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void callBackRecordFileSearchResult(String did, String filename, int filesize, int recordcount, int pagecount, int pageindex, int pagesize, int bEnd) {
        Log.d(TAG,"CallBack_RecordFileSearchResult did: " + did +
                " filename: " + filename +
                " size: " + filesize +
                " recordcount :" +recordcount +
                "pagecount: "+pagecount+
                "pageindex:"+pageindex+
                "pagesize: "+pagesize+
                "bEnd:"+bEnd);
        // Each callback carries one file; results for other devices are ignored.
        if (camera.getUID().equals(did)) {
            //第*页
            fileTFCount=recordcount;
            currentPageIndex=pageindex;
            final PlayBackBean tfBean=new PlayBackBean();
            tfBean.setDid(did);
            tfBean.setPath(filename);
            tfBean.setVideofilesize(filesize);
            // Keeps the highlight when a refreshed list contains the file now playing, compared
            // with PlayBackBean.equals.
            if (playVideo != null && playVideo.equals(tfBean)) {
                tfBean.setSelected(true);
            }
            // Rows are added on mHandler's thread without a notify; the TF_FILE_LIST message below
            // is queued after these posts, so its notifyDataSetChanged covers every added row.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.addData(tfBean);
                }
            });
            if (bEnd ==1) {
                //最后一页
                mHandler.sendEmptyMessage(TF_FILE_LIST);
            }
        }
    }

    @Override
    public void callBackPlaybackVideoData(byte[] videobuf, int h264, int len, int width, int height, int time, int frameno, int cmd, float pos, float cachePOS) {
        Log.d(TAG," videobuf:"+videobuf+
                " H264:"+h264+
                " len:"+len+
                " width:"+width+
                " height:"+height+
                " time:"+time+
                "frameType:"+frameno+
                " originGrameLen:"+cmd+
                " pos:"+pos+
                " cachePOS:"+cachePOS
        );
        if (100 == frameno) {
            //最后一帧
            mHandler.sendEmptyMessage(END);
            return;
        }

        /* join custombuffer */
        if (6 == frameno) {
            //6 is audio data
            if (!audioPlayer.isAudioPlaying()) {
                return;
            }

            CustomBufferHead head = new CustomBufferHead();
            CustomBufferData data = new CustomBufferData();

            head.length = len;
            head.startcode = AUDIO_BUFFER_START_CODE;
            data.head = head;
            data.data = videobuf;

            AudioBuffer.addData(data);

            return;
        }

        // Video frames update the row's play and buffer positions and the shared frame fields;
        // this relies on playVideo being set, which happens when a row is tapped.
        videoTime = time;
        playVideo.setmPos(pos);
        playVideo.setmCachePose(cachePOS);
        videodata = videobuf;
        videoDataLen = len;
        nVideoWidth = width;
        nVideoHeight = height;
        // The flag selects the renderer: H264 frames go to the GL surface, others are decoded as a
        // JPEG bitmap.
        if(h264 ==1) {
            //h264 data
            mHandler.sendEmptyMessage(H264);
        } else {
            //jpeg data
            mHandler.sendEmptyMessage(JPEG);
        }
    }


    /**
     * Example: position 0.25 puts the thumb at 2500. The thumb is left alone while the user drags,
     * but the buffered mark is always updated.
     */
    private void setSeekBarUi() {
        if (!seekBarTouchFlag) {
            seekBar.setProgress((int)(playVideo.getmPos()*10000));
        }
        seekBar.setSecondaryProgress((int)(playVideo.getmCachePose()*10000));
    }

    /**
     * Created with the activity, so every case here runs on the main looper and may touch views
     * and the adapter.
     */
    private Handler mHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case TF_STATUS:
                    // value of record_sd_status
                    int status=msg.arg1;
                    switch (status) {
                        case 0:
                            tfStatusTv.setText("TF 卡没有插入");
                            break;
                        case 1:
                        case 2:
                            tfStatusTv.setVisibility(View.GONE);
                            bottomFl.setVisibility(View.VISIBLE);
                            ipCameraService.getSDCardRecordFileList(camera.getUID(),currentPageIndex,PAGE_SIZE);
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
                case TF_FILE_LIST:
                    // Ends a pending refresh or load-more and hides the list spinner once the last
                    // result of a page has arrived.
                    smartRefreshLayout.finishRefresh(true);
                    itemPb.setVisibility(View.GONE);
                    smartRefreshLayout.finishLoadMore(true);
                    adapter.notifyDataSetChanged();
                    break;
                case H264://h264
                        // Draws the newest frame, then swaps the progress bar and JPEG view for
                        // the GL surface.
                        myRender.writeSample(videodata,  nVideoWidth, nVideoHeight);
                        playPb.setVisibility(View.GONE);
                        playImg.setVisibility(View.GONE);
                        playImgflag.setVisibility(View.GONE);
                        myhsurfaceview.setVisibility(View.VISIBLE);
                        recodeTime.setText(DataUtil.formatDate("HH:mm:ss",videoTime));
                        setSeekBarUi();
                    break;
                case JPEG://jpeg
                    Bitmap bmp = BitmapFactory.decodeByteArray(videodata,
                            0,
                            videoDataLen);
                    // A frame that does not decode is skipped and the previous picture stays on
                    // screen.
                    if (bmp == null) {
                        return;
                    }
                    playPb.setVisibility(View.GONE);
                    playImg.setVisibility(View.VISIBLE);
                    myhsurfaceview.setVisibility(View.GONE);
                    playImg.setImageBitmap(bmp);
                    playImgflag.setVisibility(View.GONE);
                    recodeTime.setText(DataUtil.formatDate("HH:mm:ss",videoTime));
                    setSeekBarUi();
                    break;
                case END:
                    playBackEnd();
                    break;

            }
        }
    };

    @Override
    public void CallBackGetStatus(String did, String resultPbuf, int cmd) {
        Log.e(TAG,"DID:" + did+
                " resultPbuf:" +resultPbuf+
                " cmd:" +cmd);
        // Only this command carries the card state; the record_sd_status value is parsed and sent
        // to mHandler as arg1. Integer.valueOf throws if that value is not a whole number.
        if (cmd==0x6001) {
            String status= MyStringUtils.spitValue(resultPbuf,"record_sd_status");
            Message msg=mHandler.obtainMessage(TF_STATUS);
            msg.arg1=Integer.valueOf(status);
            mHandler.sendMessage(msg);
        }
    }
}
