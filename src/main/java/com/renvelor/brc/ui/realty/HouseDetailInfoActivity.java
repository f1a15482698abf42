/*
 * Shows the details of one house listing. onCreate reads the listing id and targetType from the
 * intent extras, binds the views, sizes the picture area to 16:9 and requests the details through
 * ApiClient. The response callback parses the data into infData, and setView fills the text fields
 * and builds the picture carousel. A targetType of "3" switches the price display from a sale
 * price to a monthly rent. The call and favorite handlers act on the loaded details and the id.
 */
package com.renvelor.brc.ui.realty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.HouseListInfo;
import com.renvelor.brc.adapter.ImagePagerAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Ad;
import com.renvelor.brc.bean.HouseDetailInfo;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.widget.AutoScrollViewPager;
import com.renvelor.brc.widget.SimpleCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class HouseDetailInfoActivity extends BaseActivity {
	private String id;
	private Bundle bundle;
	int type;
	
	// 轮播图
	private ArrayList<Ad> flashes;
	// 图片轮换
	private AutoScrollViewPager adsViewPager;
	private ImageView defaulet_pic_iv;
	private TextView tvManager, tvManagerPhone, tvOrientation, tvFloor, tvBuildYears, tvBarginDate, tvHouseType,
			tvDecorate, tvFurniture, tvUsage, tvPrice, tvUnitPrice, tvDescribe, tvHouseSummary, tvCondition,
			tvPriceTxt, tvdemandTitle, tvPropertyRight, tvElectric;
	private LayoutInflater inflater;
	private String targetType;

	/**
	 * 判断指定的字符串是否为空或为零
	 * 
	 * @param bufferRadius
	 *            ，指定的参数。
	 * @return 如果为空、"0"或"0.0"则返回true，否则返回false。
	 */
	private boolean checkIsNullOrZero(String bufferRadius) {
		// Only these exact strings count as zero, so values such as "0.00" or "00" are treated as
		// present.
		if (bufferRadius == null || bufferRadius.equals("0") || bufferRadius.equals("0.0")) {
			return true;
		}
		return false;
	}

	/**
	 * Turns infData's picture URLs into Ad items whose id is the picture's index. The list is
	 * cleared and refilled in place. When infData has no pictures, any earlier list is left
	 * unchanged.
	 */
	private void creatAdItem(HouseListInfo flash) {
		String[] pics = infData.getPictureSet();
		if (pics != null && pics.length > 0) {
			if (this.flashes == null) {
				this.flashes = new ArrayList<Ad>();
			} else {
				this.flashes.clear();
			}
			for (int i = 0; i < pics.length; i++) {
				Ad ad = new Ad();
				ad.setId(Integer.toString(i));
				ad.setTitle("qu");
				ad.setPicUrl(pics[i]);
				this.flashes.add(ad);
			}

		}
		// The placeholder image is swapped for the pager only when there is at least one picture;
		// otherwise the placeholder stays visible.
		if (this.flashes != null && this.flashes.size() > 0) {
			defaulet_pic_iv.setVisibility(View.GONE);
			adsViewPager.setVisibility(View.VISIBLE);
			adsViewPager.setAdapter(new ImagePagerAdapter(this, flashes));
		}
	}

	/**
	 * The launcher must put the listing id under key "0" and the target type under key "1", both
	 * as Strings; other types fail the casts.
	 */
	private void initParams() {
		inflater = LayoutInflater.from(this);
		bundle = this.getIntent().getExtras();
		id = (String) bundle.getSerializable("0");
		targetType =(String) bundle.getSerializable("1");
	}

	private void initView() {
		tvPriceTxt = (TextView) findViewById(R.id.tv_price_txt);
		if(!"3".equals(id)){
			tvPriceTxt.setText("房价：");
		}
		tvdemandTitle = (TextView) findViewById(R.id.tv_demandTitle);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvUnitPrice = (TextView) findViewById(R.id.tv_unit_price);
		tvBarginDate = (TextView) findViewById(R.id.tv_bargin_date);
		tvHouseType = (TextView) findViewById(R.id.tv_housetype);
		tvDecorate = (TextView) findViewById(R.id.tv_decorate);
		tvOrientation = (TextView) findViewById(R.id.tv_orientation);
		tvBuildYears = (TextView) findViewById(R.id.tv_build_years);
		tvDescribe = (TextView) findViewById(R.id.tv_describe);
		tvFloor = (TextView) findViewById(R.id.tv_floor);
		tvCondition = (TextView) findViewById(R.id.tv_condition);
		tvHouseSummary = (TextView) findViewById(R.id.tv_houseSummary);
		tvManager = (TextView) findViewById(R.id.tv_manager);
		tvManagerPhone = (TextView) findViewById(R.id.tv_manager_phone);

		adsViewPager = (AutoScrollViewPager) findViewById(R.id.ads_viewpager);
		defaulet_pic_iv = (ImageView) findViewById(R.id.defaulet_pic_iv);
		// 计算16:9的高度
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		// The height comes from the screen width with integer division, e.g. 1080 px wide gives
		// 1080*9/16 = 607 px.
		int height = width * 9 / 16;
		LinearLayout.LayoutParams result = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		ViewGroup.LayoutParams lp = defaulet_pic_iv.getLayoutParams();
		lp.height = height;
		defaulet_pic_iv.setLayoutParams(lp);
		adsViewPager.setInterval(6000);
		adsViewPager.startAutoScroll();
		adsViewPager.setScrollDurationFactor(5);
		adsViewPager.setCycle(true);
		adsViewPager.setLayoutParams(result);
		if (flashes != null && flashes.size() > 0) {
			adsViewPager.setVisibility(View.VISIBLE);
			adsViewPager.setAdapter(new ImagePagerAdapter(this, flashes));
		}
		
		
		// This runs after the id-based label above, so a targetType of "3" always ends with the
		// rent label.
		if("3".equals(targetType)){
			tvPriceTxt.setText("租金：");
		}
	}

	// 房源详情数据回调
	private AjaxCallback<JSONObject> Callback = new SimpleCallback() {

		@Override
		public void doExtra(JSONObject json) {
			HouseDetailInfoActivity.this.hideLoading();
			if (200 == this.status.getCode()) {
				JSONObject data = json.optJSONObject("data");
				infData = HouseDetailInfo.parse(data);
				setView();
			}
		}
		
	};
	HouseDetailInfo infData;
	

	/**
	 * Needs infData to be set. The price string is used both for the displayed price and as the
	 * total for the unit price.
	 */
	private void setView() {
		creatAdItem(null);
		String price = infData.getPrice();
		tvPrice.setText(price);
		String totalPrice = infData.getPrice();
		String buildArea = infData.getMeter();
		if(!"3".equals(targetType)){
			// For a sale, the unit price is total / area cut to an int. For example, "1500000" and
			// "100" give 15000, shown between the yen and two_power strings.
			if (checkIsNullOrZero(totalPrice) || checkIsNullOrZero(buildArea)) {
				tvUnitPrice.setText("");
				tvUnitPrice.setVisibility(View.GONE);
			} else {
				String unitPrice = String
						.valueOf((int) (Double.parseDouble(totalPrice) / (Double.parseDouble(buildArea))));
				tvUnitPrice.setText("(" + getResources().getString(R.string.yen) + unitPrice + "/m"
						+ getResources().getString(R.string.two_power) + ")");
				tvUnitPrice.setVisibility(View.VISIBLE);
			}
			// The total is shown in units of 10000 through Double.toString, so "1500000" becomes
			// 150.0 followed by 万. parseDouble needs a numeric price here.
			tvPrice.setText(
					getResources().getString(R.string.yen) + Double.toString((Double.parseDouble(totalPrice) / 10000))
							+ "万");
		}else{//出租
			// For a rent, the span starts at the first "/" and runs to the end, so in 3000元/月 only
			// "/月" is drawn at half size.
			String content = getResources().getString(R.string.yen)+ totalPrice + "元/月";
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(content);
			int start = content.indexOf("/");
			int end = content.length();
			builder.setSpan(new RelativeSizeSpan(0.5f), start , end,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			tvPrice.setText(builder);
			
			String paymentModeStr = infData.getPaymentModeStr();
			tvUnitPrice.setText("(" + paymentModeStr +")");
			tvUnitPrice.setVisibility(View.VISIBLE);
			
		}
		// 需求标题
		tvdemandTitle.setText(infData.getHouseTitle());

		// 挂牌时间
		tvBarginDate.setText(infData.getCreateDate());

		// 房源类型
		tvHouseType.setText(infData.gethouseUnits());

		// 房屋装修
		tvDecorate.setText(infData.getDecorate());

		// 房屋朝向
		tvOrientation.setText(infData.gethouseOrientation());

		// 房屋年代
		tvBuildYears.setText(infData.getprojectYear());

		// 交易描述
		tvDescribe.setText(infData.gethouseSummary());

		// 所在楼层
		tvFloor.setText(infData.getFloor());

		// 房屋状况
		tvCondition.setText(buildArea + "/m" + getResources().getString(R.string.two_power));

		// 备注
		tvHouseSummary.setText(infData.gethouseSummary());

		// 经理
		tvManager.setText(infData.getBrokerageName());
		// 经理电话
		tvManagerPhone.setText(infData.getBrokeragePhone());
	}

	public void onBackClick(View v) {
		finish();
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
	 * Tapping before the details load does nothing.
	 */
	public void onCallClick(View v) {
		// 详情尚未加载完成
		if (infData == null) {
			return;
		}
		String phone = infData.getBrokeragePhone();
		if (phone != null) {
			Uri num = Uri.parse("tel:" + phone);
			Intent call = new Intent(Intent.ACTION_DIAL, num);
			startActivity(call);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_trade_record_detail);
		initParams();
		initView();
		queryHouseDetailInfo();

	}

	private void queryHouseDetailInfo() {
		ApiClient.getInstance().queryHouseDetailInfo(this, id, Callback);
	}

	/**
	 * Results are reported only on HTTP 200: a field "r" of "0" gives the success toast, and any
	 * other value shows the server's "m" text. Other status codes show nothing.
	 */
	private void houseCollect(String id, String targetType) {
		ApiClient.getInstance().houseCollect(this, id, targetType, new AjaxCallback() {
			@Override
			public void callback(String url, Object object, AjaxStatus status) {
				JSONObject json = (JSONObject) object;
				if (200 == status.getCode()) {
					if ("0".equals(json.optString("r"))) {
						toast("收藏成功");
					} else {
						toast(json.optString("m"));
					}
				}
			}

		});
	}
	
	/**
	 * Sends the listing id with the fixed type "1", not the targetType read from the extras.
	 */
	public void onClickFavorite(View v) {
		String type = "1";
		houseCollect(id, type);
	}

}
