package com.belsalin.iot.iot_library.camera.view;

public class LoadingDialog {
}
