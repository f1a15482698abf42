/*
 * Shows an incoming doorbell call from a cat-eye device and lets the user answer or hang up. Live
 * video is streamed through an EZPlayer onto the SurfaceView, and a looping ring starts once the
 * first frame plays. The surface callback starts playback, and the player's Handler reacts to the
 * result messages. Hang-up clicks, the 60-second timeout and the screen-off receiver all go
 * through onBackPressed, which sends the call status and then releases the ring and the player.
 * The flags isAnswer, isTalking, isFirstIn and timeUp are shared by these paths; they choose the
 * button icons and whether a status request is sent.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.cat.bean.CateyeBean;
import com.belsalin.iot.iot_library.cat.utils.HeaderHelper;
import com.belsalin.iot.iot_library.cat.utils.HttpServiceApi;
import com.belsalin.iot.iot_library.fragment.HouseFragment;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.net.NetUtil;
import com.belsalin.iot.net.RetrofitServerClient;
import com.belsalin.iot.net.RxScheduler;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 萤石猫眼发起呼叫
 */
public class YingshiCateyeCallActivity extends BaseActivity{

    @BindView(R2.id.nameTV)
    TextView nameTV;
    @BindView(R2.id.videoSV)
    SurfaceView videoSV;
    @BindView(R2.id.leftBT)
    ImageView leftBT;
    @BindView(R2.id.rightBT)
    ImageView rightBT;
    @BindView(R2.id.statusTV)
    TextView statusTV;

