// Stand-in for com.videogo.openapi.bean.EZVideoQualityInfo of the EZVIZ open SDK (not served here).
package com.videogo.openapi.bean;

public class EZVideoQualityInfo {
}
