package com.belsalin.iot.iot_library.view.stickygridheaders;

public interface StickyGridHeadersSimpleAdapter {
}
