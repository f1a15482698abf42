/*
 * Reuses the inherited web view screen for messages, filling in a default caption and setting the
 * result code while the screen is created.
 */
package com.renvelor.brc.ui.me.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.category.WebViewActivity;

/**
 * The user's messages, shown as the mall's message page ("url" extra). Leaving it returns
 * RESULT_OK so the caller re-queries the unread count.
 */
public class MyMessageActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A caller's own "title" extra wins; the default caption is written only when that extra
        // is null or empty.
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            ((TextView) findViewById(R.id.title)).setText(R.string.my_message);
        }
        // Set during onCreate, so every way of leaving, the back key included, reports RESULT_OK.
        setResult(RESULT_OK);
    }
}
