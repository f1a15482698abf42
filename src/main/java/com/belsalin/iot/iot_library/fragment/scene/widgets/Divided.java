package com.belsalin.iot.iot_library.fragment.scene.widgets;

public interface Divided {
}
