/*
 * Gathers app and device facts (user id from preferences, version, a device id, the push
 * registration id, build flavor) and sets up the private folders and files the app uses. Overloads
 * without a context use the application instance from AppContext. needUpdateDb compares the stored
 * version with the installed one and clears the database folder on a change, so calling it after
 * createDb would delete the database just created.
 */
package com.renvelor.brc.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.BuildConfig;

import java.io.File;
import java.io.IOException;

import cn.jpush.android.api.JPushInterface;

/**
 * App and device facts, and the app's working folders.
 */
public class InitUtil {

    public static String getUserId() {
        return getUserId(AppContext.getInstance());
    }

    /** The logged-in user's contact id, "" when logged out. */
    public static String getUserId(Context context) {
        return new SpUtil(context).getStringValue("contactId");
    }

    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getVersionCode() {
        return getVersionCode(AppContext.getInstance());
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = AppUtils.getPackageInfo(context);
        // Both branches return a version name, not the numeric version code.
        return info == null ? BuildConfig.VERSION_NAME : info.versionName;
    }

    public static String getIMEI() {
        return getIMEI(AppContext.getInstance());
    }

    /** A stable id of this device (the IMEI itself is not readable by apps). */
    public static String getIMEI(Context context) {
        // ANDROID_ID can change after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getTokenString(Context context) {
        // Null when no token has been saved.
        return context.getSharedPreferences("Token", Context.MODE_PRIVATE).getString("token", null);
    }

    public static String getClientId() {
        return JPushInterface.getRegistrationID(AppContext.getInstance());
    }

    public static String getChannel() {
        return BuildConfig.FLAVOR;
    }

    public static String getDbFolderPath(Context context) {
        return new File(context.getFilesDir(), "db").getPath();
    }

    public static void createDbFolder(Context context) {
        // mkdirs creates missing parents and does nothing when the folder exists.
        new File(getDbFolderPath(context)).mkdirs();
    }

    public static void createImageCacheFolder(Context context) {
        new File(context.getCacheDir(), "images").mkdirs();
    }

    /** Opens (and so creates) the app's database in the database folder. */
    public static void createDb(Context context) {
        // Closed at once, since only the file's existence matters here.
        context.openOrCreateDatabase(new File(getDbFolderPath(context), "brc.db").getPath(), Context.MODE_PRIVATE, null).close();
    }

    /** After an app update the cached database files are dropped; true when that happened. */
    public static boolean needUpdateDb(Context context) {
        SpUtil spUtil = new SpUtil(context);
        String current = getVersionCode(context);
        // current is never null, because getVersionCode falls back to the build version; a first
        // run, with nothing stored yet, also cleans up and stores.
        if (current.equals(spUtil.getStringValue("db_version"))) {
            return false;
        }
        // Only top-level files are deleted, so sub-folders of db survive.
        FileOperator.deleteFilesByDirectory(getDbFolderPath(context));
        // Stored after the delete, so a crash in between repeats the clean-up on the next start.
        spUtil.setValue("db_version", current);
        return true;
    }

    public static String getXmlPath(Context context) {
        return new File(context.getFilesDir(), "photo.xml").getPath();
    }

    /** Creates the empty photo list file when it does not exist yet. */
    public static void createPhotoXml(Context context) {
        try {
            // createNewFile leaves an existing file untouched.
            new File(getXmlPath(context)).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
