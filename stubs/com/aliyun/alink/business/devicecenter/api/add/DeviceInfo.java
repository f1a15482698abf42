// Stand-in for com.aliyun.alink.business.devicecenter.api.add.DeviceInfo of the Aliyun Link SDK (not served here).
package com.aliyun.alink.business.devicecenter.api.add;

public class DeviceInfo {

    public String productKey;
    public String deviceName;
    public String token;
    public String addDeviceFrom;
}
