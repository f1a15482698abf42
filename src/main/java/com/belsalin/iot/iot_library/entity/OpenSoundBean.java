package com.belsalin.iot.iot_library.entity;

public class OpenSoundBean {
}
