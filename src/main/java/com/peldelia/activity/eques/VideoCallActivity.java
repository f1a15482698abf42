/*
 * Opens an Eques call once both the peephole's uid and the SurfaceView's surface are known. A call
 * started from a push may lack the uid, so the device list is requested first and the uid is taken
 * from mHandler's reply. Talking, muting and the audio switches all depend on callId, which stays
 * null until the call opens and is cleared when it closes. The door button either sends an open
 * command to a gateway lock and watches mHandler's state updates for "on", or opens the cloud lock
 * list. A CloseVideo carrying this call's id ends the screen.
 */
package com.peldelia.activity.eques;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.preference.PreferencesUtils;
import com.belsalin.iot.iot_library.cat.utils.FileUtils;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.util.DeviceUtil;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.doorlock.BaiweiDoorLockListActivity;
import com.peldelia.activity.doorlock.DoorLockHomeActivity;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.DoorModel;
import com.peldelia.bean.EventBusModel.CloseVideo;
import com.peldelia.bean.eques.PeepHoleBean;
import com.peldelia.bean.eques.PeepHoleListResponse;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.utils.MsgTool;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Video (or voice) call with a doorbell/peephole: shows the picture, hold-to-talk, mute, snapshot
 * and opening the door linked to the peephole. Started with "uid", "callHasVideo", "name"/"bean"
 * and "fromPush".
 */
public class VideoCallActivity extends BaseActivity {
    SurfaceView surfaceView;
    Button btnSoundSwitch;
    Button btnMute;

    /**
     * Set when the SurfaceView's surface is created; openCall does nothing before that.
     */
    private Surface surface;
    /**
     * Non-null only while a call is open; every close path clears or checks it, so equesCloseCall
     * runs once per call.
     */
    private String callId;
    private String uid;
    /**
     * The peephole serial, taken from the "bean" extra's name or else the "name" extra; it is
     * matched against the device list, names the snapshot folder and finds the bound lock.
     */
    private String peepHoleSn;
    private boolean isMuteFlag;
    private AudioManager audioManager;
    /**
     * Set after an open command and cleared once a state update shows the lock open, so the toast
     * appears only once.
     */
    private DoorModel doorModel;

