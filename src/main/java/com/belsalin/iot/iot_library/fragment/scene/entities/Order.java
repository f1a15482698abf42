package com.belsalin.iot.iot_library.fragment.scene.entities;

public class Order {
}
