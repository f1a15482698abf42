package com.belsalin.iot.iot_library.ezviz.bean;

/**
 * The BRC reply holding an Ezviz access token.
 */
public class TokenBean {


}
