package com.belsalin.iot.iot_library.entity;

/**
 * The body of the Ezviz ISAPI remote-door request.
 */
public class RemoteControlDoor {


}
