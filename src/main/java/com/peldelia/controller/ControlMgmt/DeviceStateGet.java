/*
 * Collects device states from a state-query reply and passes them to the screen that shows them. A
 * reply with status 0 becomes a list of DeviceState entries, each holding a device id and its raw
 * device_status object, plus the reply's end value. Any other status sends an empty list. The
 * message has what 100, with the status in arg1, end in arg2 and the list in obj. The current
 * activity's type picks the receiver: the main screen is reached through the application context,
 * and an unlisted activity falls back to its base handler.
 */
package com.peldelia.controller.ControlMgmt;

import android.os.Message;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.AboutActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.CodeLibACDevSetActivity;
import com.peldelia.activity.CurtainControlActivity;
import com.peldelia.activity.EnvironmentHomeActivity;
import com.peldelia.activity.FloorHeatingActivity;
import com.peldelia.activity.IRACActivity;
import com.peldelia.activity.LightControlActivity;
import com.peldelia.activity.MainActivity;
import com.peldelia.activity.PowerControlActivity;
import com.peldelia.activity.ThermostatACActivity;
import com.peldelia.activity.WindLockActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.peldelia.bean.DeviceState;
import com.peldelia.inter.contorlmgmt.IDeviceStateGet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 设备状态的获取结果
 * @Feature:  获取设备状态处理
 */
public class DeviceStateGet implements IDeviceStateGet {
    /**
     * A new list is created for each reply. Entries are appended on a successful reply, and
     * that list object is handed to receivers as msg.obj.
     */
    List<DeviceState> list = new ArrayList<DeviceState>();

    @Override
    public void parserDeviceStateData(JSONObject deviceStateGetResult) {
        if (null != deviceStateGetResult) {
            try {
                Message msg = new Message();
                // Assigned a new list rather than cleared, so a list already sent in an earlier
                // message is not changed by this reply.
                list = new ArrayList<DeviceState>();
                // optInt gives 0 when status is missing or not a number, so such a reply is
                // treated as a success and must then carry end and device_list.
                int status = deviceStateGetResult.optInt("status");
                if (status == 0) {
                    // end is read with getInt, so a status-0 reply without it throws and sends
                    // nothing. Its value is passed on unchanged in arg2.
                    int end = deviceStateGetResult.getInt("end");//一个标识
                    JSONArray jsonArray = deviceStateGetResult.getJSONArray("device_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each entry needs device_id and a device_status object. A malformed entry
                        // throws and ends the loop, so no message is sent for that reply.
                        Integer deviceId = jsonObject.getInt("device_id");
                        JSONObject deviceStatusObject = jsonObject.getJSONObject("device_status");
                        DeviceState deviceState = new DeviceState();
                        deviceState.setDeviceId(deviceId);
                        deviceState.setDeviceStatus(deviceStatusObject);
                        list.add(deviceState);
                    }
                    // arg2 stays at its default 0 for a nonzero status, so receivers see end only
                    // on success.
                    msg.arg2 = end;
                }
                msg.arg1 = status;
                // For a reply with status 0, end 1 and devices 5 and 9, the message carries arg1
                // 0, arg2 1 and a two-entry list in reply order.
                msg.obj = list;
                msg.what = 100;

                // When either MainActivity or VideoCallActivity is current, the message goes to
                // the MainActivity that AppContext returns, not to the current screen's handler.
                if (BaseActivity.mCurrentActivity instanceof MainActivity || BaseActivity.mCurrentActivity instanceof VideoCallActivity) {// 交给主界面处理
                    // The cast requires the application object to be an AppContext.
                    // getMainActivity must return a non-null activity, or the send throws
                    // NullPointerException, which this method does not catch.
                    AppContext ac = (AppContext)BaseActivity.mCurrentActivity.getApplicationContext();
                    MainActivity main = ac.getMainActivity();
                    main.handler.sendMessage(msg);

                } else if (BaseActivity.mCurrentActivity instanceof EnvironmentHomeActivity) {// 环境监测
                    EnvironmentHomeActivity main = (EnvironmentHomeActivity) BaseActivity.mCurrentActivity;
                    main.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof LightControlActivity) {// 灯光控制
                    LightControlActivity main = (LightControlActivity) BaseActivity.mCurrentActivity;
                    // LightControlActivity receives state on its mhandler field, which is a
                    // different field from the handler that DeviceControl uses for control
                    // results.
                    main.mhandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof CurtainControlActivity) {// 窗帘控制
                    CurtainControlActivity main = (CurtainControlActivity) BaseActivity.mCurrentActivity;
                    main.mHandler.sendMessage(msg);
                }else if (BaseActivity.mCurrentActivity instanceof PowerControlActivity) {// 功率控制
                    PowerControlActivity main = (PowerControlActivity) BaseActivity.mCurrentActivity;
                    main.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof FloorHeatingActivity) {// 地暖
                    FloorHeatingActivity main = (FloorHeatingActivity) BaseActivity.mCurrentActivity;
                    main.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof ThermostatACActivity) {// 温控器控制
                    ThermostatACActivity main = (ThermostatACActivity) BaseActivity.mCurrentActivity;
                    main.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof WindLockActivity) {
                    WindLockActivity main = (WindLockActivity) BaseActivity.mCurrentActivity;
                    main.mHandler.sendMessage(msg);
                }else if (BaseActivity.mCurrentActivity instanceof CodeLibACDevSetActivity) {//库里设备（自定义空调）设置
                    CodeLibACDevSetActivity click = (CodeLibACDevSetActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                }else if (BaseActivity.mCurrentActivity instanceof IRACActivity) {
                    IRACActivity main = (IRACActivity) BaseActivity.mCurrentActivity;
                    main.mHandler.sendMessage(msg);
                }else if (BaseActivity.mCurrentActivity instanceof AboutActivity) {// 关于界面
                    AboutActivity main = (AboutActivity) BaseActivity.mCurrentActivity;
                    main.mHandler.sendMessage(msg);
                } else {
                    // Any other current activity gets the message on its handler field. This
                    // requires a non-null current activity, because a null one passes every
                    // instanceof check as false and lands here.
                    BaseActivity.mCurrentActivity.handler.sendMessage(msg);// 其他界面统一处理
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
