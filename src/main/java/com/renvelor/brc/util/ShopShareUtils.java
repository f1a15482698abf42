/*
 * Shows the share menu for a news item and acts as its delegate: each platform button posts
 * through one lazily created social service, and the last button opens the system chooser with
 * title and link. showMenuDialog must run first, since it stores the item and url the buttons read
 * and creates the service they post through.
 */
package com.renvelor.brc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvelor.brc.bean.News;
import com.renvelor.brc.widget.ShopShareDialog;
import com.renvelor.brc.widget.UMengShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/** The share menu of the mall pages: Umeng platforms, or the system share sheet. */
public class ShopShareUtils implements ShopShareDialog.ShopShareDelegate {
    private final Activity mActivity;
    private UMSocialService mController;
    private News mNews;
    private String mUrl;

    public ShopShareUtils(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    /** Shows the share menu for the item; url is the page to share. */
    public void showMenuDialog(News news, String url) {
        mNews = news;
        mUrl = url;
        // Created and set up once per instance, then reused by later menus.
        if (mController == null) {
            mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
            UMengShare.initShare(mController);
        }
        UMengShare.showShare(mController, news, mActivity);
        ShopShareDialog dialog = new ShopShareDialog(mActivity);
        dialog.setDelegate(this);
        dialog.show(false);
    }

    private void post(SHARE_MEDIA media) {
        // Start and completion are ignored, and the eCode result is not read.
        mController.postShare(mActivity, media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            }
        });
    }

    @Override
    public void sharexlwb() {
        post(SHARE_MEDIA.SINA);
    }

    @Override
    public void sharepyq() {
        post(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void shareQQhy() {
        post(SHARE_MEDIA.QQ);
    }

    @Override
    public void shareweixin() {
        post(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void shareQQkj() {
        post(SHARE_MEDIA.QZONE);
    }

    @Override
    public void shopShare() {
        // mNews and mUrl come from the last showMenuDialog call, which has to run before this.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mNews.getTitle())
                .putExtra(Intent.EXTRA_TEXT, mNews.getTitle() + " " + mUrl);
        // The chooser lists every app that takes plain text, titled with the item's title.
        mActivity.startActivity(Intent.createChooser(intent, mNews.getTitle()));
    }
}
