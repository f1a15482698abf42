// Stand-in for com.videogo.util.LogUtil of the EZVIZ open SDK (not served here).
package com.videogo.util;

public class LogUtil {
}
