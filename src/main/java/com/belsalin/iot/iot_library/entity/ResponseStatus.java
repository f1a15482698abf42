package com.belsalin.iot.iot_library.entity;

/**
 * The reply of the Ezviz ISAPI remote-door request.
 */
public class ResponseStatus {


}
