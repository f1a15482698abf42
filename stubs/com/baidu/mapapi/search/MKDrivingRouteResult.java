// Stand-in for the Baidu map SDK (v1/v2) driving route search result (com.baidu.mapapi.search.MKDrivingRouteResult), not served.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKDrivingRouteResult {
    private final List<MKRoutePlan> plans = new ArrayList<>();
    private MKPlanNode start;

    public MKRoutePlan getPlan(int index) {
        return plans.get(index);
    }

    public MKPlanNode getStart() {
        return start;
    }
}
