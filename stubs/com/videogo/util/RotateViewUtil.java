// Stand-in for com.videogo.util.RotateViewUtil of the EZVIZ open SDK (not served here).
package com.videogo.util;

public class RotateViewUtil {
}
