/*
 * Shows an order page through WebViewActivity and falls back to a fixed title when no "title"
 * extra is given.
 */
package com.renvelor.brc.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.category.WebViewActivity;

/**
 * A mall order's detail page ("url" extra), opened from the order list in MyWebActivity.
 */
public class OrderDetailActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so the layout and title view exist before the fallback is set.
        super.onCreate(savedInstanceState);
        // Empty and missing titles both count; a given title is kept.
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            ((TextView) findViewById(R.id.title)).setText(R.string.order_detail_title);
        }
    }
}
