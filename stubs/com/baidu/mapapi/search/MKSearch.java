// Stand-in for the Baidu map SDK (v1/v2) search (com.baidu.mapapi.search.MKSearch), not served.
// There is no Baidu search service here: every route search answers "no result".
package com.baidu.mapapi.search;

import com.baidu.mapapi.BMapManager;

public class MKSearch {
    /** Error code of a search that found nothing. */
    public static final int ERROR_RESULT_NOT_FOUND = 100;

    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        // Answers before drivingSearch returns; the Baidu SDK answers later, once its network
        // search ends.
        listener.onGetDrivingRouteResult(null, ERROR_RESULT_NOT_FOUND);
        return 0;
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        listener.onGetWalkingRouteResult(null, ERROR_RESULT_NOT_FOUND);
        return 0;
    }

    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        listener.onGetTransitRouteResult(null, ERROR_RESULT_NOT_FOUND);
        return 0;
    }
}
