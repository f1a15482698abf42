/*
 * Shows the string returned by getUrl as an HTML body inside a WebView page rather than loading it
 * as an address, with a mobile viewport and images scaled to the screen width.
 */
package com.renvelor.brc.ui.category;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ICBCEBagActivity extends WebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
    }

    @Override
    public void loadUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a null base URL the content loads as about:blank, so relative links in it have
        // nothing to resolve against.
        mWebView.loadDataWithBaseURL(null, getHtmlData(getUrl()), "text/html", "utf-8", null);
    }

    private String getHtmlData(String bodyHTML) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bodyHTML}, this, changeQuickRedirect, false, 3701, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Wraps the body in a full page, e.g. <p>x</p> becomes the head with the viewport and img
        // style followed by <body><p>x</p></body></html>; the body is inserted as-is, without
        // escaping.
        String head = "<html>" +

                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head><body>" + bodyHTML + "</body></html>";


        return head;
    }

}
