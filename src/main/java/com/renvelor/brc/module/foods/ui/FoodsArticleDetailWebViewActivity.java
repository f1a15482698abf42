/*
 * Shows a food article in the web view screen inherited from FoodsWebViewActivity and turns its
 * close button into a share action. The FoodsAD under the intent extra "data" drives everything.
 * getUrl builds the page address from its code, and getNews packs its name, article text and image
 * with that address for sharing. getUrl, getNews, initViews and the click handler each first ask
 * Robust's PatchProxy, which can return a replacement result in place of the method body.
 */
package com.renvelor.brc.module.foods.ui;

import android.view.View;
import android.widget.ImageView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.module.foods.data.FoodsAD;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FoodsArticleDetailWebViewActivity extends FoodsWebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set from the intent by getUrl and again by initViews. getNews reads it without reloading, so
     * one of those must have run first.
     */
    private FoodsAD mFoodsAD;

    private ImageView mIVShare;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        mFoodsAD = (FoodsAD) getIntent().getSerializableExtra("data");
        // Needs a FoodsAD under "data"; with code 42 the address ends in /article/42.
        return "https://m.app-host.example/home/food/#/article/" + mFoodsAD.getCode();
    }

    @Override
    public News getNews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 779, new Class[0], News.class);
        if (result.isSupported) {
            return (News) result.result;
        }
        News news = new News();
        news.setTitle(mFoodsAD.getBannerName());
        // Calls getUrl again, which re-reads the intent extra and rebuilds the same address.
        news.setUrl(getUrl());
        news.setText(mFoodsAD.getArticle());
        news.setPic(mFoodsAD.getImgUrl());
        return news;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // The image view iv_close gets the share icon, and a click on the close view calls
        // share(), so that control shares instead of closing.
        mIVShare = (ImageView) findViewById(R.id.iv_close);
        mIVShare.setImageResource(R.drawable.ic_share2);
        findViewById(R.id.close).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 781, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            share();
        });

        mFoodsAD = (FoodsAD) getIntent().getSerializableExtra("data");
    }

    @Override
    public String getShareDialogTitle() {
        return "分享到";
    }
}
