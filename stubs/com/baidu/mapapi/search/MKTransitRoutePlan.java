// Stand-in for the Baidu map SDK (v1/v2) transit plan (com.baidu.mapapi.search.MKTransitRoutePlan), not served.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKTransitRoutePlan {
    private final List<MKRoute> routes = new ArrayList<>();
    private final List<MKLine> lines = new ArrayList<>();

    public int getNumRoute() {
        return routes.size();
    }

    public int getNumLines() {
        return lines.size();
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }

    public MKLine getLine(int index) {
        return lines.get(index);
    }
}
