/*
 * Web page screen that swaps the close icon for a share icon and shares the News from the intent's
 * "data" extra when that icon is tapped.
 */
package com.renvelor.brc.ui.category;

import android.widget.ImageView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;

public class NormalShareWebViewActivity extends ShareWebViewActivity {
    private News mNews;

    @Override
    public News getNews() {
        return mNews;
    }

    @Override
    public void initViews() {
        super.initViews();

        //显示分享按钮
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setImageResource(R.drawable.ic_fenxiang);

        //分享的对象
        mNews = (News) getIntent().getSerializableExtra("data");
    }

    @Override
    public void iconActionClick() {
        // Tapping the icon does nothing when no News extra came in with the intent.
        if (getNews() != null) share();
    }
}
