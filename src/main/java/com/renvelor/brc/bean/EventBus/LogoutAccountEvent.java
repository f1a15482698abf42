package com.renvelor.brc.bean.EventBus;

/**
 * 注销账号
 */
public class LogoutAccountEvent {
}
