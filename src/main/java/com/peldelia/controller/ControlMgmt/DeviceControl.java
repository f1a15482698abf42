/*
 * Delivers the result of a device-control command to the screen that is currently shown. Every
 * reply with a status becomes the same message: what 200, with the status in arg1. The current
 * activity's type picks the handler the message goes to. The checks run in order and stop at the
 * first match, so an activity that extends two of the listed classes is served by the earlier
 * branch. If no listed screen is current, the message is dropped. A null reply, or one without a
 * numeric status, sends nothing.
 */
package com.peldelia.controller.ControlMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.CodeLibACDevSetActivity;
import com.peldelia.activity.CodeLibTVDevSetActivity;
import com.peldelia.activity.CodeLibTVNumberKeyActivity;
import com.peldelia.activity.CurtainControlActivity;
import com.peldelia.activity.CustomDeviceSettingActivity;
import com.peldelia.activity.DVDMoreActivity;
import com.peldelia.activity.DVDNumberActivity;
import com.peldelia.activity.IRACActivity;
import com.peldelia.activity.IRDVDActivity;
import com.peldelia.activity.IRPJActivity;
import com.peldelia.activity.IRTelevisionActivity;
import com.peldelia.activity.LightControlActivity;
import com.peldelia.activity.PJMoreKeyActivity;
import com.peldelia.activity.PowerControlActivity;
import com.peldelia.activity.TVMoreKeyActivity;
import com.peldelia.activity.TVNumberKeyActivity;
import com.peldelia.activity.UnitACMoreActivity;
import com.peldelia.activity.doorlock.DoorLockHomeActivity;
import com.peldelia.inter.contorlmgmt.IDeviceControl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 设备控制
 * @Feature: 实现设备控制的结果处理
 */
public class DeviceControl implements IDeviceControl {

    /**
     * Reads the status with getInt, so a missing or non-numeric status throws JSONException; that
     * is printed and ends the call before any message is built.
     */
    @Override
    public void parserDeviceControlData(JSONObject deviceControlResult) {
        // A null reply is ignored silently, so no screen learns that a command got no result.
        if (null != deviceControlResult) {
            try {
                int status = deviceControlResult.getInt("status");
                // A fresh Message is built per call, because a Message handed to a handler is
                // queued and cannot be sent again.
                Message msg = new Message();
                // The same what, 200, is used for every target screen. Receivers tell this result
                // apart by what and read success or failure from arg1, for example arg1 0 for a
                // status of 0.
                msg.what = 200;
                msg.arg1 = status;
                if (BaseActivity.mCurrentActivity instanceof CustomDeviceSettingActivity) {// 自定义按键
                    CustomDeviceSettingActivity click = (CustomDeviceSettingActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof IRTelevisionActivity) {// 电视机
                    // The television, air-conditioner, projector and DVD screens, and their
                    // number-key and more-key pages, each get the message on their own mHandler
                    // field.
                    IRTelevisionActivity click = (IRTelevisionActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof TVNumberKeyActivity) {// 电视机数字按键
                    TVNumberKeyActivity click = (TVNumberKeyActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof TVMoreKeyActivity) {// 电视机更多按键
                    TVMoreKeyActivity click = (TVMoreKeyActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof IRACActivity) {// 空调
                    IRACActivity click = (IRACActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof IRPJActivity) {// 投影仪
                    IRPJActivity click = (IRPJActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof IRDVDActivity) {// DVD
                    IRDVDActivity click = (IRDVDActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof PJMoreKeyActivity) {// 投影仪更多按键
                    PJMoreKeyActivity click = (PJMoreKeyActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof DVDMoreActivity) {// DVD更多按键
                    DVDMoreActivity click = (DVDMoreActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof DVDNumberActivity) {// DVD数字按键
                    DVDNumberActivity click = (DVDNumberActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof LightControlActivity) {// 灯光控制
                    // LightControlActivity is the one target here reached through its handler
                    // field rather than mHandler.
                    LightControlActivity click = (LightControlActivity) BaseActivity.mCurrentActivity;
                    click.handler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof UnitACMoreActivity) {// 中央空调
                    // Receivers only get the status, not which device was controlled, so each
                    // screen must already know what it sent.
                    UnitACMoreActivity click = (UnitACMoreActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof CurtainControlActivity) {// 窗帘控制
                    CurtainControlActivity click = (CurtainControlActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof PowerControlActivity) {//功率控制
                    PowerControlActivity click = (PowerControlActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } else if (BaseActivity.mCurrentActivity instanceof CodeLibACDevSetActivity){
                    CodeLibACDevSetActivity click = (CodeLibACDevSetActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                }else if (BaseActivity.mCurrentActivity instanceof CodeLibTVDevSetActivity){
                    CodeLibTVDevSetActivity click = (CodeLibTVDevSetActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                }else if (BaseActivity.mCurrentActivity instanceof CodeLibTVNumberKeyActivity){
                    CodeLibTVNumberKeyActivity click = (CodeLibTVNumberKeyActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                }else if (BaseActivity.mCurrentActivity instanceof DoorLockHomeActivity) {// 门锁模板
                    // Last listed target, with no fallback after it. Any unlisted current
                    // activity, including a null one since instanceof is then false, gets no
                    // message.
                    DoorLockHomeActivity click = (DoorLockHomeActivity) BaseActivity.mCurrentActivity;
                    click.mHandler.sendMessage(msg);
                } 
            } catch (JSONException e) {
                // JSON errors are only printed; the caller gets no signal that the result was
                // lost.
                e.printStackTrace();
            }
        }
    }
}
