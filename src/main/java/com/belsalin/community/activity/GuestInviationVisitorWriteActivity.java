/*
 * Shows a visitor self-registration invitation built from the saved login name and address, and
 * shares that same text to WeChat or QQ. Each share button first registers its platform with the
 * share controller, builds platform content from the title and shown text, then posts it.
 */
package com.belsalin.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.SpUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.WeiXinShareContent;

/**
 * Invites a visitor who fills in his own details: shows the invitation text and sends it to a
 * WeChat or QQ friend.
 */
public class GuestInviationVisitorWriteActivity extends BaseActivity {
    ImageView backIV;
    TextView titleTV, tvSharetowx, tvSharetoQQ, tvContent;
    RelativeLayout rlTitle;
    private UMSocialService mController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_visitor_write);
        // Binding runs after setContentView because it looks views up in the inflated layout.
        ButterKnife.bind(this);
        titleTV.setText("访客自助登记");
        SpUtil sp = new SpUtil(this);
        // The invitation text fills the string resource with the login name and a "project
        // resource" address read from SpUtil preferences.
        tvContent.setText(getString(R.string.guest_visitor_write_content, sp.getStringValue("loginName"),
                sp.getStringValue("projectName") + " " + sp.getStringValue("resourceName")));
        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
    }

    /**
     * Click handler for the back and share views, chosen by view id; other ids do nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.backIV) {
            finish();
        } else if (id == R.id.tv_sharetowx) {
            // The platform is registered on each tap, before the content is set and posted.
            mController.getConfig().supportWXPlatform(this, "YOUR_WEIXIN_APP_ID", "");
            WeiXinShareContent content = new WeiXinShareContent();
            // Title and body are read from the views, so the shared message matches what the
            // screen shows.
            content.setTitle(titleTV.getText().toString());
            content.setShareContent(tvContent.getText().toString());
            mController.setShareMedia(content);
            post(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.tv_sharetoQQ) {
            mController.getConfig().supportQQPlatform(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY", "");
            QQShareContent content = new QQShareContent();
            content.setTitle(titleTV.getText().toString());
            content.setShareContent(tvContent.getText().toString());
            mController.setShareMedia(content);
            post(SHARE_MEDIA.QQ);
        }
    }

    private void post(SHARE_MEDIA media) {
        // The share result is not acted on: both listener methods are empty.
        mController.postShare(this, media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            }
        });
    }
}
