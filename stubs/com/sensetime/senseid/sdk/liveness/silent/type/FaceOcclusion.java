// Stand-in for com.sensetime.senseid.sdk.liveness.silent.type.FaceOcclusion of the SenseTime silent-liveness SDK (not served here).
package com.sensetime.senseid.sdk.liveness.silent.type;

public class FaceOcclusion {
}
