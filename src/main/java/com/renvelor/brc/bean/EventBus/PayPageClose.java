/*
 * Serializable holder for a single OrderStatus value, set through the constructor and read through
 * a public field.
 */
package com.renvelor.brc.bean.EventBus;

import com.renvelor.brc.constant.OrderStatus;

import java.io.Serializable;

/**
 * 关闭收银台
 */
public class PayPageClose implements Serializable {
    public OrderStatus mPayStatus;

    public PayPageClose(OrderStatus status) {
        mPayStatus = status;
    }
}
