// Stand-in for com.sensetime.liveness.silent.view.AbstractOverlayView of the SenseTime silent-liveness SDK (not served here).
package com.sensetime.liveness.silent.view;

public class AbstractOverlayView {
}
