package com.renvelor.brc.util;

/**
 * 权限常量
 */
public class PermissionConstant {
    // 发送广播权限
    public final static String PERMISSION_SEND_BROADCAST="com.renvelor.brc.permission.SEND_BROADCAST";
    // 接收广播权限
    public final static String PERMISSION_RECEIVE_BROADCAST ="com.renvelor.brc.permission.RECEIVE_BROADCAST";
}
