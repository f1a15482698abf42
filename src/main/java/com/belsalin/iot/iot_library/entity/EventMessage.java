/*
 * Event object with an int type, taken from the code constants 1001 to 1014, and an optional
 * untyped payload.
 */
package com.belsalin.iot.iot_library.entity;

public class EventMessage {
    //控制场景成功
    //控制场景成功则要刷新设备卡片
    public static final int MESSAGE_SWITCH_SCENE_SUCCESS = 1001;
    //此房间为空，请添加设备。
    public static final int MESSAGE_HAS_NO_DEVICES = 1002;
    //更新场景模版
    public static final int MESSAGE_UPDATE_SCENE_TEMPLATE_SUCCESS = 1003;
    //用户不是管理员，无权限操作场景。
    public static final int MESSAGE_SWITCH_SCENE_HAS_NOT_ADMINISTRATOR_RIGHTS=1004;
    //用户不是管理员，无权限删除和编辑场景。
    public static final int MESSAGE_EDIT_SCENE_HAS_NOT_ADMINISTRATOR_RIGHTS=1005;
    //添加设备后刷新房间列表
    public static final int MESSAGE_REFRESH_ROOMLIST=1006;

    public static final int MESSAGE_ADD_DEVICE_SUCCESS=1007;

    public static final int MESSAGE_REFRESH_HOUSEFRAGMENT=1008;
    //控制场景失败
    public static final int MESSAGE_SWITCH_SCENE_FAIL=1009;

    public static final int MESSAGE_DEVICE_MAY_CHANGE=1010;

    public static final int MESSAGE_GET_HOUSELIST=1011;
    public static final int ADD_CATEYE_SUCCESS=1012;

    /**
     * 1014 is declared before 1013; the codes are unique and gap-free from 1001 to 1014.
     */
    public static final int GET_DEVICE_FINISH = 1014;
    //重新获取deviceList，经常用于刷新设备，或者设置页面返回等情景
    public static final int GET_ALL_DEVICES = 1013;
    /**
     * Payload of any type; receivers must cast it based on type, and it stays null with the
     * one-argument constructor.
     */
    public Object message;

    public int type;

    /**
     * Leaves type at 0, which matches none of the constants.
     */
    public EventMessage() {
    }

    /**
     * Type-only event; message stays null.
     */
    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, Object message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public String toString() {
        return "EventMessage{" +
                "type=" + type +
                ", message=" + message +
                '}';
    }
}
