package com.renvelor.brc.bean.EventBus;

/**
 * 支付成功
 */
public class PaySucceed {
}
