package com.belsalin.iot.iot_library.camera.listener;

public interface CoordinatorLayoutListener {
}
