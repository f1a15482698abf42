// Stand-in for the Baidu map SDK (v1/v2) transit route search result (com.baidu.mapapi.search.MKTransitRouteResult), not served.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKTransitRouteResult {
    private final List<MKTransitRoutePlan> plans = new ArrayList<>();
    private MKPlanNode start;

    public MKTransitRoutePlan getPlan(int index) {
        return plans.get(index);
    }

    public MKPlanNode getStart() {
        return start;
    }
}
