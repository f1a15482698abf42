/*
 * Applies a pushed device status report to the shared in-memory state map, then notifies whichever
 * screen is in front. The method reads device.device_id and device.device_status and looks up the
 * cached model by id. It updates that model in place according to its device_attr or product_type,
 * and the first matching branch wins. Some branches also post the model on the default EventBus or
 * cache it in SharedPreferences. Finally one of several prepared Messages goes to the handler of
 * the current activity, chosen by its class; if no listed activity is current, nothing is sent.
 */
package com.peldelia.controller.ControlMgmt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.peldelia.activity.BGMusicHomeActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.CodeLibACDevSetActivity;
import com.peldelia.activity.CurtainControlActivity;
import com.peldelia.activity.DataTransportACActivity;
import com.peldelia.activity.DataTransportBGMusicActivity;
import com.peldelia.activity.EnvironmentHomeActivity;
import com.peldelia.activity.FloorHeatingActivity;
import com.peldelia.activity.IRACActivity;
import com.peldelia.activity.LightControlActivity;
import com.peldelia.activity.PowerControlActivity;
import com.peldelia.activity.ThermostatACActivity;
import com.peldelia.activity.WindLockActivity;
import com.peldelia.activity.ZoneManagerActivity;
import com.peldelia.activity.doorlock.DoorLockHomeActivity;
import com.peldelia.activity.eques.InComingCallsActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.peldelia.bean.AirConditionModel;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DimmableLightModel;
import com.peldelia.bean.DoorModel;
import com.peldelia.bean.EventBusModel.ThermostatModel;
import com.peldelia.bean.LightModel;
import com.peldelia.bean.PowerModel;
import com.peldelia.bean.WindLockModel;
import com.peldelia.bean.WindowCModel;
import com.peldelia.bean.ZigbeeDOModel;
import com.peldelia.bean.ZoneSensorModel;
import com.peldelia.inter.contorlmgmt.IDeviceStateReport;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStateReport implements IDeviceStateReport {

    List<DeviceModel> list = BaseActivity.getDeviceStateList();
    /**
     * Map from device id to cached model, fetched from BaseActivity when this object is built;
     * models are changed in place and put back under the same key.
     */
    ArrayMap<Integer, DeviceModel> stateMap = BaseActivity.getStateMap();

    /**
     * Expects data shaped as {device:{device_id, device_status:{...}}}. A missing device or
     * device_status object throws JSONException, so nothing is updated or sent. A null device_id
     * becomes -1, which normally finds no model, so the update is skipped but a message with arg1
     * -1 is still dispatched.
     */
    @Override
    public void parserDeviceStateReportData(JSONObject data) {
        if (data != null) {
            try {
                // Three messages are built up front because the target screen is chosen only at
                // the end: avtivityMsg can carry the curtain or window-lock model, lightMsg the
                // light model, and energymsg the raw status JSON.
                Message avtivityMsg = new Message();
                Message energymsg = new Message();
                Message lightMsg = new Message();
                JSONObject deviceObj = data
                        .getJSONObject("device");
                Integer device_id = deviceObj.isNull("device_id") ? -1 : deviceObj.getInt("device_id");
                JSONObject deviceStatusObj = deviceObj
                        .getJSONObject("device_status");
                // A null result means the id is not in the map; no branch runs, the map is left as
                // it was, and the dispatch below still runs.
                DeviceModel deviceModel = stateMap.get(device_id);
                if (deviceModel != null) {
                    // Lights and dimmers are matched by device_attr, the later branches by
                    // product_type; the instanceof test keeps the cast from running when the
                    // attribute and the model class disagree.
                    if (!TextUtils.isEmpty(deviceModel.getDevice_attr()) && deviceModel.getDevice_attr().equals("Light") && deviceModel instanceof LightModel) {
                        LightModel lightModel = (LightModel) deviceModel;
                        lightModel.setState(deviceStatusObj.getString("state"));
                        // Only the two light branches fill lightMsg; for any other device it still
                        // reaches LightControlActivity, with what 0 and no object.
                        lightMsg.what = 1001;
                        lightMsg.arg1 = device_id;
                        lightMsg.obj = lightModel;
                        stateMap.put(device_id, lightModel);
                    } else if (!TextUtils.isEmpty(deviceModel.getDevice_attr()) && deviceModel.getDevice_attr().equals("DimmableL") && deviceModel instanceof DimmableLightModel) {
                        DimmableLightModel dimmableLightModel = (DimmableLightModel) deviceModel;
                        // level is optional and the old brightness is kept when it is absent.
                        // state is required: if it is missing, getString throws after level was
                        // already set, so the model keeps the new level but no message is sent.
                        if (!deviceStatusObj.isNull("level")) {
                            dimmableLightModel.setLevel(deviceStatusObj.getInt("level"));
                        }
                        dimmableLightModel.setState(deviceStatusObj.getString("state"));
                        lightMsg.what = 1001;
                        lightMsg.arg1 = device_id;
                        lightMsg.obj = dimmableLightModel;
                        stateMap.put(device_id, dimmableLightModel);
                    } else if (!TextUtils.isEmpty(deviceModel.getDevice_attr()) && deviceModel.getDevice_attr().equals("Power") && deviceModel instanceof PowerModel) {
                        PowerModel powerLightModel = (PowerModel) deviceModel;
                        powerLightModel.setState(deviceStatusObj.getString("state"));
                        // power and elec are optional and keep their previous values when absent
                        // or null.
                        if (!deviceStatusObj.isNull("power")) {
                            powerLightModel.setPower(deviceStatusObj.getInt("power"));
                        }
                        if (!deviceStatusObj.isNull("elec")) {
                            powerLightModel.setElec(deviceStatusObj.getInt("elec"));
                        }
                        stateMap.put(device_id, powerLightModel);
                    } else if (!TextUtils.isEmpty(deviceModel.getProduct_type()) && deviceModel.getProduct_type().equals("Zigbee IO_O") && deviceModel instanceof ZigbeeDOModel) {
                        ZigbeeDOModel ZigbeeDOModel = (ZigbeeDOModel) deviceModel;
                        ZigbeeDOModel.setState(deviceStatusObj.getString("state"));
                        stateMap.put(device_id, ZigbeeDOModel);
                    } else if (!TextUtils.isEmpty(deviceModel.getProduct_type()) && deviceModel.getProduct_type().equals("Window Covering Device") && deviceModel instanceof WindowCModel) {
                        WindowCModel windowCModel = (WindowCModel) deviceModel;
                        windowCModel.setState(deviceStatusObj.getString("state"));
                        // Only the curtain and window-lock branches fill avtivityMsg.obj;
                        // otherwise its obj stays null.
                        avtivityMsg.obj = windowCModel;
                        stateMap.put(device_id, windowCModel);
                    } else if (!TextUtils.isEmpty(deviceModel.getProduct_type()) && deviceModel.getProduct_type().equals("Door Lock") && deviceModel instanceof DoorModel) {
                        DoorModel doorModel = (DoorModel) deviceModel;
                        doorModel.setState(deviceStatusObj.getString("state"));
                        // A missing wake field resets wake to 0 rather than keeping the previous
                        // value.
                        doorModel.setWake(deviceStatusObj.isNull("wake")? 0 : deviceStatusObj.getInt("wake"));
                        stateMap.put(device_id, doorModel);
                    } else if (!TextUtils.isEmpty(deviceModel.getProduct_type()) && deviceModel.getProduct_type().equals("IAS Zone") && deviceModel instanceof ZoneSensorModel) {
                        ZoneSensorModel zoneSensorModel = (ZoneSensorModel) deviceModel;
                        zoneSensorModel.setState(deviceStatusObj.getString("state"));
                        stateMap.put(device_id, zoneSensorModel);
                        // The zone model is posted on EventBus only while ZoneManagerActivity is
                        // current; other screens learn of the change only through the message
                        // dispatch below.
                        if (BaseActivity.mCurrentActivity instanceof ZoneManagerActivity) {
                            EventBus.getDefault().post(zoneSensorModel);
                        }
                    } else if (!TextUtils.isEmpty(deviceModel.getProduct_type()) && deviceModel.getProduct_type().equals("Thermostat")) {
                        ThermostatModel thermostatMode = (ThermostatModel) deviceModel;
                        // Every thermostat field is read as nullable and always passed to its
                        // setter, so a partial report overwrites the missing fields with null. For
                        // example, a report with only sys_mode "heat" clears temp, humidity and
                        // both set points.
                        String state = deviceStatusObj.isNull("state") ? null : deviceStatusObj.getString("state");
                        String work_mode = deviceStatusObj.isNull("work_mode") ? null : deviceStatusObj.getString("work_mode");
                        String sys_mode = deviceStatusObj.isNull("sys_mode") ? null : deviceStatusObj.getString("sys_mode");
                        Integer coolpoint = deviceStatusObj.isNull("coolpoint") ? null : deviceStatusObj.getInt("coolpoint");
                        Integer heatpoint = deviceStatusObj.isNull("heatpoint") ? null : deviceStatusObj.getInt("heatpoint");
                        Integer temp = deviceStatusObj.isNull("temp") ? null : deviceStatusObj.getInt("temp");
                        Integer humidity = deviceStatusObj.isNull("humidity") ? null : deviceStatusObj.getInt("humidity");
                        String fan_mode = deviceStatusObj.isNull("fan_mode") ? null : deviceStatusObj.getString("fan_mode");
                        String lock_mode = deviceStatusObj.isNull("lock_mode") ? null : deviceStatusObj.getString("lock_mode");
                        thermostatMode.setSysModel(sys_mode);
                        thermostatMode.setState(state);
                        thermostatMode.setCoolPoint(coolpoint);
                        thermostatMode.setFanModel(fan_mode);
                        thermostatMode.setHeatPoint(heatpoint);
                        thermostatMode.setHumidity(humidity);
                        thermostatMode.setTemp(temp);
                        thermostatMode.setWorkModel(work_mode);
                        thermostatMode.setLockModel(lock_mode);
                        thermostatMode.setDeviceId(device_id);
                        stateMap.put(device_id, thermostatMode);
                        // Cache the last state while the thermostat is switched on
                        if (sys_mode != null && !sys_mode.equals("off")) {
                            // The current activity serves as the Context for the stateCache
                            // preferences file.
                            SharedPreferences mPref = BaseActivity.mCurrentActivity.getSharedPreferences("stateCache", Context.MODE_PRIVATE);
                            // The entry is keyed by the text form of getDevice_id(), so each new
                            // report replaces the previous one for that device.
                            CommonUtils.putObj(mPref, thermostatMode.getDevice_id() + "", thermostatMode);
                        }
                        // Both thermostat screens get the model by EventBus, in addition to any
                        // message sent below.
                        if (BaseActivity.mCurrentActivity instanceof ThermostatACActivity || BaseActivity.mCurrentActivity instanceof FloorHeatingActivity) {
                            EventBus.getDefault().post(thermostatMode);
                        }
                    }else if (!TextUtils.isEmpty(deviceModel.getProduct_type()) && deviceModel.getProduct_type().equals("Window Lock") && deviceModel instanceof WindLockModel) {
                        WindLockModel windLockModel = (WindLockModel) deviceModel;
                        if (!deviceStatusObj.isNull("level")) {
                            windLockModel.setLevel(deviceStatusObj.getInt("level"));
                        }
                        windLockModel.setState(deviceStatusObj.getString("state"));
                        // optString returns an empty string when lock_mode is absent, so the old
                        // lock mode is replaced, not kept.
                        windLockModel.setLock_mode(deviceStatusObj.optString("lock_mode"));
                        avtivityMsg.obj = windLockModel;
                        stateMap.put(device_id, windLockModel);
                    }else if (!TextUtils.isEmpty(deviceModel.getDevice_attr()) && !TextUtils.isEmpty(deviceModel.getProduct_type()) && deviceModel.getProduct_type().equals("Air Condition") && deviceModel instanceof AirConditionModel) {
                        AirConditionModel airConditionModel = (AirConditionModel) deviceModel;
                        airConditionModel.setState(deviceStatusObj.getString("state"));
                        if (!deviceStatusObj.isNull("power")) {
                            airConditionModel.setPower(deviceStatusObj.getInt("power"));
                        }
                        if (!deviceStatusObj.isNull("elec")) {
                            airConditionModel.setElec(deviceStatusObj.getInt("elec"));
                        }
                        stateMap.put(device_id, airConditionModel);
                    }
                }
                // e carries the whole state map rather than one model, with the device id in arg1;
                // it is built after the update, so it reflects the changes made above.
                Message e = new Message();
                e.what = 1000;
                e.arg1 = device_id;
                e.obj = stateMap;
                // avtivityMsg gets its id and code here, whether or not a branch filled its
                // object.
                avtivityMsg.arg1 = device_id;
                avtivityMsg.what = 1000;
                // energymsg carries the raw device_status object, so its receivers get the fields
                // even when no cached model matched.
                energymsg.what = 0x1;
                energymsg.arg1 = device_id;
                energymsg.obj = deviceStatusObj;
                // At most one message goes to one screen, the first activity class in this chain
                // that matches; sendMessage only queues it on that handler's looper, so it is
                // handled after this call.
                if (BaseActivity.mCurrentActivity instanceof LightControlActivity) {
                    LightControlActivity lightControlActivity = (LightControlActivity) BaseActivity.mCurrentActivity;
                    lightControlActivity.handler.sendMessage(lightMsg);
                } else if (BaseActivity.mCurrentActivity instanceof PowerControlActivity) {
                    PowerControlActivity powerControlActivity = (PowerControlActivity) BaseActivity.mCurrentActivity;
                    powerControlActivity.mHandler.sendMessage(e);
                } else if (BaseActivity.mCurrentActivity instanceof CurtainControlActivity) {
                    CurtainControlActivity curtainControlActivity = (CurtainControlActivity) BaseActivity.mCurrentActivity;
                    // Curtain and window-lock screens get avtivityMsg, whose object is null unless
                    // their branch ran.
                    curtainControlActivity.mHandler.sendMessage(avtivityMsg);
                }else if (BaseActivity.mCurrentActivity instanceof EnvironmentHomeActivity) {
                    EnvironmentHomeActivity environmentHomeActivity = (EnvironmentHomeActivity) BaseActivity.mCurrentActivity;
                    // The environment, music and data-transport air-conditioning screens get
                    // energymsg with the raw status JSON.
                    environmentHomeActivity.mHandler.sendMessage(energymsg);
                } else if (BaseActivity.mCurrentActivity instanceof DoorLockHomeActivity) {
                    DoorLockHomeActivity doorLockHomeActivity = (DoorLockHomeActivity) BaseActivity.mCurrentActivity;
                    // Door-lock, video-call, IR air-conditioning and code-library screens get e
                    // with the whole state map.
                    doorLockHomeActivity.mHandler.sendMessage(e);
                } else if (BaseActivity.mCurrentActivity instanceof BGMusicHomeActivity) {
                    BGMusicHomeActivity bgMusicHomeActivity = (BGMusicHomeActivity) BaseActivity.mCurrentActivity;
                    bgMusicHomeActivity.mHandler.sendMessage(energymsg);
                } else if (BaseActivity.mCurrentActivity instanceof DataTransportACActivity) {
                    DataTransportACActivity acActivity = (DataTransportACActivity) BaseActivity.mCurrentActivity;
                    acActivity.mHandler.sendMessage(energymsg);
                } else if (BaseActivity.mCurrentActivity instanceof DataTransportBGMusicActivity) {
                    DataTransportBGMusicActivity bgMusicActivity = (DataTransportBGMusicActivity) BaseActivity.mCurrentActivity;
                    bgMusicActivity.mHandler.sendMessage(energymsg);
                } else if (BaseActivity.mCurrentActivity instanceof VideoCallActivity) {
                    VideoCallActivity videoCallActivity = (VideoCallActivity) BaseActivity.mCurrentActivity;
                    videoCallActivity.mHandler.sendMessage(e);
                }else if (BaseActivity.mCurrentActivity instanceof InComingCallsActivity) {
                    InComingCallsActivity videoCallActivity  = (InComingCallsActivity) BaseActivity.mCurrentActivity;
                    videoCallActivity.mHandler.sendMessage(e);
                }else if (BaseActivity.mCurrentActivity instanceof WindLockActivity) {
                    WindLockActivity windLockActivity = (WindLockActivity) BaseActivity.mCurrentActivity;
                    windLockActivity.mHandler.sendMessage(avtivityMsg);
                }else if (BaseActivity.mCurrentActivity instanceof  IRACActivity) {
                    IRACActivity irAcActivity = (IRACActivity) BaseActivity.mCurrentActivity;
                    irAcActivity.mHandler.sendMessage(e);
                }else if (BaseActivity.mCurrentActivity instanceof  CodeLibACDevSetActivity) {
                    CodeLibACDevSetActivity codeLibACDevSetActivity = (CodeLibACDevSetActivity) BaseActivity.mCurrentActivity;
                    codeLibACDevSetActivity.mHandler.sendMessage(e);
                }
            } catch (JSONException e) {
                // Any JSON error lands here after some fields may already have been set on the
                // cached model; no message is sent for that report.
                e.printStackTrace();
            }
        }
    }
}