    /** what 0: an Eques reply (JSONObject); 1000: gateway device states (the door opened). */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                JSONObject obj = (JSONObject) msg.obj;
                // A call from a push has no uid yet: it is taken from the device list by the peephole's serial.
                if ("bdylist".equals(obj.optString("method")) && TextUtils.isEmpty(uid)) {
                    // The whole reply is parsed with fastjson into the list response.
                    PeepHoleListResponse resp = JSON.parseObject(obj.toString(), PeepHoleListResponse.class);
                    if (resp.getOnlines() != null) {
                        for (PeepHoleListResponse.OnlinesBean online : resp.getOnlines()) {
                            // Serials are compared without regard to case; the matching entry's
                            // bid becomes the uid.
                            if (online.getNid().equalsIgnoreCase(peepHoleSn)) {
                                uid = online.getBid();
                                openCall();
                                return;
                            }
                        }
                    }
                    // Reached when the list is empty or has no match; the screen closes after the
                    // toast.
                    showToast(R.string.toast_device_offline);
                    onBackPressed();
                }
            } else if (msg.what == 1000 && doorModel != null) {
                // msg.obj maps device ids to their latest models; only the entry for the
                // remembered lock is read.
                DeviceModel state = ((ArrayMap<Integer, DeviceModel>) msg.obj).get(doorModel.getDevice_id());
                if (state instanceof DoorModel && "on".equals(((DoorModel) state).getState())) {
                    showToast(R.string.door_opened);
                    doorModel = null;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Shows over the lock screen and keeps the screen on, so a call from a push can be
        // answered at once.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PeepHoleBean bean = (PeepHoleBean) getIntent().getSerializableExtra("bean");
        peepHoleSn = bean != null ? bean.getName() : getIntent().getStringExtra("name");
        uid = getIntent().getStringExtra("uid");
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Loudspeaker is on by default; talk turns it off only while the button is held.
        audioManager.setSpeakerphoneOn(true);
        btnSoundSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    talk(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    talk(false);
                }
                // Returning true keeps the touch stream, so the ACTION_UP that stops talking
                // arrives here.
                return true;
            }
        });
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder.getSurface();
                // Without a uid, the call waits for the device list reply handled in mHandler.
                if (TextUtils.isEmpty(uid)) {
                    icvss.equesGetDeviceList();
                } else {
                    openCall();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    private void openCall() {
        if (!TextUtils.isEmpty(uid) && surface != null) {
            // The third argument is the negated "callHasVideo" extra, which defaults to true.
            callId = icvss.equesOpenCall(uid, surface, !getIntent().getBooleanExtra("callHasVideo", true));
        }
    }

    /** Hold to talk: the microphone is on and the speaker off while the button is pressed. */
    private void talk(boolean isTalk) {
        btnSoundSwitch.setText(isTalk ? R.string.release_to_stop : R.string.hold_to_talk);
        if (callId != null) {
            icvss.equesAudioRecordEnable(isTalk, callId);
            // Playback is off while talking and while muted: releasing the button while muted
            // keeps it off.
            icvss.equesAudioPlayEnable(!isTalk && !isMuteFlag, callId);
        }
        audioManager.setSpeakerphoneOn(!isTalk);
    }

    public void mute() {
        // Does nothing until a call is open.
        if (callId == null) return;
        isMuteFlag = !isMuteFlag;
        icvss.equesAudioPlayEnable(!isMuteFlag, callId);
        btnMute.setText(isMuteFlag ? R.string.release_mode : R.string.mute_mode);
    }

    /** Saves a snapshot under DingDong/<serial>/<time>.jpg. */
    public void capture() {
        File dir = new File(FileUtils.getRootFilePath() + "DingDong/" + peepHoleSn);
        // Goes on only if the folder exists or could be created.
        if (dir.isDirectory() || dir.mkdirs()) {
            String fileName = dir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
            icvss.equesSnapCapture(5, fileName);
            // The toast names the file right after the capture call.
            showToast(getString(R.string.toast_captrue_success) + fileName);
        } else {
            showToast(R.string.toast_captrue_failed);
        }
    }

    /**
     * Security mode 1001 (default) opens the gateway lock bound to this peephole, or the lock screen
     * when none is bound; 1002 opens a cloud lock by password.
     */
    public void doorLock() {
        // Read from the "security_mode_state" preferences; a mode other than 1001 or 1002 does
        // nothing.
        int mode = new PreferencesUtils(this, "security_mode_state").getInt("security_mode_state", 1001);
        if (mode == 1001) {
            try {
                // Finds the first device whose bind_cateye equals this peephole's serial; its live
                // state comes from the shared state map.
                DeviceModel bound = db.selector(DeviceModel.class).where("bind_cateye", "=", peepHoleSn).findFirst();
                DeviceModel state = bound == null ? null : BaseActivity.getStateMap().get(bound.getDevice_id());
                // With no bound lock, or a state that is not a DoorModel, the lock home screen
                // opens instead.
                if (!(state instanceof DoorModel)) {
                    startActivity(new Intent(this, DoorLockHomeActivity.class));
                } else if ("offline".equals(((DoorModel) state).getState())) {
                    showToast(R.string.toast_device_offline);
                } else {
                    // Kept so that mHandler's what 1000 can report when this lock turns "on".
                    doorModel = (DoorModel) state;
                    DeviceState dState = new DeviceState();
                    dState.setDeviceId(doorModel.getDevice_id());
                    dState.setDeviceStatus(new JSONObject().put("state", "on"));
                    new ControlMgmtService().cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, dState);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mode == 1002) {
            DeviceUtil.openBaiweiDoor(new DeviceUtil.LockHandler() {
                @Override
                public void noLock() {
                    // The toast goes through runOnUiThread, so it is shown even if noLock is
                    // called on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.toast_no_door_lock);
                        }
                    });
                }

                @Override
                public void oneLock(Device device) {
                    ArrayList<Device> locks = new ArrayList<>();
                    // A single lock is wrapped in a list, so one lock and several locks open the
                    // same list screen.
                    locks.add(device);
                    oneMoreLocks(locks);
                }

                @Override
                public void oneMoreLocks(ArrayList<Device> locks) {
                    startActivity(new Intent(VideoCallActivity.this, BaiweiDoorLockListActivity.class).putParcelableArrayListExtra("devices", locks));
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVideo(CloseVideo closeVideo) {
        // Only a CloseVideo whose sid equals this call's id ends the screen; all others are
        // ignored.
        if (closeVideo.getSid() != null && closeVideo.getSid().equals(callId)) {
            // Cleared first so onBackPressed does not close the already-ended call again.
            callId = null;
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (callId != null) {
            icvss.equesCloseCall(callId);
            callId = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (callId != null) {
            icvss.equesCloseCall(callId);
        }
        // Turns off the loudspeaker that onCreate turned on.
        audioManager.setSpeakerphoneOn(false);
        EventBus.getDefault().unregister(this);
        // Drops pending messages so none run against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
