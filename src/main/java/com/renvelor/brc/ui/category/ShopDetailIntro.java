/*
 * Shows a shop's detail page from a Shop passed in under key "0": its name, address and phone, its
 * web page in a WebView, and a photo carousel filled from the shop's album URL. The shop's id,
 * URL, logo, name and description are copied into a News object with class name "Seller", which
 * the comment, collect and share actions use. onCreate sets up sharing, injects views, builds the
 * News, then calls initViews before wiring the goods button and loading content. The share
 * button's listener is attached in onWindowFocusChanged, not in initViews.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.ImagePagerAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Ad;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.bean.Shop;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.AutoScrollViewPager;
import com.renvelor.brc.widget.SimpleCallback;
import com.renvelor.brc.widget.UMengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家详情
 * 
 */
public class ShopDetailIntro extends BaseActivity {
	@ViewInject(R.id.return_btn)
	private View returnBtn;
	@ViewInject(R.id.webView)
	private WebView webView;
	@ViewInject(R.id.progress)
	private TextView progress;
	@ViewInject(R.id.shop_address)
	private TextView shopAddress;
	@ViewInject(R.id.shop_phonenum)
	private TextView shopPhoneNum;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.ads_viewpager)
	private AutoScrollViewPager adsViewPager;
	@ViewInject(R.id.goods_btn)
	private TextView goodsBtn;
	

	/**
	 * Not injected; initViews looks these up with findViewById and gives them their click
	 * listeners.
	 */
	private RelativeLayout comment;
	private RelativeLayout collect;


	private Shop shop;
	/**
	 * Its fields are filled only when a Shop was passed in; otherwise comment and collect act on
	 * an empty News.
	 */
	private News news;
	private ArrayList<Ad> flashes;
	UMSocialService mController;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail_intro_activity);
		mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		UMengShare.initShare(mController);
		// Must run before initViews and the code below, which all use the injected views.
		ViewUtils.inject(this);
		shop = (Shop) getVo("0");
		news = new News();
		if (shop != null) {
			news.setId(shop.getId() + "");
			news.setUrl(shop.getUrl());
			news.setPic(shop.getLogourl());
			news.setClassName("Seller");
			news.setTitle(shop.getName());
			news.setText(shop.getDes());
		}
		initViews();
		
		goodsBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				skip(ShopGoodsActivity.class, shop);
			}
		});
		if(shop!=null){
			title.setText(shop.getName());
			shopAddress.setText(shop.getAddress());
			shopPhoneNum.setText(shop.getMobile());
			// The client and content loads are set only when a Shop is present, so a missing Shop
			// leaves the page blank.
			webView.setWebViewClient(new WebViewClient(){

				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {

					// Loading the URL here and returning true keeps followed links inside this
					// WebView.
					view.loadUrl(url);
					return true;
				}
				
			});
			webView.loadUrl(shop.getUrl());
			AppContext.aq.ajax(shop.getAlbum_url(), JSONObject.class,
					new SimpleCallback() {
						@Override
						public void doExtra(JSONObject json) {
							JSONArray _array = json.optJSONArray("photolist");
							
							// A missing or empty "photolist" returns early, so the pager keeps its
							// layout-defined visibility.
							if (_array == null || _array.length() == 0) {
								return;
							}
							adsViewPager.setVisibility(View.VISIBLE);
							// Clearing the reused list means a repeated callback replaces the
							// slides instead of appending duplicates.
							if (flashes == null) {
								flashes = new ArrayList<Ad>();
							} else {
								flashes.clear();
							}
							for (int i = 0; i < _array.length(); i++) {
								flashes.add(Ad.parse(_array.optJSONObject(i)));
							}
							adsViewPager.setAdapter(new ImagePagerAdapter(ShopDetailIntro.this, flashes));
						}
					});
		}
	}
	
	/**
	 * 初始化View
	 */
	private void initViews() {
		Utils.initWebViewConfig(webView, progress, this);
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		int width = display.widthPixels;
		// The carousel is 16:9. For example, a width of 1080 px gives 1080*9/16 = 607 px with
		// integer division.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, width *9/16);
		// Slides advance every 6000 ms.
		adsViewPager.setInterval(6000);
		adsViewPager.startAutoScroll();
		adsViewPager.setScrollDurationFactor(5);
		adsViewPager.setCycle(true);
		adsViewPager.setLayoutParams(layoutParams);
		returnBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		comment = (RelativeLayout) findViewById(R.id.news_detail_comment);
		collect = (RelativeLayout) findViewById(R.id.news_detail_collect);
		comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				skip(CommentActivity.class, news);
			}
		});
		collect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				ApiClient.getInstance().collect(activity, news.getId(), news.getClassName(), new SimpleCallback() {
					@Override
					public void doExtra(JSONObject json) {
						hideLoading();
						String message = json.optString("m");
						// When "r" is missing it defaults to 1, so the request counts as a failure
						// and the server's "m" message is shown.
						int result = json.optInt("r", 1);
						if (result == 0) {
							activity.toast(getString(R.string.str_shoucangchenggong));
						} else {
							toast(message);
						}
					}
				});
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs on every focus change. Each time focus is gained, a new listener replaces the
		// previous one on the share view.
		RelativeLayout share = (RelativeLayout) findViewById(R.id.news_detail_share);
		if (hasFocus && share != null) {
			share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						mController.openShare(activity, false);
					} catch (Exception e) {
					}
				}
			});
		}
	}
	
}
