// Stand-in for com.videogo.util.ConnectionDetector of the EZVIZ open SDK (not served here).
package com.videogo.util;

public class ConnectionDetector {
}
