/*
 * Builds the owner's address from the saved project and resource names. It formats the invitation
 * text from a string resource with the login name and that address. Each platform button registers
 * its platform with the Umeng social service, then calls share. share copies the screen's title
 * and invitation text into the content object and posts it. What is sent therefore always matches
 * what the screen shows.
 */
package com.renvelor.brc.module.haikang.visitor.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.renvelor.brc.R;
import com.renvelor.brc.databinding.ActivityHKShareVisitorBinding;
import com.renvelor.brc.ui.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.WeiXinShareContent;

/**
 * 访客自助登记: shows the owner's address and the invitation text, and sends that text to a WeChat
 * or QQ friend, who then registers his own details.
 */
public class HKShareToVisitorActivity extends BaseActivity {

    private ActivityHKShareVisitorBinding binding;
    private UMSocialService mController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_h_k_share_visitor);
        binding.title.setText("访客自助登记");
        // Project and resource names are joined with a single space.
        String address = spUtil.getStringValue("projectName") + " " + spUtil.getStringValue("resourceName");
        binding.tvAddress.setText(address);
        // The format arguments are the login name first, then the address.
        binding.tvLink.setText(getString(R.string.guest_visitor_write_content, spUtil.getStringValue("loginName"), address));
        // Uses the same service descriptor as the share in HouseWebViewActivity.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

        binding.returnBtn.setOnClickListener(v -> finish());
        binding.weixin.setOnClickListener(v -> {
            // The platform is registered on every tap, just before sharing, so it is always
            // configured when postShare runs.
            mController.getConfig().supportWXPlatform(this, "YOUR_WEIXIN_APP_ID", "");
            share(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
        });
        binding.qq.setOnClickListener(v -> {
            mController.getConfig().supportQQPlatform(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY", "");
            share(new QQShareContent(), SHARE_MEDIA.QQ);
        });
    }

    private void share(BaseShareContent content, SHARE_MEDIA media) {
        // Title and text come from the views, not from stored strings.
        content.setTitle(binding.title.getText().toString());
        content.setShareContent(binding.tvLink.getText().toString());
        mController.setShareMedia(content);
        // Both listener methods are empty, so the user gets no feedback on whether sharing
        // succeeded.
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
