package com.belsalin.iot.iot_library.ezviz.bean;

public class MirrorFlipBean {
}
