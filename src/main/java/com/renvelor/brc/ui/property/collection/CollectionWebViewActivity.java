/*
 * Web page screen for the collection flow whose return button and hardware back key both close the
 * activity at once, instead of leaving the back key to the inherited handling.
 */
package com.renvelor.brc.ui.property.collection;

import android.view.KeyEvent;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.category.WebViewActivity;

public class CollectionWebViewActivity extends WebViewActivity {
    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.return_btn).setOnClickListener(v->finish());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
