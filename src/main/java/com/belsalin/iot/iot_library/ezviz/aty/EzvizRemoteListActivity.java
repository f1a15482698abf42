package com.belsalin.iot.iot_library.ezviz.aty;

public class EzvizRemoteListActivity {
}
