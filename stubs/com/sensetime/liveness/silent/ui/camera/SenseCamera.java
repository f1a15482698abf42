// Stand-in for com.sensetime.liveness.silent.ui.camera.SenseCamera of the SenseTime silent-liveness SDK (not served here).
package com.sensetime.liveness.silent.ui.camera;

public class SenseCamera {
}
