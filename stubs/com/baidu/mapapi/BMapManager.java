// Stand-in for the Baidu map SDK (v1/v2) engine manager (com.baidu.mapapi.BMapManager), not served.
// There is no Baidu map engine here; starting it fails.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    /** false: the map engine can't be started here. */
    public boolean start() {
        return false;
    }
}
