/*
 * Screen that shows one room's power outlets and ZigbeeDO output devices as a three-column grid of
 * tiles. Tapping a tile toggles the device, and mains outlets also get an info button. onCreate
 * reads the room id and the device sort list from the intent, draws what BaseActivity's shared
 * state map already holds for the room, and asks for the state of any devices the map lacks.
 * Replies arrive on mHandler: state lists are merged into the shared map and redrawn, and control
 * replies are redrawn from the map they carry. An 8-second Timer posts a timeout unless a reply
 * cancels it first, and the loading dialog and timer are shared by all toggles.
 */
package com.peldelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.PowerModel;
import com.peldelia.bean.Room;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.bean.ZigbeeDOModel;
import com.peldelia.service.IControlMgmtService;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_power_control)
public class PowerControlActivity extends BaseActivity {

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    /**
     * Timeout for the latest control command; null when none is pending or after removeCallTimer.
     */
    private Timer mCallTimer;
    /**
     * Room to show, or -1 when the intent has no roomId. With -1 the title is left as the layout
     * sets it.
     */
    private int roomId;
    private IRoomService service = new RoomService();
    private List<DeviceModel> list = new ArrayList<DeviceModel>();
    /**
     * Shared device-state map from BaseActivity, keyed by device id. It is read again from
     * BaseActivity on every updateUI.
     */
    private ArrayMap<Integer, DeviceModel> stateMap;
    private IControlMgmtService mservice = new ControlMgmtService();

