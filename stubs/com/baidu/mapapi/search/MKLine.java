// Stand-in for the Baidu map SDK (v1/v2) transit line of a plan (com.baidu.mapapi.search.MKLine), not served.
package com.baidu.mapapi.search;

public class MKLine {
    private String tip;

    public String getTip() {
        return tip;
    }
}
