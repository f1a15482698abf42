/*
 * Glide app module that returns false from isManifestParsingEnabled, so Glide modules declared in
 * the manifest are not loaded.
 */
package com.renvelor.brc;

import com.bumptech.glide.module.AppGlideModule;
import com.meituan.robust.ChangeQuickRedirect;

/**
 *Glide配置
 */
public class GlideConfiguration extends AppGlideModule {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
