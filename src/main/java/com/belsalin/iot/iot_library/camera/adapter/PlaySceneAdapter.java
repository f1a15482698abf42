package com.belsalin.iot.iot_library.camera.adapter;

public class PlaySceneAdapter {
}