    /**
     * Collects DeviceState replies across messages with what 100 until a message whose arg2 is 1
     * merges them into the shared map.
     */
    private List<DeviceState> stateList = new ArrayList<DeviceState>();
    /**
     * Devices of the room passed in by the previous screen. They are used only to find ids that
     * have no known state.
     */
    private List<RoomDeviceSort> powerSort = new ArrayList<RoomDeviceSort>();
    private DbManager db;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initData();
    }

    public void initData() {
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        roomId = getIntent().getIntExtra("roomId", -1);//intent传来的房间id
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "控制中....");
        dialog.setCanceledOnTouchOutside(false);//屏蔽掉dialog默认的点击消失功能
        // The title is set only when a room id was passed. If the room is not found in the
        // database, the plain power-supply title is used.
        if (roomId != -1) {
            // 根据roomId，查询房间名
            Room room = service.getRoomInfoById(db, roomId);
            if (room != null) {
                String roomName = room.getName();
                theme.setText(roomName + ":" + this.getString(R.string.power_supply));
            } else {
                theme.setText(this.getString(R.string.power_supply));
            }
        }

        stateMap = BaseActivity.getStateMap();
        // The intent must carry this list, because the loop below iterates over it directly.
        powerSort = getIntent().getParcelableArrayListExtra("powerSort");//获取从上一页的设备数据
        List<Integer> order = new ArrayList<>();
        for (RoomDeviceSort dev : powerSort) {
            int deviceId = dev.getDeviceId();
            //  如果在stateMap中没有取到状态，说明从来没有获取
            if (stateMap.get(deviceId) == null) {
                order.add(deviceId);//所有需要获取设备的集合
            }
        }
        // Draws at once from the states already known, so the grid is filled while missing states
        // are still being fetched.
        updateUI();
        // Only ids absent from the map are requested. For example, sort ids 3, 5 and 8 with 5
        // already known send [3, 8], and nothing is sent when every id is known.
        if (order.size() > 0) {
            try {
                this.mservice.cmd_gateway_device_state_get_Id(MsgTool.buildMsgId(),
                        this.userTel, config.getCurrentSn(), this.gwToken, order);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据设备状态刷新界面
     */
    private void updateUI() {
        stateMap = BaseActivity.getStateMap();
        // Skips redrawing entirely when the map is null or empty, so the grid keeps its previous
        // tiles.
        if (stateMap != null && stateMap.size() > 0) {
            list.clear();
            for (int i = 0; i < stateMap.size(); i++) {
                DeviceModel powerModel = stateMap.valueAt(i);
                // Keeps only outlets and ZigbeeDO devices whose room matches; other device types
                // in the same room are left out.
                if (powerModel.getRoom_id() == roomId) {//判断设备的房间id等于上一页传过的roomid
                    if (powerModel instanceof PowerModel) {
                        list.add(powerModel);
                    }else if(powerModel instanceof ZigbeeDOModel){
                        list.add(powerModel);
                    }
                }
            }
            referenceData(list);//传入设备的集合
        }
    }

    public int getWindowWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    /**
     * Rebuilds the grid from scratch. Each device gets a freshly inflated tile sized to a third of
     * the window width, so a 1080 px wide window gives 360 by 360 tiles.
     */
    private void referenceData(List<DeviceModel> power_list) {
        //刷新视图
        gridLayout.removeAllViewsInLayout();
        //移除所有子视图
        int width = getWindowWidth(PowerControlActivity.this);
        int itemWidth = width / 3;

        for (final DeviceModel device : power_list) {
            // 传入LayoutInflater的是上下文，inflate的第一个参数是要用的布局文件,第二个参数是父布局
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.power_control_item, null);
            // The tile is inflated without a parent, so it usually has no params and gets new
            // square ones; if it does have params, they are resized in place.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) linearLayout.getLayoutParams();
            if(layoutParams == null) {
                linearLayout.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            }else{
                layoutParams.height = itemWidth;
                layoutParams.width = itemWidth;
            }
            RelativeLayout rel_power = (RelativeLayout) linearLayout.findViewById(R.id.rel_power);
            ImageView iv_state = (ImageView) linearLayout.findViewById(R.id.iv_state);
            TextView txt_name = (TextView) linearLayout.findViewById(R.id.txt_name);
            TextView power_count = (TextView) linearLayout.findViewById(R.id.power_count);
            final ImageView iv_info = (ImageView) linearLayout.findViewById(R.id.iv_info);

            iv_state.setTag(device);
            gridLayout.addView(linearLayout);
            if (iv_state.getTag().equals(device)) {
                txt_name.setText(device.getDevice_name());
                String state = "";
                //在当前activity只处理插座和ZigbeeDO两种设备的信息
                if (device instanceof PowerModel) {
                    // Outlet power is divided by 1000 for display, so 1500 shows as 1.5kW. An
                    // offline outlet shows 0kW, and a null power leaves the text as inflated.
                    state = ((PowerModel) device).getState();
                    if (!state.equals("offline")) {
                        Integer power = ((PowerModel) device).getPower();
                        if (power != null) {
                            double count = Double.valueOf(power) / 1000;//电量显示
                            power_count.setText(count + "kW");
                        }
                    }else {
                        power_count.setText("0kW");
                    }
                }else if (device instanceof ZigbeeDOModel) {
                    // ZigbeeDO devices carry no power reading, so their power text is cleared.
                    state = ((ZigbeeDOModel) device).getState();
                    power_count.setText("");
                }
                // Any state other than "on", including "offline", shows the off image.
                if (state.equals("on")) {
                    iv_state.setBackgroundResource(R.mipmap.power_ton);//设置开关状态的图片
                } else {
                    iv_state.setBackgroundResource(R.mipmap.power_off);//设置开关状态的图片
                }

                // Only the product type "Mains Power Outlet" shows the info button and the power
                // text. Other types keep the visibility set in the tile layout.
                if (device.getProduct_type().equals("Mains Power Outlet")){
                    iv_info.setVisibility(View.VISIBLE);
                    power_count.setVisibility(View.VISIBLE);
                }
                iv_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 向CC发控制命令
                        try {
                            sendControlCMD(device);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Opens ElectricQuantityActivity with this tile's device model as the "power"
                // extra.
                iv_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mCurrentActivity, ElectricQuantityActivity.class);
                        intent.putExtra("power", device);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Sends the opposite of the current state: "on" becomes "off", and anything else becomes "on",
     * including the empty state of other device types. An offline device only gets a toast, and
     * nothing is sent.
     */
    private void sendControlCMD(DeviceModel devModel) throws JSONException {
        String state = "";

        if (devModel instanceof PowerModel) {
            state = ((PowerModel) devModel).getState();
        }else if (devModel instanceof ZigbeeDOModel) {
            state = ((ZigbeeDOModel) devModel).getState();
        }

        if (state.equals("offline")) {
            showToast(R.string.toast_device_offline);
            return;
        }
        JSONObject deviceStatus = new JSONObject();

        if (state.equals("on")) {
            deviceStatus.put("state", "off");// 当前为开启状态则发送关闭，否则发送开启
        } else if (state.equals("off")){
            deviceStatus.put("state", "on");
        } else{
            deviceStatus.put("state", "on");
        }
        // The dialog and timeout start before the command is sent, so either a reply or the
        // 8-second timer can close the dialog.
        dialog.show();
        addCallTimer();
        DeviceState devState = new DeviceState();
        devState.setDeviceId(devModel.getDevice_id());// 形成发出给CC的控制命令
        devState.setDeviceStatus(deviceStatus);// 为jsonboject
        // Control commands use token, while the state query in initData uses gwToken.
        this.mservice.cmd_device_control(MsgTool.buildMsgId(), this.userTel, config.getCurrentSn(), this.token, devState);

    }

    @Event(R.id.press_back)
    private void Click(View view) {
        switch (view.getId()) {
            case R.id.press_back://返回
                this.finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * The TimerTask runs on the Timer's own thread, so it only posts what 1 to mHandler, which
     * then closes the dialog on the main thread. The null check covers a task that fires after
     * onDestroy has cleared mHandler.
     */
    protected void addCallTimer() {
        // 开启8秒后执行的超时定时
        mCallTimer = new Timer();
        TimerTask callTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;// 代表响应超时
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        };
        mCallTimer.schedule(callTimerTask, 8000);
    }

    /**
     * Called when a reply or an offline push arrives. Cancelling drops the pending task so no
     * timeout toast follows.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1://发送的消息没有回复
                    dialog.dismiss();
                    // The timeout toast appears only while this screen is still the current
                    // activity; the dialog is closed either way.
                    if (mCurrentActivity instanceof PowerControlActivity) {
                        showToast(R.string.toast_response_overtime);
                    }
                    break;

                case 100://获取设备
                    // arg2 marks the final batch. Earlier batches stay in stateList until a
                    // message with arg2 equal to 1 merges them into the shared map and redraws.
                    int order = msg.arg2;
                    List<DeviceState> states = (List<DeviceState>) msg.obj;
                    for (DeviceState dev : states) {
                        stateList.add(dev);
                    }
                    if (order == 1) {
                        addStateInfoToMap(BaseActivity.getStateMap(), stateList);
                        updateUI();
                    }
                    break;
                case 200://推送过来开关状态
                    // Code 501 ends the pending command the same way a reply does. Other non-zero
                    // codes go to checkStatus, and 0 is ignored.
                    if (msg.arg1 == 501) {//该电源插座通信故障，表示设备离线
                        showToast(R.string.toast_device_offline);
                        dialog.dismiss();
                        removeCallTimer();

                    } else if (msg.arg1 != 0) {
                        checkStatus(msg.arg1);
                    }
                    break;
                case 1000://设备状态控制返回
                    int code = msg.arg1;

                    dialog.dismiss();
                    removeCallTimer();

                    // Redraws from the map carried in the message, not from the field, and filters
                    // the same way as updateUI. This local list shadows the field list.
                    ArrayMap<Integer, DeviceModel> map = (ArrayMap<Integer, DeviceModel>) msg.obj;
                    List<DeviceModel> list = new ArrayList<DeviceModel>();
                    for (int i = 0; i < map.size(); i++) {
                        DeviceModel powerModel = map.valueAt(i);
                        if (powerModel.getRoom_id() == roomId) {
                            if (powerModel instanceof PowerModel) {
                                list.add(powerModel);
                            }else if(powerModel instanceof ZigbeeDOModel){
                                list.add(powerModel);
                            }
                        }
                    }
                    referenceData(list);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued messages are removed before mHandler is set to null,
        // so a timer task that fires late sees null and sends nothing.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
