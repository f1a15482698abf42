// Stand-in for the Baidu map SDK (v1/v2) route layer (com.baidu.mapapi.map.RouteOverlay), not served.
// The stand-in MapView draws no map, so there is nothing to draw the route on.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
    public RouteOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKRoute route) {
    }
}
