// Stand-in for com.videogo.util.SDCardUtil of the EZVIZ open SDK (not served here).
package com.videogo.util;

public class SDCardUtil {
}
