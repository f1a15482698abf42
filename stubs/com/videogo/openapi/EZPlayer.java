// Stand-in for com.videogo.openapi.EZPlayer of the EZVIZ open SDK (not served here).
package com.videogo.openapi;

public class EZPlayer {
}
