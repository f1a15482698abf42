/*
 * Shares web pages to WeChat through its SDK. shareUrl wraps the URL, title and description with
 * the app launcher icon as the thumbnail. shareWeiXinMessage builds a SendMessageToWX request
 * tagged by buildTransaction, registers the app, sends the request, and shows a toast when sending
 * fails.
 */
package com.renvelor.brc.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 跟微信相关的工具方法
 */
public class WXUtil {

    /**
     * Only static helpers; it is never instantiated.
     */
    private WXUtil() {
    }

    /**
     * 构造一个唯一的请求标识
     * 
     * @param wxShareType
     *            分享的内容类型
     * @return unique request flag
     */
    public static String buildTransaction(WXShareType wxShareType) {
        // Current milliseconds, prefixed by type. For example, WebPage at 12345 gives
        // "webpage12345". A null type gives the bare number, and two calls in the same millisecond
        // produce the same string.
        String transaction = String.valueOf(System.currentTimeMillis());
        if (WXShareType.IMG == wxShareType) {
            transaction = "img" + transaction;
        } else if (WXShareType.WebPage == wxShareType) {
            transaction = "webpage" + transaction;
        }
        return transaction;
    }

    /**
     * 分享链接
     * 
     * @param aty
     *            Activity对象
     * @param title
     *            分享标题
     * @param desc
     *            分享描述
     * @param url
     *            分享链接
     * @param shareTarget
     *            分享选择的目标
     */
    public static void shareUrl(Activity aty, String title, String desc, String url,
            WXShareTarget shareTarget) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = desc;
        // The launcher icon is decoded on every call and used as the thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(aty.getResources(), R.drawable.ic_launcher);
        msg.setThumbImage(thumb);
        shareWeiXinMessage(aty, msg, WXShareType.WebPage, shareTarget);
    }

    /**
     * 分享WXMediaMessage对象
     * 
     * @param aty
     *            Activity对象
     * @param wmm
     *            分享的WXMediaMessage对象
     * @param wxShareType
     *            分享的内容类型
     * @param shareTarget
     *            分享到的微信对象
     */
    public static void shareWeiXinMessage(Activity aty, WXMediaMessage wmm, WXShareType wxShareType,
            WXShareTarget shareTarget) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(wxShareType);
        req.message = wmm;
        // WXHY sends to a chat session; PYQ or null sends to the timeline.
        int scene = shareTarget == WXShareTarget.WXHY ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        req.scene = scene;
        // The same app id string is used both to create the API and to register it.
        IWXAPI api = WXAPIFactory.createWXAPI(aty, "YOUR_WEIXIN_APP_ID");
        api.registerApp("YOUR_WEIXIN_APP_ID");
        boolean result = api.sendReq(req);
        // When sendReq returns false, only a toast is shown; the caller is not told of the
        // failure.
        if (!result) {
            Toast.makeText(aty, "没有微信客户端或者版本不支持", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 分享目标
     * 
     */
    public enum WXShareTarget {
        /**
         * 朋友圈
         */
        PYQ,
        /**
         * 微信好友
         */
        WXHY
    }

    /**
     * 分享的类型
     */
    public enum WXShareType {
        IMG, WebPage
    }
}
