/*
 * A single-method callback, so it can be given as a lambda; it receives the chosen EZVideoLevel.
 */
package com.belsalin.iot.iot_library.ezviz.utils;

import com.videogo.openapi.EZConstants;

/**
 * Told which picture quality the user picked in the quality pop-up.
 */
public interface QualityModeListener {
    void qualityMode(EZConstants.EZVideoLevel mode);
}
