/*
 * Event types for the peephole screens. Instances carry an untyped message that receivers must
 * cast, and the nested finish class is a signal with no payload.
 */
package com.belsalin.iot.iot_library.cat.bean.bus;

/**
 * EventBus event carrying a peephole service message (a JSONObject) to the peephole screens.
 */
public class CatBus {
    private Object msg;

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    /**
     * Closes the peephole screens (after the device was deleted).
     */
    public static class finish {
    }
}
