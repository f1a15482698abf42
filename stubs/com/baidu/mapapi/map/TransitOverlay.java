// Stand-in for the Baidu map SDK (v1/v2) transit route layer (com.baidu.mapapi.map.TransitOverlay), not served.
// The stand-in MapView draws no map, so there is nothing to draw the plan on.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends Overlay {
    public TransitOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKTransitRoutePlan plan) {
    }
}
