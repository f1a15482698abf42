// Stand-in for com.videogo.util.LocalInfo of the EZVIZ open SDK (not served here): screen sizes and
// settings the player screens share, and the folder for the SDK's local files.
package com.videogo.util;

import android.os.Environment;

public class LocalInfo {

    private static final LocalInfo INSTANCE = new LocalInfo();

    private int screenWidth;
    private int screenHeight;
    private int navigationBarHeight;
    private boolean soundOpen = true;

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public void setScreenWidthHeight(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public boolean isSoundOpen() {
        return soundOpen;
    }

    public void setSoundOpen(boolean open) {
        soundOpen = open;
    }

    public String getFilePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/videogo";
    }
}
