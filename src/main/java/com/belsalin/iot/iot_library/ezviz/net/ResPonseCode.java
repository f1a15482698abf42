package com.belsalin.iot.iot_library.ezviz.net;

/**
 * Description: 请求接口返回的状态码
 */


public class ResPonseCode {

    /**
     * 返回成功
     */
    public static final int SUCCESS = 200;
    /**
     * 过期 token
     */
    public static final int TOKEN_CODE = 10002;


}
