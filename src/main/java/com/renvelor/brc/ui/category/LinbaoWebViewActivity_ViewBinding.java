/*
 * Looks up the activity's ProgressWebView and retry TextView by id inside a root view, stores them
 * in the activity's fields, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as that root, so the content view must already be set when binding happens.
 */
package com.renvelor.brc.ui.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.renvelor.brc.widget.ProgressWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinbaoWebViewActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinbaoWebViewActivity target;

    public LinbaoWebViewActivity_ViewBinding(LinbaoWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LinbaoWebViewActivity_ViewBinding(LinbaoWebViewActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error.
        target.linbaoWebview = Utils.<ProgressWebView>findRequiredViewAsType(view, R.id.linbao_webview, "field 'linbaoWebview'", ProgressWebView.class);
        target.tvRetryMyWeb = Utils.<TextView>findRequiredViewAsType(view, R.id.tv_retry_my_web, "field 'tvRetryMyWeb'", TextView.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinbaoWebViewActivity target = this.target;
        // A second call to unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.linbaoWebview = null;
        target.tvRetryMyWeb = null;
    }
}
