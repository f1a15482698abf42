// Stand-in for the Baidu map SDK (v1/v2) bus line search result (com.baidu.mapapi.search.MKBusLineResult), not served.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
