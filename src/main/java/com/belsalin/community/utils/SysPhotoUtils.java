/*
 * Starts the camera or the gallery for a result and turns what comes back into a path or a Bitmap.
 * For the camera, the caller must keep the returned File, because the picture is written there. A
 * gallery result's Uri goes through getFilePathFromUri or getBitmapFromUri. Callers match
 * onActivityResult against the two request codes.
 */
package com.belsalin.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;

/** Picks photos from the camera (request 4097) or the gallery (request 4098). */
public class SysPhotoUtils {
	public static final int REQUEST_CODE_CAMERA = 4097;
	public static final int REQUEST_CODE_LOCAL = 4098;

	/** Starts the camera writing to a new file, and returns that file. */
	public static File selectPicFromCamera(Activity activity) {
		// mkdirs changes nothing when the folder already exists.
		File dir = new File(Environment.getExternalStorageDirectory(), "brc/photo");
		dir.mkdirs();
		// The millisecond timestamp gives each shot its own file name.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
		return file;
	}

	public static void selectPicFromLocal(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	public static String getFilePathFromUri(Context context, Uri uri) {
		// A file: Uri already holds the path.
		if ("file".equals(uri.getScheme())) return uri.getPath();
		String[] projection = {MediaStore.Images.Media.DATA};
		try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
			// The DATA column of the first row holds the file path.
			if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When the query fails or finds no row, the Uri's own path part is returned.
		return uri.getPath();
	}

	public static Bitmap getBitmapFromUri(Context context, Uri uri) {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			// Decodes at full size. A stream that is not an image decodes to null.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			// Any error gives null, and try-with-resources closes the stream either way.
			return null;
		}
	}
}
