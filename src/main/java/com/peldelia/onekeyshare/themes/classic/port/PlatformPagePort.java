/*
 * Portrait form of the classic platform-list share page, which hands the base page a portrait
 * adapter through the newAdapter hook.
 */
package com.peldelia.onekeyshare.themes.classic.port;

import com.peldelia.onekeyshare.OnekeyShareThemeImpl;
import com.peldelia.onekeyshare.themes.classic.PlatformPage;
import com.peldelia.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {

    public PlatformPagePort(OnekeyShareThemeImpl shareImpl) {
        super(shareImpl);
    }

    @Override
    public void onCreate() {
        // Requested ahead of super.onCreate, so the base page's setup follows the orientation
        // request.
        requestPortraitOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> platformList) {
        return new PlatformPageAdapterPort(this, platformList);
    }

}
