// Stand-in for com.videogo.debug.TestParams of the EZVIZ open SDK (not served here). The stand-in SDK
// talks to no server, test or live, so the switch changes nothing.
package com.videogo.debug;

public class TestParams {

    public static void setUse(boolean use) {
    }
}
