// Stand-in for the Baidu map SDK (v1/v2) route (com.baidu.mapapi.search.MKRoute), not served.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKRoute {
    private final List<MKStep> steps = new ArrayList<>();
    private String tip;

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }

    public String getTip() {
        return tip;
    }
}
