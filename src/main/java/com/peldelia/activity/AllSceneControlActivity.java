/*
 * Shows a grid of scene tiles, either for the one room named in the launching intent or for all
 * scenes, and sends a scene-execute command to the gateway when a tile is tapped. initData picks
 * the scene list from the database. It then either shows the empty notice or hands the list to
 * referenceData, which inflates one square tile per scene and colours its room strip from a
 * per-room colour cache. A tap runs sendControlCMD, which checks the scene's stored contents,
 * records the scene in model, sends the command and opens the execution window. Gateway replies
 * and timeouts arrive as messages on mHandler, and a deletion reply removes scenes and rebuilds
 * the grid through initData again.
 */
package com.peldelia.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.service.IRoomService;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.serviceImpl.SceneService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.widget.SceneExcuteWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_all_scene_control)
public class AllSceneControlActivity extends BaseActivity {
    private IRoomService service = new RoomService();
    private ISceneService sceneService = new SceneService();
    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.so)
    private ScrollView so;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.txt_no_find)
    private TextView noFind;
    @ViewInject(R.id.ll_no_find)
    private LinearLayout linearLayout;
    /**
     * Room whose scenes are listed; -1, the intent default, means no room filter, so all scenes
     * are loaded.
     */
    private int roomId;
    private LoadingDialog dialog;
    private Timer mCallTimer;
    /**
     * Last scene handed to the gateway by sendControlCMD; read when a message with what 0 arrives.
     */
    private SceneModel model;
    private List<SceneModel> stateList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initData();
    }

    public void initData(){
        roomId = getIntent().getIntExtra("roomId", -1);
        // Created on every initData call and kept open on outside touches; the timeout message
        // dismisses it.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "控制中....");
        dialog.setCanceledOnTouchOutside(false);
        String roomName = "";
        if(roomId != -1){
            // For a room, the title becomes the room name followed by the colon-scene string, and
            // only that room's scenes are fetched.
            roomName = (service.getRoomInfoById(db, roomId).getName());
            theme.setText(roomName + getString(R.string.colon_scene));
            stateList = sceneService.getAllSceneInfoByRoomId(db,roomId);
        }else{
            theme.setText(R.string.scene);
            stateList = sceneService.getAllSceneInfo(db);
        }
        // A null or empty list hides the scroll view and shows the no-scene notice instead of an
        // empty grid.
        if(stateList == null || stateList.size() == 0){
            so.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            noFind.setText(R.string.no_scene);
        }else{
            so.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            referenceData(stateList);
        }

    }
    /**
     * Width in pixels of the default display, used to size the grid tiles.
     */
    public int getWindowWidth(Activity activity){
        DisplayMetrics dm=new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;  //屏幕宽度（像素）
    }
    /**
     * Maps a room id to its "#RRGGBB" colour for as long as this activity lives, so every tile of
     * one room gets the same strip colour. Key -1 is shared by scenes with no room and by scenes
     * whose room id no longer resolves.
     */
    private HashMap<Integer,String> colorsMap = new HashMap<Integer, String>();
    private SceneExcuteWindow mSceneExcuteWindow;
    private void referenceData(List<SceneModel>lists){
        // Clears old tiles first, since initData runs again after scenes are deleted and would
        // otherwise add them twice.
        gridLayout.removeAllViewsInLayout();
        final int windowWidth = getWindowWidth(this);
        // Three tiles per row across the screen; on a 1080-pixel-wide display each tile is 360 by
        // 360 pixels.
        final int size = windowWidth / 3;
        for (final SceneModel sceneModel : lists) {
            LinearLayout o = (LinearLayout) LayoutInflater
                    .from(this).inflate(R.layout.scene_control_item, null);
            // Inflating with a null parent normally leaves no layout params, so the first branch
            // usually creates them; otherwise the existing ones are resized in place.
            AbsListView.LayoutParams para = (AbsListView.LayoutParams) o.getLayoutParams();
            if(para == null){
                o.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }else{
                para.height = size;
                para.width = size;
            }
            RelativeLayout rel_power =(RelativeLayout) o.findViewById(R.id.rel_power);
            TextView txt_name =(TextView) o.findViewById(R.id.txt_name);
            ImageView iv_info =(ImageView) o.findViewById(R.id.iv_info);
            TextView txt_room =(TextView) o.findViewById(R.id.txt_room);
            gridLayout.addView(o);
            rel_power.setTag(sceneModel);
            if (rel_power.getTag() == sceneModel) {
                txt_name.setText(sceneModel.getName());
                String color = null;
                // A negative room id means the scene has no room; a non-negative id whose room is
                // missing from the database is labelled the same way.
                if (sceneModel.getRoom_id() > -1) {
                    Room roomInfoById = service.getRoomInfoById(db, sceneModel.getRoom_id());
                    if(roomInfoById == null){
                        txt_room.setText(R.string.no_setting_data);
                        // A fresh colour is drawn every time but stored only when the key is new;
                        // after that the cached one replaces it, so the first tile of a key
                        // decides the colour.
                        color =  getRandColorCode();
                        if (!colorsMap.containsKey(-1)) {
                            colorsMap.put(-1, color);
                        } else {
                            color = colorsMap.get(-1);
                        }
                        iv_info.setBackgroundColor(Color.parseColor(color));
                    }else{
                        txt_room.setText(roomInfoById.getName());
                        // Room names longer than five characters are shrunk to text size 6 so they
                        // fit the small tile.
                        if (roomInfoById.getName().length() > 5) {
                            txt_room.setTextSize(6);
                        }
                        color = getRandColorCode();
                        if (!colorsMap.containsKey(sceneModel.getRoom_id())) {
                            colorsMap.put(sceneModel.getRoom_id(),color);
                        } else {
                            color = colorsMap.get(sceneModel.getRoom_id());
                        }
                        iv_info.setBackgroundColor(Color.parseColor(color));
                    }
                } else {
                    txt_room.setText(R.string.no_setting_data);
                    color =  getRandColorCode();
                    if (!colorsMap.containsKey(-1)) {
                        colorsMap.put(-1, color);
                    } else {
                        color = colorsMap.get(-1);
                    }
                    iv_info.setBackgroundColor(Color.parseColor(color));
                }
                // Each listener captures its own final sceneModel, so a tap executes the scene of
                // the tile that was touched.
                rel_power.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("AllSceneControlActivity",sceneModel.getName());
                        try {
                            sendControlCMD(sceneModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    private void sendControlCMD(SceneModel sceneModel) throws JSONException {
        List<SceneModelContent> sceneModelContents = sceneService.getAllSceneContentInfo(db, sceneModel);
        // Only scenes with device id -1 are checked against their stored contents; any other scene
        // goes straight to the gateway.
        if (sceneModel.getDevice_id() == -1) {
            if (sceneModelContents == null || sceneModelContents.isEmpty()) {
                showToast(getString(R.string.toast_no_execute_device_in_scene));
                return;
            }
            String nowStatus = "";
            // The loop keeps overwriting nowStatus, so only the last content entry's status
            // decides. An empty status is treated as the device being offline, and nothing is
            // sent.
            for (SceneModelContent sceneModelContent : sceneModelContents) {
                nowStatus = sceneModelContent.getDevice_status();
            }
            if (nowStatus.equals("")) {
                showToast(getString(R.string.toast_current_device_offline));
                return;
            }
        }
        // Stored before sending so the reply handler can refer to the scene the response belongs
        // to.
        this.model = sceneModel;
        // userTel, config and gwToken are not declared here and come from the base activity;
        // MsgTool supplies a new message id for each command.
        sceneService.cmd_gateway_scene_exe(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, sceneModel);

        //发送场景执行命令后，立即弹出状态窗口(无论网关是否回复成功，都一直弹出框。)
        showExeDialog(sceneModel);
    }

    private void showExeDialog(SceneModel sceneModel) {
        View inflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.scene_exe_window, null);
        // The window spans the screen width, wraps its content height and is given the scene being
        // run.
        mSceneExcuteWindow = new SceneExcuteWindow(this, inflate
                , LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, sceneModel);
        mSceneExcuteWindow.setFocusable(true);
        mSceneExcuteWindow.setOutsideTouchable(true);
        mSceneExcuteWindow.setBackgroundDrawable(new BitmapDrawable());
        // Opens directly below the title view with no offset.
        mSceneExcuteWindow.showAsDropDown(theme, 0, 0);
    }

    @Event({R.id.press_back})
    private void Click(View v){
        switch (v.getId()){
            case R.id.press_back:
                finishActivity();
                break;
        }
    }


    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 is a control reply, 1 the timeout posted by addCallTimer and 10 a
            // scene-deletion reply; any other code only reaches the base handler.
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 0) {
                        int deviceId = msg.arg2;
                        int sceneId = model.getId();
                    } else {
                        showToast(getString(R.string.toast_control_failed));
                    }
                    break;
                case 1:
                    dialog.dismiss();
                    showToast(getString(R.string.toast_response_overtime));
                    break;
                case 10:
                    // On success obj carries the ids of scenes to delete locally, after which the
                    // grid is rebuilt; a non-zero arg1 goes to checkStatus.
                    if (msg.arg1 == 0) {
                        List<Integer> deleteIds = (List<Integer>) msg.obj;
                        for (Integer deleteId : deleteIds) {
                            sceneService.deleteSceneInfo(db, deleteId);
                        }
                        initData();
                    } else {
                        checkStatus(msg.arg1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fires once after 8000 ms on the timer's own thread and posts what 1 to mHandler, which shows
     * the overtime toast on the main thread. removeCallTimer cancels it before it fires.
     */
    protected void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                // onDestroy nulls mHandler, so a task firing after destruction skips sending.
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8000);
    }

    public void removeCallTimer() {
        // Nulling the field makes repeat calls do nothing.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer first, then clears queued messages, then drops the handler reference,
        // so pending timeouts and replies are dropped before the activity goes.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /**
     * Each channel is a random 0–255 value turned into upper-case hex and padded to two digits.
     * For example, 10, 255 and 60 give "0A", "FF" and "3C", and the code "#0AFF3C", the
     * seven-character form Color.parseColor accepts.
     */
    public static String getRandColorCode(){
        String r,g,b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        r = r.length() ==1 ? "0" + r : r ;
        g = g.length() ==1 ? "0" + g : g ;
        b = b.length() ==1 ? "0" + b : b ;

        return "#"+r+g+b;
    }
}
