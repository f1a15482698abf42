// Stand-in for com.videogo.util.MediaScanner of the EZVIZ open SDK (not served here).
package com.videogo.util;

public class MediaScanner {
}
