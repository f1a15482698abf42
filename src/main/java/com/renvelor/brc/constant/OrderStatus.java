/*
 * Lists the payment order states, from success through cancellation. The static field after the
 * constants belongs to the patch hook and is not a state.
 */
package com.renvelor.brc.constant;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 订单状态
 *
 */
public enum OrderStatus {

    /**
     * 支付成功
     */
    PAY_SUCCEED,

    /**
     * 支付失败
     */
    PAY_FAILED,

    /**
     * 已提交
     */
    PAY_SUBMITTED,

    /**
     * 确认中
     */
    PAY_CONFIRMING,

    /**
     * 已取消
     */
    PAY_CANCELED;

    /**
     * A static field, not an enum constant, so values() does not include it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
