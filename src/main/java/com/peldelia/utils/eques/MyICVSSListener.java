/*
 * Receives JSON messages from the ICVSS SDK socket and routes them by their "method" field. An
 * incoming "call" either opens the incoming-call screen or posts a close-video event. "filetrans"
 * posts a preview-picture event. "login" either records the cat-eye login result or requests the
 * device list. Any other message is posted as a CatBus event and also sent to the current screen's
 * handler when that screen is one of the peephole screens. State is shared through static fields
 * of other classes, and the lazily created listener keeps only the time of the last accepted call.
 */
package com.peldelia.utils.eques;

import com.belsalin.iot.iot_library.cat.bean.bus.CatBus;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.eques.icvss.api.ICVSSListener;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.ActivityUtil;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.DeviceEditTwoActivity;
import com.peldelia.activity.eques.AddPeepHoleActivity;
import com.peldelia.activity.eques.BodySenseSettingActivity;
import com.peldelia.activity.eques.EquesPeepHoleListActivity;
import com.peldelia.activity.eques.InComingCallsActivity;
import com.peldelia.activity.eques.PeepHoleHomeActivity;
import com.peldelia.activity.eques.PeepHoleSettingActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.peldelia.bean.EventBusModel.CloseVideo;
import com.peldelia.bean.EventBusModel.DoorRingImgReceviecd;
import com.peldelia.utils.SharedPreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyICVSSListener implements ICVSSListener {

    private static MyICVSSListener instance;

    /**
     * Time in milliseconds of the last accepted "open" call; because it starts at 0, the first
     * open always passes the two-second check.
     */
    private long lastTime;

    private MyICVSSListener() {
    }

    /**
     * Every caller gets one shared listener, and with it one lastTime.
     */
    public static MyICVSSListener getInstance() {
        if (instance == null)
            instance = new MyICVSSListener();
        return instance;
    }

    @Override
    public void onMeaasgeResponse(JSONObject receivedJson) {
        //接收到socket通信的通知
        if (receivedJson == null) {
            return;
        }
        L.i("receivedJson==" + receivedJson.toString());
        // Built up front but delivered only in the final branch, to the current screen's handler;
        // what stays 0 except for the device-edit screen.
        Message msg = new Message();
        msg.obj = receivedJson;
        msg.what = 0;
        String method = receivedJson.optString("method");
        if ("call".equals(method)) {// 接收到呼叫
            // The receiveRing preference defaults to true; when it is false, both open and close
            // call messages are dropped.
            boolean isInCall = SharedPreferenceHelper.getInstance(AppContext.getInstance(), "userInfo").getBoolean("receiveRing",true);
            if(isInCall){
                String uid = receivedJson.optString("from");
                String sid = receivedJson.optString("sid");
                String state = receivedJson.optString("state");
                // optString gives an empty string for a missing state, which matches neither
                // branch.
                if (state.equals("close")) {//关闭呼叫当前关闭视频，
                    CloseVideo closeVideo = new CloseVideo();
                    closeVideo.setUid(uid);
                    closeVideo.setSid(sid);
                    EventBus.getDefault().post(closeVideo);
                } else if (state.equals("open")) {
                    long l = System.currentTimeMillis();
                    // Debounces repeated opens: with lastTime 10000, an open at 11500 (gap 1500)
                    // is ignored and lastTime stays, so one at 12100 (gap 2100) goes through.
                    if(l-lastTime>1000*2){//如果两次接收的时间间隔大于2秒
                        Activity currentActivity = BaseActivity.mCurrentActivity;
                        // Falls back to the main tab screen when no BaseActivity is current.
                        if (currentActivity == null) {
                            currentActivity = AppContext.getInstance().getActivity(MainTabActivity.class);
                        }
                        if (currentActivity != null) {
                            Intent intent = new Intent(currentActivity, InComingCallsActivity.class);

                            intent.putExtra("inComingSid", sid);
                            intent.putExtra("inComingUid", uid);
                            intent.putExtra("inComingBid", uid);//和Uid 一样
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            currentActivity.startActivity(intent);
                        }
                        // Updated even when no activity was found, so a call that showed nothing
                        // still blocks another open for two seconds.
                        lastTime = l;
                    }
                }
            }


        } else if ("filetrans".equals(method)) {
            String fid = receivedJson.optString("fid");
            DoorRingImgReceviecd imgReceviecd = new DoorRingImgReceviecd();
            imgReceviecd.setAction("eventBusActionInComingCallPreviewPic");
            imgReceviecd.setInComingCallPicFid(fid);

            EventBus.getDefault().post(imgReceviecd);
        } else if ("login".equals(method)) {
            // A loginFlag of 1 marks a login reply to be recorded; the flag is reset first, so
            // only one reply is taken each time it is set, and any other login message asks for
            // the device list instead.
            if (ActivityUtil.loginFlag == 1) {
                ActivityUtil.loginFlag = 0;
                try {
                    L.i("cateyelogin result==" + receivedJson);
                    // Code 4000 counts as success; a missing or non-integer code throws and is
                    // only logged, which leaves the login state as it was while loginFlag is
                    // already 0.
                    if(receivedJson.getInt("code")!= 4000){
                        L.i("\u767b\u5f55\u732b\u773c\u5931\u8d25");
                        RequestDatas.isCateyeLogin = false;
                        ActivityUtil.cateyeLoginKey = "";
                    }else{
                        RequestDatas.isCateyeLogin = true;
                        L.i("\u767b\u5f55\u732b\u773c\u6210\u529f");
                        // The login key is derived from the house id that is current when the
                        // reply arrives.
                        ActivityUtil.cateyeLoginKey = HomeLinkSDKInit.getCurrentBrcHouseId(RequestDatas.getCurrentHouseId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                BaseActivity.icvss.equesGetDeviceList();

            }
        } else {
            // The IoT library's peephole screens take the same messages as CatBus events.
            CatBus catBus = new CatBus();
            catBus.setMsg(receivedJson);
            EventBus.getDefault().post(catBus);
            // Only the listed screen types get the raw message on their handler; any other screen
            // gets just the CatBus event.
            if (BaseActivity.mCurrentActivity != null && !BaseActivity.mCurrentActivity.isDestroyed()) {
                if (BaseActivity.mCurrentActivity instanceof PeepHoleHomeActivity) {
                    ((PeepHoleHomeActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof EquesPeepHoleListActivity) {
                    ((EquesPeepHoleListActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof PeepHoleSettingActivity) {
                    ((PeepHoleSettingActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof BodySenseSettingActivity) {
                    ((BodySenseSettingActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                }else if(BaseActivity.mCurrentActivity instanceof AddPeepHoleActivity){
                    ((AddPeepHoleActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof VideoCallActivity) {
                    ((VideoCallActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                }else if(BaseActivity.mCurrentActivity instanceof InComingCallsActivity){
                    ((InComingCallsActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                }else if(BaseActivity.mCurrentActivity instanceof DeviceEditTwoActivity){
                    // The device-edit screen's handler sees what 110 rather than 0.
                    msg.what = 110;
                    ((DeviceEditTwoActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                }

            }
        }
    }

    /**
     * Ping results and disconnects arrive here but trigger nothing.
     */
    @Override
    public void onPingPong(int arg0) {
        //与sdk内服务器PingPong的结果通知
    }

    @Override
    public void onDisconnect(int arg0) {
        //与sdk内服务器失去连接的通知
    }
}
