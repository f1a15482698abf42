/*
 * The return button and the back key both call answer with 1, and the agree button calls it with
 * 0, so every way out sets result code 100 before finishing.
 */
package com.renvelor.brc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvelor.brc.R;

/**
 * Shows the user service agreement. Answers with result code 100 and "state" "0" when the user
 * agrees, "1" when the user leaves without agreeing.
 */
public class ProtocolActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps links inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://m.example/home/mix/service-agreement.html");
        findViewById(R.id.return_btn).setOnClickListener(v -> answer("1"));
        findViewById(R.id.agree_btn).setOnClickListener(v -> answer("0"));
    }

    @Override
    public void onBackPressed() {
        // super is not called; answer finishes the activity and makes sure a leave without
        // agreeing still reports state 1.
        answer("1");
    }

    private void answer(String state) {
        setResult(100, new Intent().putExtra("state", state));
        finish();
    }
}
