/*
 * Adds a share menu to WebViewActivity for subclasses that supply the shared item through getNews.
 * share first prepares the social service controller and then the ShareDialog; each is kept in a
 * field and built only once. The share content from getNews is refreshed on every call before the
 * dialog is shown. The dialog gets this activity as its ShareDelegate, so its buttons call the
 * share methods, each of which posts the prepared content to one platform through mController.
 */
package com.renvelor.brc.ui.category;

import com.belsalin.community.dialog.ShareDelegate;
import com.belsalin.community.dialog.ShareDialog;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.widget.UMengShare;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.QZoneSsoHandler;

public abstract class ShareWebViewActivity extends WebViewActivity implements ShareDelegate {

    /**
     * Robust patch hook: when a patch covers a method, PatchProxy.proxy runs it and the original
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by the first initUM call and reused afterwards; every share method below
     * dereferences it, so it must already be set.
     */
    private UMSocialService mController;
    /**
     * Created by the first initShareDialog call; later calls keep the same dialog.
     */
    private ShareDialog mShareDialog;

    /**
     * 弹出分享菜单
     */
    public void share() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4055, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The order matters: the controller and its content must be ready before the dialog can
        // trigger a post.
        initUM();

        initShareDialog();

        if (mShareDialog != null) {
            mShareDialog.show();
        }
    }

    /**
     * Supplies the content handed to UMengShare.showShare each time the menu is opened.
     */
    public abstract News getNews();

    /**
     * 初始化分享窗口
     */
    public void initShareDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4056, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mShareDialog != null)
            return;

        // The boolean arguments go to ShareDialog as given; the title comes from
        // getShareDialogTitle, which subclasses may override.
        mShareDialog = new ShareDialog(this, getShareDialogTitle(), false, true, true, true, false);
        mShareDialog.setDelegate(this);
    }

    public String getShareDialogTitle() {
        return "分享到";
    }

    /**
     * 初始化
     */
    public void initUM() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The controller, its shared UMengShare setup and the QQ Zone SSO handler are set up only
        // once per activity instance.
        if (mController == null) {
            mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

            UMengShare.initShare(mController);

            // 添加QQ空间SSO授权支持
            QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            mController.getConfig().setSsoHandler(qZoneSsoHandler);
        }

        // Runs on every call, so the content from getNews is applied again even when the
        // controller already exists.
        UMengShare.showShare(mController, getNews(), this);
    }

    @Override
    public void sharexlwb() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Relies on initUM having run, which share does before showing the dialog; both listener
        // methods are empty, so the outcome of the post is not reported.
        mController.postShare(this, SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            }
        });
    }

    @Override
    public void shareQQhy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same flow as sharexlwb, posting to SHARE_MEDIA.QQ with an empty listener.
        mController.postShare(this, SHARE_MEDIA.QQ, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            }
        });
    }

    @Override
    public void shareweixin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same flow as sharexlwb, posting to SHARE_MEDIA.WEIXIN with an empty listener.
        mController.postShare(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            }
        });
    }

    @Override
    public void sharepyq() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same flow as sharexlwb, posting to SHARE_MEDIA.WEIXIN_CIRCLE with an empty listener.
        mController.postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            }
        });
    }

    @Override
    public void shareQQkj() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same flow as sharexlwb, posting to SHARE_MEDIA.QZONE, the platform the SSO handler from
        // initUM was registered for.
        mController.postShare(this, SHARE_MEDIA.QZONE, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            }
        });
    }
}
