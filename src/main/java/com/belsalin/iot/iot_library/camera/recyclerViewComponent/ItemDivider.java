package com.belsalin.iot.iot_library.camera.recyclerViewComponent;

public class ItemDivider {
}
