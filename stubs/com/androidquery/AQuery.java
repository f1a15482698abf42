// Stand-in for android-query's AQuery (com.androidquery.AQuery); the served 0.25.9 jar lacks
// members the app calls (post with a JSONObject body among them). Requests are sent through
// AjaxCallback (OkHttp 3), images are loaded with Glide, and progress(...) applies to the next
// request only, since the app shares one instance.
package com.androidquery;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.androidquery.callback.AjaxCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AQuery {
    private final Context context;
    private View view;
    private Object progress;

    public AQuery(Context context) {
        this.context = context;
    }

    /** Makes the view the target of the following image calls. */
    public AQuery id(View view) {
        this.view = view;
        return this;
    }

    /** A Dialog or View shown while the next request (or web image) loads. */
    public AQuery progress(Object progress) {
        this.progress = progress;
        return this;
    }

    /** GET url (dropping a body left from an earlier post with cb); the answer is converted to
     *  type and handed to cb. */
    public <K> AQuery ajax(String url, Class<K> type, AjaxCallback<K> cb) {
        cb.url(url).type(type).param("%entity", null);
        return send(cb);
    }

    /** POSTs params as a JSON body to url; the answer is converted to type and handed to cb. */
    public <K> AQuery post(String url, JSONObject params, Class<K> type, AjaxCallback<K> cb) {
        cb.url(url).type(type).header("Content-Type", "application/json; charset=UTF-8")
                .param("%entity", new StringEntity(params.toString(), "UTF-8"));
        return send(cb);
    }

    private AQuery send(AjaxCallback<?> cb) {
        cb.progress(progress).async(context);
        progress = null;
        return this;
    }

    public AQuery image(String url) {
        return image(url, true, true, 0, 0);
    }

    public AQuery image(String url, boolean memCache, boolean fileCache) {
        return image(url, memCache, fileCache, 0, 0);
    }

    /** Loads url into the current ImageView; fallbackId (if not 0) shows while loading and on
     *  failure. targetWidth 0 keeps the full size (the only value the app passes). */
    public AQuery image(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId) {
        // targetWidth is ignored in this stub, whereas android-query downsamples the image to a
        // nonzero targetWidth.
        RequestOptions options = new RequestOptions().skipMemoryCache(!memCache)
                .diskCacheStrategy(fileCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        if (fallbackId != 0) {
            options = options.placeholder(fallbackId).error(fallbackId);
        }
        Glide.with(view).load(url).apply(options).into((ImageView) view);
        return this;
    }

    /** Shows the image at url in the current WebView (zoomable, page-wide); the progress view
     *  stays visible until the page has loaded. */
    public AQuery webImage(String url) {
        final Object p = progress;
        progress = null;
        if (p instanceof View) {
            ((View) p).setVisibility(View.VISIBLE);
        }
        WebView webView = (WebView) view;
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String u) {
                if (p instanceof View) {
                    ((View) p).setVisibility(View.GONE);
                }
            }
        });
        webView.loadDataWithBaseURL(null, "<html><body style=\"margin:0\"><img src=\"" + url
                + "\" width=\"100%\"/></body></html>", "text/html", "UTF-8", null);
        return this;
    }
}
