package com.peldelia.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the msg_id of each request: the time in milliseconds and a running number, so ids made
 * in the same millisecond still differ.
 */
public class MsgTool {

    private static final AtomicInteger counter = new AtomicInteger();

    public static String buildMsgId() {
        return System.currentTimeMillis() + String.format("%04d", counter.getAndIncrement() % 10000);
    }
}
