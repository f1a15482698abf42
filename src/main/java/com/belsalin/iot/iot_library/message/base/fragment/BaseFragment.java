package com.belsalin.iot.iot_library.message.base.fragment;

public class BaseFragment {
}
