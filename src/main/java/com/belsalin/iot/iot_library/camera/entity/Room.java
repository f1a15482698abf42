package com.belsalin.iot.iot_library.camera.entity;

public class Room {
}
