// Stand-in for com.sensetime.senseid.sdk.liveness.silent.common.util.ImageUtil of the SenseTime silent-liveness SDK (not served here).
package com.sensetime.senseid.sdk.liveness.silent.common.util;

public class ImageUtil {
}
