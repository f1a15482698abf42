// Stand-in for the Baidu map SDK (v1/v2) driving/walking plan (com.baidu.mapapi.search.MKRoutePlan), not served.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {
    private final List<MKRoute> routes = new ArrayList<>();

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }
}