    /**
     * Looping ring tone. It is set to null after stopRingPlay releases it, so later calls skip it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holds only the 60-second auto-hangup runnable, so removing all its callbacks cancels exactly
     * that timeout.
     */
    private Handler ringHandler;
    /**
     * isFirstIn limits the ring and audio setup to the first play-success message.
     */
    private boolean isAnswer, isTalking, isSouncOpen, isFirstIn = true;
    /**
     * timeUp is set only by the timeout and suppresses the status request. isChangeStatus turns
     * true after a request succeeds, and then blocks any further request.
     */
    private boolean isPlaying, isChangeStatus, timeUp;
    private EZPlayer player;
    private CateyeBean cateyeBean;
    /**
     * An empty or absent callingId means no status request is ever sent.
     */
    private String callingId;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private ScreenReceiver receiver;
    private HttpServiceApi httpServiceApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingshi_cateye_call);
        initView();
    }

    /**
     * Playback is started only from surfaceCreated, so the player is given the holder of a surface
     * that already exists.
     */
    private void initView() {
        receiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, filter);

        // Precondition: the intent must carry cateyeBean, because its nick and device fields are
        // read at once.
        cateyeBean = getIntent().getParcelableExtra("cateyeBean");
        callingId = getIntent().getStringExtra("callingId");
        nameTV.setText(cateyeBean.getNick() + "");
        httpServiceApi = RetrofitServerClient.getInstance().retrofit("https://api-host.example").create(HttpServiceApi.class);
        // The ring is prepared here but only started in the play-success branch, so it never
        // sounds before the video does.
        mediaPlayer = MediaPlayer.create(this, R.raw.cateye_ring);
        mediaPlayer.setLooping(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringHandler = new Handler();

        player = EZOpenSDK.getInstance().createPlayer(cateyeBean.getDeviceId(), 1);
        player.setPlayVerifyCode(cateyeBean.getVerifyCode());
        surfaceHolder = videoSV.getHolder();

        // The no-argument Handler binds to the looper of the thread running onCreate (the main
        // thread), so this code may update views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                L.i("what==" + msg.what);
                switch (msg.what) {
                    // play success
                    case 102:
                        // On the first success, if the call is still unanswered, the ring starts
                        // and a 60000 ms timeout is scheduled that sets timeUp and hangs up. The
                        // speaker and talk are also turned off, so only the ring is heard. If the
                        // user answered before the first frame, the audio set up by answering is
                        // left alone.
                        if (isFirstIn) {
                            L.i("播放成功");
                            isPlaying = true;
                            if (!isAnswer && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                                mediaPlayer.start();
                                L.i("AAAAAAAAAAA==" + mediaPlayer.isPlaying());
                                ringHandler.postDelayed(() -> {
                                    L.i("countdown time up...");
                                    timeUp = true;
                                    onBackPressed();
                                }, 60 * 1000);
                            }
                            if (!isAnswer) {
                                changeSpeaker(false);
                                talk(false);
                            }
                            isFirstIn = false;
                        }
                        break;
                    // play failed
                    case 103:
                        // For the listed error codes the SDK description is replaced by a fixed
                        // local message; any other code keeps the description from the SDK.
                        ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                        int iErrCode = errorInfo.errorCode;
                        String moduleCode = errorInfo.moduleCode;
                        String errorDesc = errorInfo.description;
                        String solution = errorInfo.sulution;
                        L.i("play error==" + iErrCode + " " + moduleCode + " " + errorDesc + " " + solution);
                        switch (iErrCode) {
                            case 400034:
                                errorDesc = "取流超时，刷新重试";
                                break;
                            case 396519:
                            case 396520:
                                errorDesc = "设备推流链路网络不稳定";
                                break;
                            default:
                                break;
                        }
                        isPlaying = false;
                        L.t(YingshiCateyeCallActivity.this, errorDesc + "");
                        break;
                    // msg.obj is read as "width:height"; for example "1280:720" gives 1280 and
                    // 720. The values are only logged, and a malformed string is caught.
                    case 134:
                        try {
                            String data = (String) msg.obj;
                            String size[] = data.split(":");
                            int mVideoWidth = Integer.parseInt(size[0]);
                            int mVideoHeight = Integer.parseInt(size[1]);
                            L.i("mVideoWidth==" + mVideoWidth + "  mVideoHeight==" + mVideoHeight);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // The handler is attached before surfaceCreated calls startRealPlay, so result messages
        // from that playback reach it.
        player.setHandler(handler);

        // Draws the unanswered layout before any playback result arrives.
        changeUI();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                player.setSurfaceHold(YingshiCateyeCallActivity.this.surfaceHolder);
                player.startRealPlay();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });
    }

    /**
     * Before answering, left is hang up and right is answer. After answering, left is a mic toggle
     * showing isTalking and right is hang up. onViewClicked splits on isAnswer the same way, so
     * each icon matches its action.
     */
    private void changeUI() {
        if (isAnswer) {
            if (isTalking) {
                leftBT.setImageResource(R.mipmap.mic_on_1);
            } else {
                leftBT.setImageResource(R.mipmap.mic_off);
            }
            rightBT.setImageResource(R.mipmap.hangup);
            statusTV.setText("通话中");
        } else {
            leftBT.setImageResource(R.mipmap.hangup);
            rightBT.setImageResource(R.mipmap.answer);
            statusTV.setText("有人按门铃");
        }
    }

    /**
     * Does nothing once the player has been released and set to null.
     */
    private void changeSpeaker(boolean isOpen) {
        if (player != null) {
            if (isOpen) {
                player.openSound();
            } else {
                player.closeSound();
            }
            isSouncOpen = isOpen;
        }
    }

    /**
     * Records isTalking and redraws, so the left icon follows the talk state. Does nothing after
     * the player is released.
     */
    private void talk(boolean isChecked) {
        if (player != null) {
            if (isChecked) {
                player.startVoiceTalk();
            } else {
                player.stopVoiceTalk();
            }
            isTalking = isChecked;
            changeUI();
        }
    }

    /**
     * Releases the ring only while it is playing; onDestroy releases a ring that was never
     * started.
     */
    private void stopRingPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Appends callingId to the request path. A failure is only logged and leaves isChangeStatus
     * false, so a later call can send the request again.
     */
    private void changeDoorbellStatus() {
        L.i("callingId===" + callingId + "   isChangeStatus==" + isChangeStatus);
        if (!TextUtils.isEmpty(callingId) && !isChangeStatus) {
            httpServiceApi.changeDoorbellStatus(HeaderHelper.getBrcHeader(), "/homecenter/api/home/fluorite/call/log/status/" + callingId)
                    .map(NetUtil::apiExceptionCheck)
                    .compose(RxScheduler.ObservableIoMainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(Object o) {
                            isChangeStatus = true;
                            L.i("changeDoorbellStatus success...");
                        }

                        @Override
                        public void onError(Throwable e) {
                            L.i("onError...");
                        }

                        @Override
                        public void onComplete() {
                            L.i("onComplete...");
                        }
                    });
        }
    }

    /**
     * A timeout skips the status request and only tears down, so an unanswered call that timed out
     * keeps its server status.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!timeUp) changeDoorbellStatus();
        stopRingAndReleasePlayer();
    }

    /**
     * This can run twice (from onBackPressed and then onDestroy) because each resource is checked
     * first and nulled after release.
     */
    private void stopRingAndReleasePlayer() {
        if (ringHandler != null) {
            ringHandler.removeCallbacksAndMessages(null);
        }
        stopRingPlay();
        if (player != null) {
            player.stopRealPlay();
            player.release();
            player = null;
        }
    }

    /**
     * Clears the static HouseFragment.isCateyeCallOn flag, frees anything not released yet, and
     * unregisters the receiver registered in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HouseFragment.isCateyeCallOn = false;
        stopRingAndReleasePlayer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Turning the screen off hangs up the call the same way a back press does.
     */
    class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                onBackPressed();
            }
        }
    }

    /**
     * Unanswered: left hangs up; right answers by opening the speaker and starting talk, fading
     * both buttons in over 200 ms, stopping the ring, cancelling the timeout and sending the
     * status. Answered: left toggles the mic and right hangs up.
     */
    @OnClick({R2.id.leftBT, R2.id.rightBT})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.leftBT) {
            if (isAnswer) {
                talk(!isTalking);
            } else {
                onBackPressed();
            }
        } else if (id == R.id.rightBT) {
            if (isAnswer) {
                onBackPressed();
            } else {
                // isAnswer must be set before talk(true), because talk calls changeUI, which then
                // draws the answered layout.
                isAnswer = true;
                changeSpeaker(true);
                talk(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(200);
                leftBT.startAnimation(alphaAnimation);
                rightBT.startAnimation(alphaAnimation);
                stopRingPlay();
                // Cancels the 60-second timeout so an answered call is not hung up when it fires.
                ringHandler.removeCallbacksAndMessages(null);
                // On answer the status is sent here. After it succeeds, isChangeStatus stops the
                // later hang-up from sending it again.
                changeDoorbellStatus();
            }
        }
    }
}
