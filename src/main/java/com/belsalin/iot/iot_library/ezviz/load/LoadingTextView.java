package com.belsalin.iot.iot_library.ezviz.load;

public class LoadingTextView {
}
