// Stand-in for com.videogo.openapi.EZOpenSDK of the EZVIZ open SDK (not served here).
package com.videogo.openapi;

public class EZOpenSDK {
}
