// Stand-in for com.videogo.openapi.EZOpenSDKListener of the EZVIZ open SDK (not served here).
package com.videogo.openapi;

public interface EZOpenSDKListener {
}
