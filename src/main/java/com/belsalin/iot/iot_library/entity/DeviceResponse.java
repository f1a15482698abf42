/*
 * A device count with a list of light Device records, plus a mock builder that fabricates numbered
 * entries.
 */
package com.belsalin.iot.iot_library.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeviceResponse {
    public static final int MAX_VISIBLE_COUNT = 10;

    public int total;
    public List<Device> data;

    /**
     * For total 3 it yields names 设备1, 设备2, 设备3 with empty images; zero or negative totals give an
     * empty list.
     */
    public static DeviceResponse mock(int total) {
        DeviceResponse response = new DeviceResponse();
        response.total = total;
        List<Device> data = new ArrayList<>();
        for (int i = 1; i <= total; i++) {
            Device device = new Device();
            device.productName = "设备" + i;
            device.categoryImage = "";
            data.add(device);
        }
        response.data = data;
        return response;
    }

    /**
     * Separate from the entity Device class; holds only three strings.
     */
    public static class Device {
        public String productName;
        public String categoryImage;
        @SerializedName("nickName")
        public String nickName;
    }
}
