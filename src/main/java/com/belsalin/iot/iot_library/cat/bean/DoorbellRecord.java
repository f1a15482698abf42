package com.belsalin.iot.iot_library.cat.bean;

public class DoorbellRecord {
}
