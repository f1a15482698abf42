// Stand-in for the Umeng Social SDK 4.x share content base (com.umeng.socialize.media.BaseShareContent), not served.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
    public String mShareContent;
    public String mTitle;
    public String mTargetUrl;
    public UMImage mShareImage;

    protected BaseShareContent() {
    }

    protected BaseShareContent(UMImage image) {
        mShareImage = image;
    }

    public void setShareContent(String text) {
        mShareContent = text;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTargetUrl(String url) {
        mTargetUrl = url;
    }

    public void setShareImage(UMImage image) {
        mShareImage = image;
    }
}
