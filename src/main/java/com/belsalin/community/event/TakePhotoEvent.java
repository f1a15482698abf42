/*
 * Carries a photo File and an int type; the one-argument constructor leaves type at 0.
 */
package com.belsalin.community.event;

import java.io.File;

public class TakePhotoEvent {
    public File file;
    public TakePhotoEvent(File file){
        this.file = file;
    }
    public int type;
    public TakePhotoEvent(File file,int type){
        this.file = file;
        this.type = type;
    }
}
