// Stand-in for com.sensetime.liveness.silent.ActivityUtils of the SenseTime silent-liveness SDK (not served here).
package com.sensetime.liveness.silent;

public class ActivityUtils {
}
