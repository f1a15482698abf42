// Stand-in for com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener of the Aliyun Link SDK (not served here).
package com.aliyun.alink.business.devicecenter.api.discovery;

public interface IDiscoveryListener {
}
