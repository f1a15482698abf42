// Stand-in for the Baidu location SDK proximity listener (com.baidu.location.BDNotifyListener), not served.
package com.baidu.location;

public abstract class BDNotifyListener {
    public void onNotify(BDLocation location, float distance) {
    }
}
