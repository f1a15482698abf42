package com.belsalin.iot.iot_library.cat;

public class CatEyeListActivity {
}
