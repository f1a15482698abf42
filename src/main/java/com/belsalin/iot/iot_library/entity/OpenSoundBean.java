package com.belsalin.iot.iot_library.entity;

/**
 * The body of the Ezviz ISAPI sound request.
 */
public class OpenSoundBean {


}
