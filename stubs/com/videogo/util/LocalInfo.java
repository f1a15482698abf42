// Stand-in for com.videogo.util.LocalInfo of the EZVIZ open SDK (not served here).
package com.videogo.util;

public class LocalInfo {
}
