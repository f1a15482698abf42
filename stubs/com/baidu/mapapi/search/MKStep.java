// Stand-in for the Baidu map SDK (v1/v2) route step (com.baidu.mapapi.search.MKStep), not served.
package com.baidu.mapapi.search;

public class MKStep {
    private String content;

    /** The step's instruction text. */
    public String getContent() {
        return content;
    }
}
