// Stand-in for com.videogo.util.RotateViewUtil of the EZVIZ open SDK (not served here); the project only declares fields of it.
package com.videogo.util;

public class RotateViewUtil {
}
