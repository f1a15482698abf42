package com.renvelor.brc.bean.EventBus;

/**
 * 成功绑定房子的事件
 */
public class AddHouse {
}
