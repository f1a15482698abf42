// Stand-in for com.luck.picture.lib.config.PictureConfig (PictureSelector 2.x): request code and
// media kinds.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int TYPE_IMAGE = 1;
    public static final int CHOOSE_REQUEST = 188;
}
