package com.renvelor.brc.bean.EventBus;

/**
 * 已读报警消息
 */
public class AlarmMsgRead {
}
