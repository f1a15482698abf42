// Stand-in for com.videogo.openapi.EZConstants of the EZVIZ open SDK (not served here).
package com.videogo.openapi;

public class EZConstants {
}
