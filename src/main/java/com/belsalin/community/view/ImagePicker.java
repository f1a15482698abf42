/*
 * A process-wide settings object for the picker screens, reached through getInstance(). The app
 * sets the loader, the limit and the crop options before opening the picker, and the picker
 * screens read them back from the same instance. By default the camera tile is on, up to 9 images
 * may be picked, cropping is off, the frame is a rectangle, and the focus and output sizes are
 * zero.
 */
package com.belsalin.community.view;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Settings shared by the image picker screens (ImageGridActivity): how images are drawn, how many
 * may be picked, whether the camera is offered, and the crop frame and output size.
 */
public class ImagePicker {
    private static ImagePicker instance;
    private ImageLoader imageLoader;
    /**
     * crop and saveRectangle start out false.
     */
    private boolean showCamera = true, crop, saveRectangle;
    private int selectLimit = 9, focusWidth, focusHeight, outPutX, outPutY;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;

    /** Draws one image into a view. */
    public interface ImageLoader extends Serializable {
        void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
    }

    /**
     * Lazy creation is synchronized so every caller gets the same instance. Settings stay until
     * changed, so one screen's choices carry over to the next picker opened.
     */
    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Must be set before images are shown, since getImageLoader returns null until then.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
