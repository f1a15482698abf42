package com.belsalin.iot.iot_library.ezviz.wight;

public class WaitDialog {
}
