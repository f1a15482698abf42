package com.renvelor.brc.bean.EventBus;

/**
 * 令牌过期
 */

public class TokenExpiredEvent {
}
