// Stand-in for com.videogo.openapi.bean.EZVideoQualityInfo of the EZVIZ open SDK (not served here): a video level a camera offers.
package com.videogo.openapi.bean;

import java.io.Serializable;

public class EZVideoQualityInfo implements Serializable {

    private int videoLevel;

    public int getVideoLevel() {
        return videoLevel;
    }
}
