// Stand-in for the Baidu map SDK (v1/v2) own-location layer (com.baidu.mapapi.map.MyLocationOverlay), not served.
// The stand-in MapView draws no map, so there is nothing to draw the data on.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
    }

    public void enableCompass() {
    }
}
