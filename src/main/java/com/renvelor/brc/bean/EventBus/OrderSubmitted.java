package com.renvelor.brc.bean.EventBus;

/**
 * 订单已提交
 */
public class OrderSubmitted {
}
