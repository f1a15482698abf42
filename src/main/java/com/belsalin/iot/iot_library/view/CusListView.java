package com.belsalin.iot.iot_library.view;

public class CusListView {
}
