// Stand-in for com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener of the Aliyun Link SDK (not served here).
package com.aliyun.alink.business.devicecenter.api.discovery;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;

import java.util.List;

public interface IDiscoveryListener {

    void onLocalDeviceFound(DeviceInfo deviceInfo);

    void onEnrolleeDeviceFound(List<DeviceInfo> deviceInfos);
}
