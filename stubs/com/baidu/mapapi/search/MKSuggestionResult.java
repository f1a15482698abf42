// Stand-in for the Baidu map SDK (v1/v2) suggestion search result (com.baidu.mapapi.search.MKSuggestionResult), not served.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
