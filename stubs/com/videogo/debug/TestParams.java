// Stand-in for com.videogo.debug.TestParams of the EZVIZ open SDK (not served here).
package com.videogo.debug;

public class TestParams {
}
