/*
 * Full-screen activity that shows the web page passed in the intent's "url" extra under a fixed
 * title. It shows a loading indicator while pages load and an error layout with an underlined
 * retry link when loading fails. The WebView client keeps every link inside the same WebView. Its
 * callbacks and the retry tap share the isLoadSuccess flag to decide whether the error layout or
 * the page is visible. The back icon walks the page history before closing the activity.
 */
package com.renvelor.brc.ui.life;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@SuppressLint({"SetJavaScriptEnabled"})
public class HongbaoActivity extends BaseActivity implements OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	@ViewInject(R.id.img_back)
	private ImageView ll_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.img_shopping_car)
	private ImageView img_shopping_car;
	@ViewInject(R.id.wv_delicious_food)
	private WebView wvFood;
	@ViewInject(R.id.ll_error_page_classic)
	private LinearLayout ll_error_page;//加载网页数据错误页面
	@ViewInject(R.id.tv_retry_classic)
	private TextView tv_retry;//点击重试按钮
	
	private boolean isLoadSuccess = false;//网页是否加载成功标志位
	private String titileName = "";
	// Kept so the retry link can reload the same address.
	private String url = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState},this, changeQuickRedirect,false,4642,new Class[]{Bundle.class},void.class).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);

		// Must come before setContentView; asking for a window feature after content is set
		// throws.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉活动标题栏
		setContentView(R.layout.delicious_food_activity);
		// Keeps the keyboard hidden on entry and resizes the window when it opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		initView();
	}
	
	private void initView() {
		if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,4643,new Class[]{},void.class).isSupported) {
			return;
		}
		// Fills the @ViewInject fields from the layout, so it has to follow setContentView and
		// come before any use of those fields.
		ViewUtils.inject(this);
		this.url = getIntent().getStringExtra("url");
		
		// INVISIBLE rather than GONE, so the cart icon keeps its space in the title bar.
		img_shopping_car.setVisibility(View.INVISIBLE);
		titileName = "抢红包";
		tv_title.setText("抢红包");
		
		tv_retry.setOnClickListener(this);
		tv_retry.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		tv_retry.getPaint().setAntiAlias(true);//抗锯齿
		
		//wv_delicious_food  初始化
		wvFood.getSettings().setJavaScriptEnabled(true);
		wvFood.getSettings().setUseWideViewPort(true);
		wvFood.getSettings().setLoadWithOverviewMode(true);
		wvFood.getSettings().setDefaultTextEncodingName("UTF-8");
		wvFood.loadUrl(this.url);
		wvFood.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{view,url},this, changeQuickRedirect,false,4645,new Class[]{WebView.class,String.class},boolean.class);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				Log.d("ehecd", "GoodsClassicActivity-------->>url=" + url);
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of an outside browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (PatchProxy.proxy(new Object[]{view,url},this, changeQuickRedirect,false,4646,new Class[]{WebView.class,String.class},void.class).isSupported) {
					return;
				}
				super.onPageFinished(view, url);
				hideWVLoading();//关闭加载
				// isLoadSuccess starts false and is set true only by a retry tap, so the error
				// page is swapped back for the WebView here only after a retry; a failed load
				// reaches this callback with the flag false, which leaves the error page up.
				if (isLoadSuccess) {
					ll_error_page.setVisibility(View.GONE);
					wvFood.setVisibility(View.VISIBLE);
					isLoadSuccess = true;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (PatchProxy.proxy(new Object[]{view,url,favicon},this, changeQuickRedirect,false,4647,new Class[]{WebView.class,String.class,Bitmap.class},void.class).isSupported) {
					return;
				}
				super.onPageStarted(view, url, favicon);
				showWebViewLoading();//开启加载数据
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (PatchProxy.proxy(new Object[]{view,new Integer(errorCode),description,failingUrl},this, changeQuickRedirect,false,4648,new Class[]{WebView.class,int.class,String.class,String.class},void.class).isSupported) {
					return;
				}

				super.onReceivedError(view, errorCode, description, failingUrl);
				hideWVLoading();//关闭加载
				// Hides the page, shows the error layout with its retry link, and clears the flag
				// so the onPageFinished that follows leaves it that way.
				wvFood.setVisibility(View.GONE);
				ll_error_page.setVisibility(View.VISIBLE);//加载数据错误显示提示
				isLoadSuccess = false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false,4644,new Class[]{View.class},void.class).isSupported) {
			return;
		}
		int i = v.getId();
		if (i == R.id.img_back) {
			// Back first walks the WebView's history and closes the activity only when there is
			// nothing to go back to.
			if (wvFood.canGoBack()) {
				wvFood.goBack();
			} else {
				finish();
			}
		} else if (i == R.id.tv_retry_classic) {
			// Setting the flag before reloading lets onPageFinished bring the WebView back if this
			// attempt loads; an error callback resets it.
			isLoadSuccess = true;
			wvFood.loadUrl(url);
			this.showWebViewLoading();
		}
	}
	
	

}
