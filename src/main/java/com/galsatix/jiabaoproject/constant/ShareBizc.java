/*
 * Builds the list of installed apps that accept shared text and sends a share to whichever one the
 * user picks. Both getShareAppList overloads query the package manager through getShareApps and
 * wrap each result in an AppInfo; the second overload can also narrow the list to a package
 * whitelist. onShare then takes one of three routes by package name: WeChat goes through the Umeng
 * controller in shareWinxin, QQ goes through the Tencent SDK with a BaseUiListener, and any other
 * app gets an explicit ACTION_SEND intent. The WeChat thumbnail comes from getShareConponImg and
 * changeColor, which cache their bitmaps in fields of this instance.
 */
package com.galsatix.jiabaoproject.constant;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.Common.OnShareListener;
import com.galsatix.jiabaoproject.bean.AppInfo;
import com.galsatix.jiabaoproject.bean.ShareInfo;
import com.galsatix.jiabaoproject.utils.L;
import com.galsatix.jiabaoproject.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.UMWXHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareBizc implements OnShareListener {


    /**
     * WeChat scene set by onShare for a WeChat share; -1 until the first WeChat share on this
     * instance.
     */
    private int shareScene = -1;
    /**
     * Package whitelist picked when getShareAppList is called with number 1; filter2 is the
     * two-entry list picked for number 2.
     */
    private String[] filter1 = {"com.android.mms",
            "com.android.contacts", "com.tencent.mm", "com.tencent.mobileqq"
    };
    private String[] filter2 = {"com.tencent.mm", "com.tencent.mobileqq"};

    private List<ResolveInfo> getShareApps(Activity context) {
        List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/*");
        PackageManager mPackageManager = context.getPackageManager();
        mApps = mPackageManager.queryIntentActivities(intent, 0);
        return mApps;
    }

    public List<AppInfo> getShareAppList(Activity context) {
        List<AppInfo> shareAppList = new ArrayList<AppInfo>();
        PackageManager mPackageManager = context.getPackageManager();
        List<ResolveInfo> mApps = getShareApps(context);
        // Passes a null query result straight back to the caller as null, not as an empty list.
        if (mApps == null) {
            return null;
        }
        for (ResolveInfo info : mApps) {
            AppInfo mInfo = new AppInfo();
            mInfo.setAppPkgName(info.activityInfo.packageName);
            L.d("XMPP", info.activityInfo.packageName);
            mInfo.setAppLauncherClassName(info.activityInfo.name);
            L.d("XMPP", info.activityInfo.name);
            mInfo.setAppName(info.loadLabel(mPackageManager).toString());
            L.d("XMPP", info.loadLabel(mPackageManager).toString());
            mInfo.setAppIcon(info.loadIcon(mPackageManager));
            shareAppList.add(mInfo);
        }
        return shareAppList;
    }

    /**
     * Builds the same AppInfo list as the one-argument overload, plus label rules. Number 1
     * selects filter1, number 2 selects filter2, and any other value means no package filter. In
     * both branches, only the first activity whose label contains "信息" is kept. For example, with
     * two such activities the first is added and i becomes 1, so the second is skipped.
     */
    public List<AppInfo> getShareAppList(Activity context, int number) {
        String[] filter = null;
        switch (number) {
            case 1:
                filter = filter1;
                break;
            case 2:
                filter = filter2;
                break;
        }
        List<AppInfo> shareAppList = new ArrayList<AppInfo>();
        PackageManager mPackageManager = context.getPackageManager();
        List<ResolveInfo> mApps = getShareApps(context);
        if (mApps == null) {
            return null;
        }
        // Counts labels containing "信息". It is shared by the filtered and unfiltered branches, so
        // across the whole list at most one such entry is added.
        int i = 0;
        for (ResolveInfo info : mApps) {
            // With a whitelist, an activity is kept only if its package equals one of the
            // whitelist entries.
            if (filter != null) {
                for (int j = 0; j < filter.length; j++) {
                    if (StringUtils.isEquals(info.activityInfo.packageName, filter[j])) {
                        AppInfo mInfo = new AppInfo();
                        mInfo.setAppPkgName(info.activityInfo.packageName);
                        L.d("XMPP", info.activityInfo.packageName);
                        mInfo.setAppLauncherClassName(info.activityInfo.name);
                        L.d("XMPP", info.activityInfo.name);
                        mInfo.setAppName(info.loadLabel(mPackageManager).toString());
                        L.d("XMPP", info.loadLabel(mPackageManager).toString());
                        mInfo.setAppIcon(info.loadIcon(mPackageManager));
                        // Drops whitelisted activities whose label contains "电脑", "朋友圈" or "收藏"
                        // before the "信息" rule is applied.
                        if (!(mInfo.getAppName().contains("电脑") ||
                                mInfo.getAppName().contains("朋友圈") ||
                                mInfo.getAppName().contains("收藏"))) {
                            if (mInfo.getAppName().contains("信息")) {
                                if (i < 1) {
                                    shareAppList.add(mInfo);
                                }
                                i++;
                            } else {
                                shareAppList.add(mInfo);
                            }
                        }
                    }
                }

                // Skips the unfiltered block below, so a whitelisted run never adds an activity
                // that is not in the whitelist.
                continue;
            }
            AppInfo mInfo = new AppInfo();
            mInfo.setAppPkgName(info.activityInfo.packageName);
            L.d("XMPP", info.activityInfo.packageName);
            mInfo.setAppLauncherClassName(info.activityInfo.name);
            L.d("XMPP", info.activityInfo.name);
            mInfo.setAppName(info.loadLabel(mPackageManager).toString());
            L.d("XMPP", info.loadLabel(mPackageManager).toString());
            mInfo.setAppIcon(info.loadIcon(mPackageManager));
            // Unfiltered path: every activity is kept, except that later entries with "信息" in the
            // label are skipped.
            if (mInfo.getAppName().contains("信息")) {
                if (i < 1) {
                    shareAppList.add(mInfo);
                }
                i++;
            } else {
                shareAppList.add(mInfo);
            }
        }
        return shareAppList;
    }

    /**
     * Posts a WeChat share through the Umeng controller. The message pairs an image built from the
     * recoloured launcher icon with the share title and the share text.
     */
    private void shareWinxin(final Activity mContext, ShareInfo shareInfo) {
        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share",
                RequestType.SOCIAL);
        Bitmap bitampp = getShareConponImg(mContext);
        if (bitampp != null) {
            // The 80x80 thumbnail is made only once per instance. Later shares reuse it even
            // though a fresh recoloured bitmap is built each time.
            if (thumbBmp == null) {
                thumbBmp = Bitmap.createScaledBitmap(bitampp, 80, 80, true);
            }
            // The bitmap returned by getShareConponImg is a new one from changeColor, not the
            // cached newBitMap, so recycling it leaves the cache usable.
            bitampp.recycle();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        }

        String appId = "YOUR_WECHAT_APP_ID";
        mController.getConfig().supportWXPlatform(mContext, appId,
                shareInfo.getShareUrl());
        UMImage mUmImage = new UMImage(mContext, thumbBmp);
        mController.setShareMedia(mUmImage);
        WeiXinShareContent weixinContent = new WeiXinShareContent(mUmImage);
        weixinContent.setShareContent(shareInfo.getShareUrl());
        weixinContent.setTitle(shareInfo.getShareTitle());
        String text = shareInfo.getShareText();
        // Removes the first bracketed span, from "【" through "】" inclusive, when the text contains
        // "http". For example, "A【http B】C" becomes "AC". If either bracket is missing, delete
        // throws, the catch runs, and the text is sent whole.
        StringBuffer stringBuffer = new StringBuffer(text);
        try {
            if (text.contains("http") || text.contains("https")) {
                //去除http地址

                stringBuffer.delete(stringBuffer.indexOf("【"), stringBuffer.indexOf("】") + 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        weixinContent.setShareContent(stringBuffer.toString());
        mController.setShareMedia(weixinContent);
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext, appId);
        wxCircleHandler.addToSocialSDK();

        // The SnsPostListener callbacks are empty, so the outcome of the post is not passed back
        // to the caller.
        mController.postShare(mContext, SHARE_MEDIA.WEIXIN,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                    }
                });
    }


    protected void shareCoupon(final Activity mContext, ShareInfo mShareInfo, IWXAPI mwxapi) {


    }

    @Override
    public void onShare(Activity mcontext, AppInfo mInfo, ShareInfo shareInfo) {
        // Chooses the share route by the picked app's package name. Only the exact packages
        // "com.tencent.mm" and "com.tencent.mobileqq" get SDK handling.
        if ("com.tencent.mm".equals(mInfo.getAppPkgName())) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            String appId = "YOUR_WECHAT_APP_ID";
            IWXAPI mwxapi = WXAPIFactory.createWXAPI(mcontext, appId, true);
            // 将应用的appId注册到微信
            mwxapi.registerApp(appId);
            // The WeChat API instance registered above is not handed to shareWinxin, which sends
            // the share through the Umeng controller instead.
            shareScene = SendMessageToWX.Req.WXSceneSession;
            shareWinxin(mcontext, shareInfo);
        } else if ("com.tencent.mobileqq".equals(mInfo.getAppPkgName())) {
            String appid = "YOUR_QQ_APP_ID";
            Tencent mTencent = Tencent.createInstance(appid, mcontext);
            final Bundle params = new Bundle();
            params.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE,
                    com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, shareInfo.getShareTitle());
            // Applies the same bracket stripping as shareWinxin to build the QQ summary. Text
            // without both brackets, or without "http", passes through unchanged.
            String text = shareInfo.getShareText();
            StringBuffer stringBuffer = new StringBuffer(text);
            try {
                if (text.contains("http") || text.contains("https")) {
                    //去除http地址
                    stringBuffer.delete(stringBuffer.indexOf("【"), stringBuffer.indexOf("】") + 1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY, stringBuffer.toString());
            params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TARGET_URL, shareInfo.getShareUrl());
            // The QQ share always uses this fixed image URL and app name, whatever the ShareInfo
            // holds.
            params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL, "http://images.example/share_icon.png");
            params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_APP_NAME, "捷生活");

            mTencent.shareToQQ(mcontext, params, new BaseUiListener());
        } else {

            // Fallback for every other app. It sends an explicit intent to the chosen activity
            // with the unstripped share text.
            Intent new_intent = new Intent(Intent.ACTION_SEND);
            // 设置组件名字
            new_intent.setComponent(new ComponentName(mInfo.getAppPkgName(),
                    mInfo.getAppLauncherClassName()));
            new_intent.setType("text/plain");
            new_intent.putExtra(Intent.EXTRA_TEXT, shareInfo.getShareText());
            // NEW_TASK lets startActivity launch the target app in its own task.
            new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mcontext.startActivity(new_intent);
        }
    }

    /**
     * Bitmap caches kept across calls: bitMap holds the decoded launcher icon, newBitMap the 99x99
     * scaled copy, and thumbBmp the 80x80 WeChat thumbnail. None of them is ever rebuilt once set.
     */
    private Bitmap bitMap;
    private Bitmap newBitMap;
    private Bitmap thumbBmp;

    /**
     * 自定义分享出去的图片
     */
    public Bitmap getShareConponImg(Activity context) {
        // Scales the launcher icon to 99x99 and whitens it. For example, a 144x144 icon gets a
        // scale of 99/144 = 0.6875 on both axes. The matrix is recomputed on every call but only
        // used the first time, when newBitMap is created.
        Matrix matrix = new Matrix();
        if (bitMap == null) {
            bitMap = BitmapFactory.decodeResource(context.getApplication().getResources(),
                    R.drawable.ic_launcher);
        }
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();

        float scaledX = (float) 99 / width;
        float scaledY = (float) 99 / (float) height;
        matrix.postScale(scaledX, scaledY);
        if (newBitMap == null) {
            newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        }
        // Each call returns a new bitmap from changeColor, and the caller owns it.
        return changeColor(newBitMap);
    }

    /**
     * Flattens every pixel onto a white background and returns a new opaque ARGB_8888 bitmap of
     * the same size. A null input returns null.
     */
    public Bitmap changeColor(Bitmap oldBitmap) {
        if (oldBitmap == null) {
            return null;
        }
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        int[] pixels = new int[width * height];
        int i = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = oldBitmap.getPixel(x, y);
                int mixtureColorWhite = getMixtureWhite(color);
                pixels[i++] = mixtureColorWhite;
            }
        }
        // Pixels were filled row by row, so the array's stride equals the width.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 得到一个颜色值和白色的中间色值
     */
    private int getMixtureWhite(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Color.rgb gives full opacity, so the source alpha survives only through the blended
        // channels.
        return Color.rgb(getSingleMixtureWhite(red, alpha),
                getSingleMixtureWhite(green, alpha),
                getSingleMixtureWhite(blue, alpha));
    }

    /**
     * 单色混合白色
     */
    private int getSingleMixtureWhite(int color, int alpha) {
        // Blends one channel over white by alpha: result = c*a/255 + (255 - a), in integer
        // arithmetic. For example, c=100 and a=128 give 12800/255 = 50, then 255 + 50 - 128 = 177.
        // With a=0 the result is 255 (white), and with a=255 it is c.
        int newColor = 255 + (color * alpha / 255) - alpha;
        return newColor > 255 ? 255 : newColor;
    }


    /**
     * Callback for shareToQQ. Success is forwarded to doComplete, which does nothing here, and
     * errors and cancels are only logged.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {

            // Subclasses can override doComplete to react to a completed QQ share.
            doComplete(response);
        }

        protected void doComplete(Object values) {
        }

        @Override
        public void onError(UiError e) {
            // Logs the SDK error code, message and detail. Nothing is reported back to the caller.
            Log.e("==========", "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);

        }

        @Override
        public void onCancel() {
            Log.e("==========", "onCancel");


        }

    }
}
