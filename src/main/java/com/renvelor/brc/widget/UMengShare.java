/*
 * Configures a UMeng social share controller for sharing a News item. initShare drops two
 * platforms, orders five, and registers the Sina and Tencent Weibo SSO handlers. showShare fills
 * the same controller from one News item: a generic "title,url" text and image, then WeChat,
 * WeChat moments and QQ registration with the news URL. It also sets content objects for WeChat,
 * moments, Tencent Weibo, QZone and QQ, each carrying the title, text, URL and picture. Each
 * showShare call creates new handlers and content objects.
 */
package com.renvelor.brc.widget;

import android.app.Activity;

import com.renvelor.brc.bean.News;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

public class UMengShare {
	
	public static void initShare(UMSocialService mController){
		
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,SHARE_MEDIA.DOUBAN);
		
		// Sets the display order of the five listed platforms in the share panel.
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QZONE,SHARE_MEDIA.QQ,SHARE_MEDIA.SINA);

		// 配置SSO
		// 添加新浪SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加腾讯微博SSO授权
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
	}
	
	public static void showShare(UMSocialService mController,News news,Activity activity){
		//分享功能
		mController.setShareContent(news.getTitle()+","+news.getUrl());
		// 设置分享图片, 参数2为图片的url地址
		mController.setShareMedia(new UMImage(activity,
						news.getPic()));
		
		// One app ID serves both WeChat registrations and both WeChat handlers below.
		String appID = "YOUR_WEIXIN_APP_ID";
		String content = news.getUrl();
		// 添加微信平台
		mController.getConfig().supportWXPlatform(activity, appID,content);

		// 支持微信朋友圈
		mController.getConfig().supportWXCirclePlatform(activity, appID, content);
		
		UMWXHandler wxHandler = new UMWXHandler(activity,appID);		
		wxHandler.addToSocialSDK();

		//支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity,appID);		
		// Both handlers share the app ID. This flag is the only difference that routes the second
		// handler to moments.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 添加微信平台微信
		WeiXinShareContent weixinContent = new WeiXinShareContent(new UMImage(activity,news.getPic()));
		weixinContent.setShareContent(news.getText());
		weixinContent.setTitle(news.getTitle());
		weixinContent.setTargetUrl(news.getUrl());
		mController.setShareMedia(weixinContent);
		// 微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent( new UMImage(activity,news.getPic()));
		circleMedia.setShareContent(news.getText());
		//设置朋友圈title
		circleMedia.setTitle(news.getTitle());
		circleMedia.setTargetUrl(news.getUrl());
		mController.setShareMedia(circleMedia);
		// 腾讯微博分享
		TencentWbShareContent wb = new TencentWbShareContent();
		wb.setTitle(news.getTitle());
		wb.setTargetUrl(news.getUrl());
		wb.setShareContent(news.getText());
		wb.setShareImage(new UMImage(activity, news.getPic()));
		mController.setShareMedia(wb);

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setTitle(news.getTitle());
		qzone.setTargetUrl(news.getUrl());
		qzone.setShareContent(news.getText());
		qzone.setShareImage(new UMImage(activity, news.getPic()));
		mController.setShareMedia(qzone);
		
		// 添加QQ支持, 并且设置QQ分享内容的target url
		mController.getConfig().supportQQPlatform(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY", 
				content);

		// QQ gets its own content object after the QQ platform is registered, following the same
		// title, text, URL and picture pattern.
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(news.getTitle());
		qqShareContent.setShareContent(news.getText());
		qqShareContent.setTargetUrl(news.getUrl());
		qqShareContent.setShareImage(new UMImage(activity, news.getPic()));
		mController.setShareMedia(qqShareContent);
		
		
	}
	
}
