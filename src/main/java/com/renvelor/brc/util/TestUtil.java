/*
 * Returns an image address made by putting a random integer into a fixed URL template.
 */
package com.renvelor.brc.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

public class TestUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getRandomImage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7337, new Class[0], String.class);
        if (proxy.isSupported) return (String) proxy.result;
        // Math.random() is below 1, so v ranges from 0 to 99999; Locale.CHINA fixes the digit
        // formatting.
        int v = (int) (Math.random() * 100000);
        return String.format(Locale.CHINA, "https://www.thiswaifudoesnotexist.net/example-%d.jpg", v);
    }

}
