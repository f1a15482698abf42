// Stand-in for com.sensetime.liveness.silent.util.ToastUtil of the SenseTime silent-liveness SDK (not served here).
package com.sensetime.liveness.silent.util;

public class ToastUtil {
}
