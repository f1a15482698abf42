/*
 * Holds integer codes for third-party login: platform types for QQ and WeChat, and result codes
 * from 1000 to 1004.
 */
package com.renvelor.brc.module.third;

/**
 * 关于第三方登录的常量
 */

public class Constant3rd {

    public static final int TYPE_QQ = 1;
    public static final int TYPE_WECHAT = 2;
    public static final int RET_OK = 1000;
    public static final int RET_CANCEL = 1001;
    public static final int RET_ERR = 1002;
    public static final int RET_EXCEPTION = 1003;
    public static final int RET_FAILED = 1004;

}
