/*
 * Gives Glide a cache key made of only the path part of an image URL, so requests for the same
 * path that differ in host or query string share one cache entry.
 */
package com.renvelor.brc.ui.me.familyalbum.utils;

import com.bumptech.glide.load.model.GlideUrl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URL;

public class CustomGlideUrl extends GlideUrl {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept because getCacheKey parses the original string again on every call.
     */
    private String urlPath;

    public CustomGlideUrl(String url) {
        super(url);
        urlPath = url;
    }

    @Override
    public String getCacheKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6505, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // If urlPath cannot be parsed as a URL, the whole string is the cache key.
        String path = urlPath;
        try {
            path = new URL(urlPath).getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
