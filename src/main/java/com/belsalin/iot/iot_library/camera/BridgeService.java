package com.belsalin.iot.iot_library.camera;

public class BridgeService {
}
