// Stand-in for the Baidu location SDK listener (com.baidu.location.BDLocationListener), not served.
package com.baidu.location;

public interface BDLocationListener {
    /** location is null when no fix could be had. */
    void onReceiveLocation(BDLocation location);
}
