// Stand-in for com.videogo.openapi.bean.EZProbeDeviceInfoResult of the EZVIZ open SDK (not served here):
// the device found by a probe, or the failure.
package com.videogo.openapi.bean;

import com.videogo.exception.BaseException;

public class EZProbeDeviceInfoResult {

    private final EZProbeDeviceInfo probeDeviceInfo;
    /** Transient: callers dump results with Gson, which cannot read an exception's fields on a modular JVM. */
    private final transient BaseException baseException;

    public EZProbeDeviceInfoResult(EZProbeDeviceInfo probeDeviceInfo, BaseException baseException) {
        this.probeDeviceInfo = probeDeviceInfo;
        this.baseException = baseException;
    }

    public EZProbeDeviceInfo getEZProbeDeviceInfo() {
        return probeDeviceInfo;
    }

    public BaseException getBaseException() {
        return baseException;
    }
}
