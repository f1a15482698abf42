// Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector 2.x): one picked file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** The picked file's path on disk. */
    public String getPath() {
        return path;
    }
}
