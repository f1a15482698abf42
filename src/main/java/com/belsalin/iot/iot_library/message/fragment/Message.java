package com.belsalin.iot.iot_library.message.fragment;

public class Message {
}
