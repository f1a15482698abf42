/*
 * Produces a smaller copy of an image file. A Builder adjusts one helper's limits, format, bitmap
 * config, quality, folder and output name, and build returns that same helper. compressToFile
 * first reads the image size without decoding pixels. It then decodes at the largest power-of-two
 * subsample still at or above the target scale, scales the rest of the way exactly, and writes the
 * result into the folder. When decoding or writing fails, it returns the source file instead.
 */
package com.renvelor.brc.ui.me.familyalbum.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a scaled-down, re-encoded copy of a picture: at most maxWidth x maxHeight (keeping its
 * shape), in the given format and quality, named fileName in the destination folder.
 */
public class CompressHelper {
    private float maxWidth = 720;
    private float maxHeight = 960;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private int quality = 80;
    /**
     * Defaults to a folder under the app's cache directory, which compressToFile creates when
     * needed.
     */
    private String destinationDirectoryPath;
    /**
     * When null, the output takes the source file's name without its extension.
     */
    private String fileName;

    private CompressHelper(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "CompressHelper";
    }

    /** The copy, or the picture itself when it cannot be read or written. */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        // The fit factor is capped at 1 so that small images are never enlarged; e.g. 3000x4000
        // against 720x960 gives min(0.24, 0.24) = 0.24.
        float scale = Math.min(1f, Math.min(maxWidth / srcWidth, maxHeight / srcHeight));
        int sample = 1;
        // Doubles sample while the subsampled image still meets the target: for 0.24, both 2*0.24
        // and 4*0.24 are at most 1, but 8*0.24 is not, so sample ends at 4.
        while (sample * 2 * scale <= 1) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = bitmapConfig;
        // For that example the decode comes out at 750x1000.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        // Exact target width: round(3000*0.24) = 720, so the 750-wide decode is scaled to 720x960;
        // no rescale happens when the decode is already that narrow.
        int width = Math.max(1, Math.round(srcWidth * scale));
        if (width < bitmap.getWidth()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, Math.max(1, Math.round(srcHeight * scale)), true);
        }
        File dir = new File(destinationDirectoryPath);
        // If the folder cannot be made, opening the stream fails and the source file is returned.
        dir.mkdirs();
        // The format name in lower case becomes the extension: a source named photo.jpg, written
        // as JPEG, becomes photo.jpeg.
        String name = (fileName != null ? fileName : FileUtil.splitFileName(file.getName())[0])
                + "." + compressFormat.name().toLowerCase();
        // An earlier output with the same name in this folder is overwritten.
        File out = new File(dir, name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(compressFormat, quality, stream);
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return file;
        }
    }

    /**
     * The setters write straight into the one helper, so build returns it already configured, and
     * a Builder used after build still changes that same helper.
     */
    public static class Builder {
        private final CompressHelper helper;

        public Builder(Context context) {
            helper = new CompressHelper(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            helper.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            helper.maxHeight = maxHeight;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            helper.compressFormat = compressFormat;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            helper.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder setQuality(int quality) {
            helper.quality = quality;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            helper.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Builder setFileName(String fileName) {
            helper.fileName = fileName;
            return this;
        }

        public CompressHelper build() {
            return helper;
        }
    }
}
