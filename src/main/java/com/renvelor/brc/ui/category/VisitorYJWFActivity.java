/*
 * Hosts a web page and gives it a JavaScript bridge through which the page can share a visitor
 * invitation link to WeChat. The page calls shareInvitePay on the bridge, which moves to the UI
 * thread and calls shareWinxin. shareWinxin gets a thumbnail from getShareConponImg, configures
 * the share service with the link, title and text, and posts the share. getShareConponImg scales
 * the launcher icon, and changeColor flattens every pixel onto white, so transparent areas come
 * out white in the thumbnail.
 */
package com.renvelor.brc.ui.category;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.webkit.JavascriptInterface;

import com.renvelor.brc.R;
import com.renvelor.brc.widget.ProgressWebView;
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

public class VisitorYJWFActivity extends WebViewActivity{

	@Override
	public ProgressWebView.AndroidJS getJavascriptInterface() {
		// Returning the subclass makes the bridge object carry shareInvitePay as well as the
		// methods it inherits from ProgressWebView.AndroidJS.
		return new AndroidJS2(this);
	}
	

	  private void shareWinxin(final Activity context,String url){ 
          final UMSocialService mController = UMServiceFactory.getUMSocialService(
                         "com.umeng.share", RequestType.SOCIAL);
          // The icon arrives already 99x99 and flattened onto white, and is scaled again to 80x80
          // here. If it is null, ThumpBitmap stays null and that null is what UMImage receives.
          Bitmap bmpTemp = getShareConponImg();
          Bitmap ThumpBitmap = null;
          if (bmpTemp != null) {
                 ThumpBitmap = Bitmap.createScaledBitmap(bmpTemp, 80, 80, true);
              bmpTemp.recycle();
              ByteArrayOutputStream baos = new ByteArrayOutputStream();
                 ThumpBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
          }
          
          // The WeChat platform and the UMWXHandler below use the same app id, and both are set up
          // before postShare is called.
          mController.getConfig().supportWXPlatform(context, "YOUR_WECHAT_APP_ID", url);
          UMImage localUMImage = new UMImage(context, ThumpBitmap);
          mController.setShareMedia(localUMImage);
          WeiXinShareContent weixinContent = new WeiXinShareContent(localUMImage);
          weixinContent.setShareContent(url);
          weixinContent.setTitle("收到一个邀请函");
          weixinContent.setShareContent("你有一个新的访客邀请，请点击链接查看具体内容。");
          mController.setShareMedia(weixinContent);
          new UMWXHandler(context, "YOUR_WECHAT_APP_ID").addToSocialSDK();
          // Both listener callbacks are empty, so neither success nor failure of the share is
          // reported back to the page.
          mController.postShare(context, SHARE_MEDIA.WEIXIN,
                         new SocializeListeners.SnsPostListener() {
                                @Override
                                public void onComplete(SHARE_MEDIA platform, int eCode,
                                              SocializeEntity entity) {
                                      
                                }

                                @Override
                                public void onStart() {
                                      
                                }
                         });
   }
	
	/**
	 * 获取分享按钮图片
	 * 
	 * @return
	 */
	public Bitmap getShareConponImg() {
		// Both axes are scaled independently to exactly 99 pixels, so the aspect ratio is not
		// kept. For example, a 144x144 icon gets a scale of 99/144, about 0.6875, on each axis.
		Bitmap ShareConponImg = BitmapFactory.decodeResource(activity.getApplication()
								.getResources(), R.drawable.ic_launcher);
		
		int width = ShareConponImg.getWidth();
		int height = ShareConponImg.getHeight();
		float newWidth = 99;
		float newHeight = 99;
		// The targets are floats so that this is real division. With ints, 99 / 144 would give 0
		// and the matrix would collapse the bitmap.
		float scaleWidth = newWidth / width;
		float scaleHeight = newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		ShareConponImg = Bitmap.createBitmap(ShareConponImg, 0, 0, width, height, matrix, true);
		ShareConponImg = changeColor(ShareConponImg);
		return ShareConponImg;
	}
	
	/**
	 * Reads pixels row by row into a flat array at index y*width + x, which is the layout
	 * createBitmap(int[], w, h, config) reads back. It returns a new ARGB_8888 bitmap and returns
	 * null for null input. It makes one getPixel call per pixel.
	 */
	public Bitmap changeColor(Bitmap mBitmap)
	{
		if(null == mBitmap){
			return null;
		}
		
		int mBimapWidth = mBitmap.getWidth();
		int mBimapHeight = mBitmap.getHeight();
		
		int[] mIntArray = new int[mBimapWidth * mBimapHeight];
		
		int index = 0;
		for (int i = 0; i < mBimapHeight; i++) {
			for (int j = 0; j < mBimapWidth; j++) {
				int tmpColor = mBitmap.getPixel(j, i);
				mIntArray[index++] = getMixtureWhite(tmpColor);
			}
		}
		
		return Bitmap.createBitmap(mIntArray, mBimapWidth, mBimapHeight,Bitmap.Config.ARGB_8888);
	}
	
	/**
	 * The alpha value is only used for blending. Color.rgb returns a fully opaque color, so the
	 * transparency itself is dropped.
	 */
	private int getMixtureWhite(int color){
		int alpha = Color.alpha(color);
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		return Color.rgb(getSingleMixtureWhite(red, alpha), 
				getSingleMixtureWhite(green, alpha), 
				getSingleMixtureWhite(blue, alpha));
	}
	
	private int getSingleMixtureWhite(int colorValue, int alpha){
		// Blends a channel over white as value*alpha/255 + (255 - alpha). For value 100 and alpha
		// 128, 12800/255 is 50 in integer math, and adding 127 gives 177. Alpha 0 gives 255
		// (white), and alpha 255 returns the value unchanged.
		int tmpValue = colorValue * alpha / 255 + 255 - alpha;
		return tmpValue > 255 ? 255 : tmpValue;
	}
	
	class AndroidJS2 extends ProgressWebView.AndroidJS {

		public AndroidJS2(Activity context) {
			super(context);
			
		}
		
		@JavascriptInterface
		public void shareInvitePay(final String url) {
			// Methods marked @JavascriptInterface run on a WebView background thread, so the share
			// is posted to the UI thread before it touches the activity.
			VisitorYJWFActivity.this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					shareWinxin( VisitorYJWFActivity.this, url);
				}
				
			});
		}
		
	}

}
