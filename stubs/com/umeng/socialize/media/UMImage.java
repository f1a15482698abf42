// Stand-in for the Umeng Social SDK 4.x share image (com.umeng.socialize.media.UMImage), not served.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {
    public final String mImageUrl;
    public final Bitmap mBitmap;

    public UMImage(Context context, String imageUrl) {
        mImageUrl = imageUrl;
        mBitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mImageUrl = null;
        mBitmap = bitmap;
    }
}
