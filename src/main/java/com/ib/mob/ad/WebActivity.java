/*
 * Shows the "url" extra in an AdWebView that fills the whole activity. AdView starts it in a new
 * task when an ad click opens a web page.
 */
package com.ib.mob.ad;

import android.app.Activity;
import android.os.Bundle;

/**
 * 
 * 嵌入的Web显示<br/>
 */
public class WebActivity extends Activity {

    private static final String TAG = WebActivity.class.getSimpleName();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdWebView adWebView = new AdWebView(this);
        setContentView(adWebView);
        adWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
