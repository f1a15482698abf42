/*
 * Turns the serialized News passed as "curNews" into plain "url" and "title" extras, then lets
 * EmptyWebView build the page from them.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;

import com.renvelor.brc.bean.News;

/** The page of an article or notice (extra "curNews"): its url, under its title. */
public class NewsDetailActivity extends EmptyWebView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        News news = (News) getIntent().getSerializableExtra("curNews");
        // Without "curNews", the intent keeps whatever "url" and "title" the caller gave.
        if (news != null) {
            getIntent().putExtra("url", news.getUrl()).putExtra("title", news.getTitle());
        }
        // Must stay after the putExtra call, so the base class already sees the copied extras when
        // it reads the intent.
        super.onCreate(savedInstanceState);
    }
}
