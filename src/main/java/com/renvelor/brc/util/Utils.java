/*
 * Launches camera, gallery and crop screens for pictures and saves bitmaps into the external
 * cache, besides time formatting, empty checks and a WebView setup. takePhoto keeps its target in
 * the static tempFile, so the result is read from there once the camera returns, and a second
 * takePhoto before that replaces it. startPhotoZoom returns its output uri for the same reason,
 * since the crop result comes back as a file, not as data.
 */
package com.renvelor.brc.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.bean.Resource;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Picture taking and cropping, time formatting and small checks shared by the screens.
 */
public class Utils {

    /** The file the last takePhoto asked the camera to write. */
    public static File tempFile;

    public static boolean isEmpty(String s) {
        // Unlike StringUtils.isEmpty, a string of blanks is not empty here.
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static String formatTime(long time) {
        return formatTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTime(long time, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the device time
        // zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** The user's houses, as stored under "resource_file" by the home page; null when none were stored. */
    @SuppressWarnings("unchecked")
    public static List<Resource> getData() {
        // Only the List part of the cast is checked here; a wrong element type fails later, where
        // an element is used.
        return (List<Resource>) AppContext.getInstance().readObject("resource_file");
    }

    /** Opens the camera, which writes the picture to a new tempFile. */
    public static void takePhoto(Activity activity, int requestCode) {
        // A unique name per call from the current millis; tempFile changes before the camera
        // returns.
        tempFile = new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider" whose paths cover the external cache folder, or getUriForFile throws
        // IllegalArgumentException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", tempFile));
        // Lets the camera app write to the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the gallery to pick one picture. */
    public static void pickPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Crops the picture to a square of any size; returns the uri the cropped picture is written to. */
    public static Uri startPhotoZoom(Activity activity, Uri uri, int requestCode) {
        // 0 x 0 leaves the output size to the crop screen.
        return startPhotoZoom(activity, uri, 0, 0, requestCode);
    }

    /** Crops the picture to a square of outputX x outputY (0: any size); returns the uri the cropped picture is written to. */
    public static Uri startPhotoZoom(Activity activity, Uri uri, int outputX, int outputY, int requestCode) {
        // Named by the current millis, so each crop writes its own file.
        Uri out = Uri.fromFile(new File(activity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        // startActivityForResult throws ActivityNotFoundException when no app handles this action.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // An aspect of 1:1 keeps the crop frame square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        // With return-data false the cropper writes to EXTRA_OUTPUT instead of putting a bitmap
        // into the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
        return out;
    }

    /** Writes the bitmap as a JPEG into the cache folder; returns its path, or null when writing fails. */
    public static String saveFile(Bitmap bitmap) {
        // Saved to the application's external cache, not an activity's, with the current millis in
        // the name.
        File file = new File(AppContext.getInstance().getExternalCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; try-with-resources closes the stream before the path is handed
            // back.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Turns on JavaScript and shows the loading percentage in progress until the page is loaded. */
    public static void initWebViewConfig(WebView webView, final TextView progress, Activity activity) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Replaces any chrome client set before.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setText(newProgress + "%");
                // Any value below 100 shows the percentage, so a reload reveals it again.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
