package com.belsalin.iot.iot_library.camera.view;

public interface RefreshLayout {
}
