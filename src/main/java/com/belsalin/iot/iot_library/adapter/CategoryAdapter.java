package com.belsalin.iot.iot_library.adapter;

public class CategoryAdapter {
}
