package com.belsalin.iot.iot_library.view.stickygridheaders;

public class StickyGridHeadersGridView {
}
