/*
 * A discovery source that reports found devices to the listener passed to start and halts on stop.
 */
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;

public interface DiscoveryStrategy {
    void start(IDeviceDiscoveryListener listener);
    void stop();
}
