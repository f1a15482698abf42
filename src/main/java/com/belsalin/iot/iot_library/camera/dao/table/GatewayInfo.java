package com.belsalin.iot.iot_library.camera.dao.table;

public class GatewayInfo {
}
