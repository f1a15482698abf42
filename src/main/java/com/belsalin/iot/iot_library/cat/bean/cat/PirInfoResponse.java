package com.belsalin.iot.iot_library.cat.bean.cat;

public class PirInfoResponse {
}
