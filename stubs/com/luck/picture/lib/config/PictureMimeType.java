// Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector 2.x): the media kinds a
// selection may open.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
