// Stand-in for com.sensetime.senseid.sdk.liveness.silent.common.type.Size of the SenseTime silent-liveness SDK (not served here).
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public class Size {
}
