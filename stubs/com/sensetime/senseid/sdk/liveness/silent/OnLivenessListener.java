// Stand-in for com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener of the SenseTime silent-liveness SDK (not served here).
package com.sensetime.senseid.sdk.liveness.silent;

public interface OnLivenessListener {
}
