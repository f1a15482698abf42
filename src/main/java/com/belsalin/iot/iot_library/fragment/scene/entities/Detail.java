/*
 * Plain public fields; when deviceName is empty, DetailsActivity shows productName in its place.
 */
package com.belsalin.iot.iot_library.fragment.scene.entities;

/**
 * One failed action of a scene run (/scene/failedlog/get).
 */
public class Detail {
    public String productName;
    public String deviceName;
    public String iotId;
    public String localizedMsg;
}
