/*
 * A single mutable public field that is 0 by default, so a new instance starts with sound off.
 */
package com.belsalin.iot.iot_library.ezviz.bean;

/**
 * Live view state of the intercom camera; mSoundType 0 is sound off.
 */
public class RealPlaySquareInfo {
    public int mSoundType;

}
