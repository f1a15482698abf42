package com.belsalin.iot.iot_library.camera.recyclerViewComponent;

public class BaseAdapter<T, VH extends BaseViewHolder> {
}
