/*
 * Lazily created singleton. Each getStartupAdPage call reads startup_version from the private "ad"
 * preferences into a new AdPage.
 */
package com.peldelia.utils;

import android.content.Context;

import com.renvelor.brc.AppContext;

/** The boot advert kept on the phone; only its version is read, to tell whether a newer one is out. */
public class AdPreference {

    private static AdPreference instance;

    public static synchronized AdPreference getInstance() {
        if (instance == null) {
            instance = new AdPreference();
        }
        return instance;
    }

    public AdPage getStartupAdPage() {
        AdPage page = new AdPage();
        // Gives 0 when the key was never written.
        page.version = AppContext.getInstance().getSharedPreferences("ad", Context.MODE_PRIVATE).getInt("startup_version", 0);
        return page;
    }

    public static class AdPage {
        /**
         * Only the outer class writes this field; it may reach the private member because AdPage
         * is nested in it.
         */
        private int version;

        public int getVersion() {
            return version;
        }
    }
}
