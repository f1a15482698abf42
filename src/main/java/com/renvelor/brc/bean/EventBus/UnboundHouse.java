package com.renvelor.brc.bean.EventBus;

/**
 * 解绑房子的事件
 */
public class UnboundHouse {
}
