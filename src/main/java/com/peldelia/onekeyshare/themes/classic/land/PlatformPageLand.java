/*
 * Landscape form of the classic platform-list share page, which hands the base page a landscape
 * adapter through the newAdapter hook.
 */
package com.peldelia.onekeyshare.themes.classic.land;

import com.peldelia.onekeyshare.OnekeyShareThemeImpl;
import com.peldelia.onekeyshare.themes.classic.PlatformPage;
import com.peldelia.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 横屏平台列表分享页面<br>
 */
public class PlatformPageLand extends PlatformPage {

    public PlatformPageLand(OnekeyShareThemeImpl shareImpl) {
        super(shareImpl);
    }

    @Override
    public void onCreate() {
        // Orientation is requested before super.onCreate, so the base page's setup runs after the
        // request.
        requestLandscapeOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> platformList) {
        return new PlatformPageAdapterLand(this, platformList);
    }

}
