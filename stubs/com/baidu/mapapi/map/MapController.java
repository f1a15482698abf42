// Stand-in for the Baidu map SDK (v1/v2) map controller (com.baidu.mapapi.map.MapController), not served.
// The stand-in MapView shows no map tiles, so there is nothing to zoom, click or move.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    MapController() {
    }

    public void setZoom(int zoom) {
    }

    public void enableClick(boolean clickable) {
    }

    public void animateTo(GeoPoint point) {
    }
}
