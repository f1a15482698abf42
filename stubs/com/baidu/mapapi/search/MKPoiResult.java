// Stand-in for the Baidu map SDK (v1/v2) place search result (com.baidu.mapapi.search.MKPoiResult), not served.
package com.baidu.mapapi.search;

public class MKPoiResult {
}
