// Stand-in for com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat of the SenseTime silent-liveness SDK (not served here).
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public enum PixelFormat {
    NV21
}
