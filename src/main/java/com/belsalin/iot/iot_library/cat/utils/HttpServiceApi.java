package com.belsalin.iot.iot_library.cat.utils;

public interface HttpServiceApi {
}
