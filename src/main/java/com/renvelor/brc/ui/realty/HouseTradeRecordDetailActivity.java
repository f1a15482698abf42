/*
 * Shows the details of one rent-or-sale listing passed in the launching intent. onCreate sets the
 * layout, then initParams reads the RentAndSale object from the extras, initView binds the text
 * views and sets up an auto-scrolling picture pager from the listing's pictures, and setView
 * formats price, unit price and the other fields into those views. The three steps must run in
 * that order, because each one reads fields that the step before it set. Demand type 2 is
 * formatted as a sale and any other type as a rent. Every method first asks the Robust PatchProxy
 * whether a replacement is registered, and if so returns that result instead of running its own
 * body.
 */
package com.renvelor.brc.ui.realty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.ImagePagerAdapter;
import com.renvelor.brc.bean.Ad;
import com.renvelor.brc.bean.RentAndSale;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.widget.AutoScrollViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class HouseTradeRecordDetailActivity extends BaseActivity {

	/**
	 * Read by every PatchProxy.proxy call in this class; when a redirect is installed and reports
	 * support for a method, that method returns early with the redirect's result.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Pager items built by creatAdItem, one per listing picture; stays null if the listing has no
	 * pictures.
	 */
	private ArrayList<Ad> flashes;
	private LayoutInflater inflater;
	private Bundle bundle;

	/**
	 * The listing shown; set once in initParams and read by every later step and by onCallClick.
	 */
	private RentAndSale houseItem;
	private AutoScrollViewPager adsViewPager;
	private TextView tvPriceTxt;
	private TextView tvdemandTitle;
	private TextView tvPrice;
	private TextView tvUnitPrice;
	private TextView tvBarginDate;
	private TextView tvHouseType;
	private TextView tvDecorate;
	private TextView tvOrientation;
	private TextView tvBuildYears;
	private TextView tvDescribe;
	private TextView tvFloor;
	private TextView tvCondition;
	private TextView tvHouseSummary;
	private TextView tvManager;
	private TextView tvManagerPhone;
	private TextView tvElectric;
	private TextView tvPropertyRight;
	private TextView tvFurniture;
	private TextView tvUsage;

	int type;

	/**
	 * Treats only null and the exact strings "0" and "0.0" as missing, so setView can skip the
	 * unit-price division when price or area is absent or zero.
	 */
	private boolean checkIsNullOrZero(String value) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { value },
				this, changeQuickRedirect, false, 6858,
				new Class[] { String.class }, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return (value == null || value.equals("0") || value.equals("0.0")) ? true
				: false;
	}

	/**
	 * Turns each picture URL into an Ad whose id is its index as a string, e.g. three pictures
	 * give ids "0", "1" and "2". An existing list is cleared first so that a repeat call does not
	 * duplicate entries; with a null or empty picture array nothing is touched.
	 */
	private void creatAdItem(RentAndSale item) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { item },
				this, changeQuickRedirect, false, 6859,
				new Class[] { RentAndSale.class }, void.class);
		if (result.isSupported) {
			return;
		}
		String[] pic = item.getPictureSet();
		if (pic != null && pic.length > 0) {
			if (flashes == null) {
				flashes = new ArrayList<Ad>();
			} else {
				flashes.clear();
			}
			for (int i = 0; i < pic.length; i++) {
				Ad ad = new Ad();
				ad.setId(Integer.toString(i));
				ad.setTitle("qu");
				ad.setPicUrl(pic[i]);

				flashes.add(ad);
			}
		}
	}

	private void initParams() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 6860, new Class[] {},
				void.class);
		if (result.isSupported) {
			return;
		}
		inflater = LayoutInflater.from(this);
		bundle = getIntent().getExtras();
		// Key "0" must hold a RentAndSale; a missing extras bundle or a value of another type
		// fails here, before any view is set up.
		houseItem = (RentAndSale) bundle.getSerializable("0");

	}

	private void initView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 6861, new Class[] {},
				void.class);
		if (result.isSupported) {
			return;
		}
		tvPriceTxt = (TextView) findViewById(R.id.tv_price_txt);
		// The label is chosen twice: type 2 gets the sale wording here and type 1 the rent wording
		// at the end of this method; other types keep the layout's text.
		if (houseItem.getDemandType() == 2)
			tvPriceTxt.setText("房价：");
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
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int sWidth = dm.widthPixels;
		int adWidth = sWidth;
		// The pager keeps a 16:9 ratio to the screen width using integer division, e.g. a width of
		// 1080 px gives 1080*9/16 = 607 px high.
		int adHeight = adWidth * 9 / 16;
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, adHeight);
		// Pages advance every 6000 ms and wrap from the last picture to the first because cycling
		// is on.
		adsViewPager.setInterval(6000);
		adsViewPager.startAutoScroll();
		adsViewPager.setScrollDurationFactor(5);
		adsViewPager.setCycle(true);
		adsViewPager.setLayoutParams(adParams);
		creatAdItem(houseItem);

		// The pager is made visible and given an adapter only when there is at least one picture;
		// otherwise it keeps the visibility from the layout.
		if (flashes != null && flashes.size() > 0) {
			adsViewPager.setVisibility(View.VISIBLE);
			adsViewPager.setAdapter(new ImagePagerAdapter(this, flashes));
		}
		if (houseItem.getDemandType() == 1)
			tvPriceTxt.setText("租金：");
	}

	private void setView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 6862, new Class[] {},
				void.class);
		if (result.isSupported) {
			return;
		}
		// The price is first shown raw, then replaced below by the sale or rent formatting.
		String priceStr = houseItem.getPrice().toString();

		tvPrice.setText(priceStr.toString());
		priceStr = houseItem.getPrice().toString();
		String meterStr = houseItem.getMeter().toString();
		// Sale listing: shows the price per square metre, truncated to an int, and the total in
		// units of ten thousand. E.g. a price of 1500000 and a meter of 100 give a unit price of
		// 15000 and a main price of 150.0 followed by 万.
		if (houseItem.getDemandType() == 2) {
			// Hiding the unit price when either value is null or zero also avoids dividing by a
			// zero area.
			if (checkIsNullOrZero(priceStr) || checkIsNullOrZero(meterStr)) {
				tvUnitPrice.setText("");
				tvUnitPrice.setVisibility(View.GONE);
			} else {
				double price1 = Double.parseDouble(priceStr);
				double price2 = Double.parseDouble(meterStr);
				int unitPrice = (int) (price1 / price2);
				priceStr = String.valueOf(unitPrice);
				tvUnitPrice.setText("("
						+ getResources().getString(R.string.yen) + priceStr
						+ "/m" + getResources().getString(R.string.two_power)
						+ ")");
				tvUnitPrice.setVisibility(View.VISIBLE);
			}
			priceStr = getResources().getString(R.string.yen)
					+ Double.toString(houseItem.getPrice().doubleValue() / 10000)
					+ "万";
			tvPrice.setText(priceStr);
		} else {
			// Rent listing: e.g. a price of 3000 becomes the yen resource, then 3000, then 元/月.
			priceStr = getResources().getString(R.string.yen) + priceStr + "元/月";
			SpannableStringBuilder style = new SpannableStringBuilder();
			style.append(priceStr);
			// The span starts at the slash, so only "/月" is drawn at half size, while the amount
			// and 元 keep their full size.
			int start = priceStr.indexOf("/");
			int end = priceStr.length();
			// 重新为价格单位设置新的字体大小
			style.setSpan(new RelativeSizeSpan(0.5f), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tvPrice.setText(style);

			// Payment modes 1, 3 and 12 map to monthly, quarterly and yearly labels; any other
			// value keeps the monthly default.
			int payMentWay = houseItem.getpaymentMode();
			String payMentWayStr = "月付";
			switch (payMentWay) {
				case 1 :
					payMentWayStr = "月付";
					break;
				case 3 :
					payMentWayStr = "季付";
					break;
				case 12 :
					payMentWayStr = "年付";
					break;
			}
			tvUnitPrice.setText("(" + payMentWayStr + ")");
			tvUnitPrice.setVisibility(View.VISIBLE);
		}
		tvdemandTitle.setText(houseItem.getHouseTitle());
		tvBarginDate.setText(houseItem.getCreateDate());
		tvHouseType.setText(houseItem.gethouseUnits());
		tvDecorate.setText(houseItem.getDecorate());
		tvOrientation.setText(houseItem.gethouseOrientation());
		tvBuildYears.setText(houseItem.getprojectYear());
		tvDescribe.setText(houseItem.gethouseDesc());
		tvFloor.setText(houseItem.getFloor());
		// The area is shown as the raw meter string followed by /m and the two_power string
		// resource.
		String tvConditionStr = meterStr + "/m"
				+ getResources().getString(R.string.two_power);
		tvCondition.setText(tvConditionStr);
		tvHouseSummary.setText(houseItem.gethouseSummary());
		tvManager.setText(houseItem.getBrokerageName());
		tvManagerPhone.setText(houseItem.getBrokeragePhone());
	}

	public void onBackClick(View view) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { view },
				this, changeQuickRedirect, false, 6863,
				new Class[] { View.class }, void.class);
		if (result.isSupported) {
			return;
		}
		finish();
	}

	/**
	 * Opens the dialer pre-filled with the broker's number. ACTION_DIAL does not place the call
	 * itself, and nothing happens when the number is null.
	 */
	public void onCallClick(View view) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { view },
				this, changeQuickRedirect, false, 6864,
				new Class[] { View.class }, void.class);
		if (result.isSupported) {
			return;
		}
		String phone = houseItem.getBrokeragePhone();
		if (phone != null) {
			Uri uri = Uri.parse("tel:" + phone);
			startActivity(new Intent(Intent.ACTION_DIAL, uri));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(
				new Object[] { savedInstanceState }, this,
				changeQuickRedirect, false, 6865,
				new Class[] { Bundle.class }, void.class);
		if (result.isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);

		// The layout must be set before initView, since its findViewById lookups resolve against
		// it.
		setContentView(R.layout.activity_house_trade_record_detail);

		initParams();
		initView();
		setView();
	}

}
