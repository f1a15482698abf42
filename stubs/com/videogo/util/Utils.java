// Stand-in for com.videogo.util.Utils of the EZVIZ open SDK (not served here).
package com.videogo.util;

public class Utils {
}
