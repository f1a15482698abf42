/*
 * Renders HouseListInfo items as rows of a list through the SimpleAdapter base class. getView
 * reuses row views by storing a Holder of child views in each row's tag. Each row shows a badge
 * chosen by targetType, then the title, layout, area, decoration, a price and a head picture. Only
 * targetType "3" shows the payment-mode label and a monthly price. Other types show the price in
 * units of ten thousand.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HouseListInfoAdapter extends SimpleAdapter<HouseListInfo>{
	public static ChangeQuickRedirect changeQuickRedirect;

	
	public HouseListInfoAdapter(List<HouseListInfo> list, Activity context,int layoutId) {
		super(list, context,layoutId);
	} 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When the patch redirect handles the call, its view is returned instead of binding here.
		PatchProxyResult result = PatchProxy.proxy(new Object[] {position, convertView, parent}, this, changeQuickRedirect, false, 140, new Class[] {int.class, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		View view = null;
		Holder hodler = null;
		// A new row looks up its child views once and caches them in a Holder. A recycled row
		// reads that Holder back from its tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			hodler = new Holder();
			view = makeView();
			hodler.house_type_image=(TextView) view.findViewById(R.id.house_type);
			hodler.demandTitle = (TextView) view.findViewById(R.id.item_realty_name);
            hodler.housetype = (TextView) view.findViewById(R.id.tv_entrust_housetype);
			hodler.housearea = (TextView) view.findViewById(R.id.tv_entrust_housearea);
			hodler.housedecorate = (TextView) view.findViewById(R.id.tv_entrust_housedecorate);
			hodler.housprice = (TextView) view.findViewById(R.id.tv_entrust_price);
			hodler.image = (ImageView) view.findViewById(R.id.image);
            hodler.tv_rent_type=(TextView) view.findViewById(R.id.tv_rent_type);


			view.setTag(hodler);
		} else {
			hodler = (Holder) convertView.getTag();
			view = convertView;
		}
		final HouseListInfo info = getItem(position);
		// When getItem gives null, a recycled row keeps the content of the item it showed before.
		if(info!=null){
			//设置标的类型显示
		    hodler.house_type_image.setVisibility(View.VISIBLE);
		    hodler.tv_rent_type.setVisibility(View.GONE);
		    // A code outside "1", "2", "3" and "-1", including the empty string, leaves the badge
		    // text and background as they were. That is either the layout default or the previous
		    // item's badge.
		    if(info.getTargetType().equals("1")){
                //新房
                hodler.house_type_image.setText("新房");
                //设置背景
                hodler.house_type_image.setBackgroundResource(R.drawable.ic_house_n);
            }else if(info.getTargetType().equals("2")){
                //二手
                hodler.house_type_image.setText("二手");
                hodler.house_type_image.setBackgroundResource(R.drawable.ic_house_e);
            }else if(info.getTargetType().equals("3")){
                //出租
                hodler.house_type_image.setText("出租");
                hodler.house_type_image.setBackgroundResource(R.drawable.ic_house_c);
                hodler.tv_rent_type.setVisibility(View.VISIBLE);
                hodler.tv_rent_type.setText(info.getPaymentModeStr());
            }else if(info.getTargetType().equals("-1")){
                //求租/售
                hodler.house_type_image.setText("求租/售");
                hodler.house_type_image.setBackgroundResource(R.drawable.blue_rectangle);
            }

			hodler.demandTitle.setText(info.getHouseTitle());
			hodler.housetype.setText(info.getHouseUnits());
			// The unit is appended to the raw string, so an empty meter shows just "平米".
			hodler.housearea.setText(info.getMeter()+"平米");
			hodler.housedecorate.setText(info.getDecorate());
			String price = info.getPrice();
			// For every type except "3", the price is divided by 10000 and shown with at least one
			// decimal. For example, "1500000" becomes "¥150.0万", while a rental price of "2000"
			// shows as "¥2000元/月".
			if(!info.getTargetType().equals("3")){
				hodler.housprice.setText("¥" + Double.toString(Double.parseDouble(price) / 10000) + "万");
			}else{
				hodler.housprice.setText("¥" + price+"元/月");
			}

           // The head picture is loaded only when its URL is longer than 10 characters. A null or
           // shorter value shows default_pic instead.
           if(info.getHouseHeadPic()!=null&&info.getHouseHeadPic().length()>10){
               hodler.image.setVisibility(View.VISIBLE);
               PhotoLoadUtil.loadImageView(info.getHouseHeadPic(), hodler.image, R.drawable.default_pic);
			}

			else {
				hodler.image.setImageResource(R.drawable.default_pic);
			}
		}
		return view;
	}

	
	/**
	 * Caches one row's child views. Its fields are filled only when getView creates a new row.
	 */
	static class Holder {
		public static ChangeQuickRedirect changeQuickRedirect;
		/** 标的类型（新房，二手，出租，求租/售）*/
		private TextView house_type_image;
		/** 标题 */
		private TextView demandTitle;
		/** 户型,   **/
		private TextView housetype;
		/** 面积,     */
		private TextView housearea;
		/** 装修 */
		private TextView housedecorate;
		/** 价格 */
		private TextView housprice;

        //租金的交付方式
        private TextView tv_rent_type;
		
		/** 图片 */
		private ImageView image;
		
	}

	

	
}
