/*
 * Fans discovery out to every held strategy: start hands one listener to each in list order, and
 * stop stops them in reverse order. stop empties the list, so the composite must be refilled
 * before it can start again.
 */
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;

public class CompositeDiscovery extends ListHolder<DiscoveryStrategy> implements DiscoveryStrategy {

    @Override
    public void start(IDeviceDiscoveryListener listener) {
        for (int i = 0; i < size(); i++) {
            DiscoveryStrategy strategy = get(i);

            if (null != strategy) {
                strategy.start(listener);
            }
        }
    }

    @Override
    public void stop() {
        // Iterating from the end keeps the remaining indices valid while entries are removed; null
        // entries are skipped here and dropped by clear.
        for (int i = size() - 1; i > -1; i--) {
            DiscoveryStrategy strategy = get(i);

            if (null != strategy) {
                strategy.stop();
                remove(strategy);
            }
        }

        clear();
    }
}
