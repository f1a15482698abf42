/*
 * Generic wrapper whose data holds the typed payload of a reply.
 */
package com.renvelor.brc.ui.me.familyalbum.bean.res;

import java.io.Serializable;

/** Envelope of every smart-life answer: success flag, code, message and data. */
public class BaseRespBean<T> implements Serializable {
    /**
     * No constructor or setter writes these, so only reflection-based parsing fills them; defaults
     * are false and null.
     */
    private boolean success;
    private String code;
    private String message;
    /**
     * May be null, for example on a failed reply.
     */
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
