// Stand-in for the Baidu map SDK (v1/v2) location marker data (com.baidu.mapapi.map.LocationData), not served.
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
    /** Accuracy circle radius in metres; 0 hides it. */
    public float accuracy;
    public float direction;
}
