/*
 * Pairs an integer type with an arbitrary Object payload; constructors that take no message leave
 * it null, and the no-argument one also leaves type 0.
 */
package com.renvelor.brc.bean.EventBus;

public class MessageEvent {
    public static final int CATEYE_LOGIN_SUCCESS = 0;

    public MessageEvent() {

    }

    public MessageEvent(int type, Object message) {
        this.type = type;
        this.message = message;
    }


    public MessageEvent(int type) {
        this.type = type;
    }

    public int type;
    public Object message;
}
