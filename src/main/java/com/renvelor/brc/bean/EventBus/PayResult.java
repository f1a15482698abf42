/*
 * Serializable holder for one OrderStatus value, set through its only constructor.
 */
package com.renvelor.brc.bean.EventBus;

import com.renvelor.brc.constant.OrderStatus;

import java.io.Serializable;

public class PayResult implements Serializable {
    public OrderStatus mPayStatus;

    public PayResult(OrderStatus status) {
        mPayStatus = status;
    }
}
