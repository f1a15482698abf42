// Stand-in for the Baidu map SDK (v1/v2) walking route search result (com.baidu.mapapi.search.MKWalkingRouteResult), not served.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKWalkingRouteResult {
    private final List<MKRoutePlan> plans = new ArrayList<>();
    private MKPlanNode start;

    public MKRoutePlan getPlan(int index) {
        return plans.get(index);
    }

    public MKPlanNode getStart() {
        return start;
    }
}
