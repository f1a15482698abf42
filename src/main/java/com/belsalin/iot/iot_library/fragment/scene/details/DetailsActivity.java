package com.belsalin.iot.iot_library.fragment.scene.details;

public class DetailsActivity {
}
