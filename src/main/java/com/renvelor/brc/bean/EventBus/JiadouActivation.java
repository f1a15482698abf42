/*
 * Wraps a single integer code supplied when the instance is constructed.
 */
package com.renvelor.brc.bean.EventBus;

public class JiadouActivation {
    private int code;

    public JiadouActivation(int code) {
        this.code = code;
    }
}
