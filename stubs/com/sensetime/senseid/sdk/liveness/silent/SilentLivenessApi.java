// Stand-in for com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi of the SenseTime silent-liveness SDK (not served here).
package com.sensetime.senseid.sdk.liveness.silent;

public class SilentLivenessApi {
}
