package com.belsalin.iot.iot_library.cat.bean.bus;

public class UpdateNickSuccess {
}
