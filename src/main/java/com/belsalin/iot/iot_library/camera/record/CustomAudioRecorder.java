package com.belsalin.iot.iot_library.camera.record;

public class CustomAudioRecorder {
}
