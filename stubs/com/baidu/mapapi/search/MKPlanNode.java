// Stand-in for the Baidu map SDK (v1/v2) route search end point (com.baidu.mapapi.search.MKPlanNode), not served.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
    public GeoPoint pt;
}
