/*
 * Binds RentAndSale listings into rows from makeView and caches the title, unit type, area,
 * decoration, price and image views in a tagged Holder. The area gets a square-metre suffix, and
 * the price is formatted by demand type before display. The listing image is fetched through the
 * shared AppContext AQuery instance when a usable logo URL exists.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.RentAndSale;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 给租售创建适配器
 *
 */
public class RentAndSaleAdapter extends SimpleAdapter<RentAndSale> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public RentAndSaleAdapter(List<RentAndSale> list, Activity activity,
			int activity_layout) {
    super(list, activity, activity_layout);
  }

	static class Holder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView demandTitle;
    private TextView housearea;
    private TextView housetype;
    private TextView housedecorate;
    private TextView housprice;

	    private ImageView image;
  }

  @Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 196, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
    View v = view;
    Holder h = null;
    if (view == null) {
      v = makeView();
      h = new Holder();
      h.demandTitle = (TextView) v.findViewById(R.id.item_realty_name);
      h.housetype = (TextView) v.findViewById(R.id.tv_entrust_housetype);
      h.housearea = (TextView) v.findViewById(R.id.tv_entrust_housearea);
      h.housedecorate = (TextView) v.findViewById(R.id.tv_entrust_housedecorate);
      h.housprice = (TextView) v.findViewById(R.id.tv_entrust_price);
      h.image = (ImageView) v.findViewById(R.id.image);
      v.setTag(h);
    } else {
      h = (Holder) v.getTag();
    }
    
    RentAndSale r = getItem(i);
		if (r != null) {
			h.demandTitle.setText(r.getHouseTitle());
			h.housetype.setText(r.gethouseUnits());
			// Double.toString keeps the decimal part, so a meter value of 89 shows as "89.0平米".
			h.housearea.setText(Double.toString(r.getMeter()) + "平米");
			h.housedecorate.setText(r.getDecorate());
			

			String price = Double.toString(r.getPrice());
			// Demand type 2 shows the price in units of ten thousand, so 1500000 becomes "150.0万".
			// Every other type shows the raw price with a per-month suffix, so 2500 becomes
			// "2500.0元/月".
			if (r.getDemandType() == 2) {
				Double realyprice=(r.getPrice()/10000.0);
				Double.toString(realyprice);
				h.housprice.setText(Double.toString(realyprice) + "万");
			} else {
				h.housprice.setText(price + "元/月");
			}
			
			
			
			// A URL longer than 10 characters is loaded with default_pic as the fallback;
			// otherwise default_pic is set directly and the image's visibility is left as it was.
			if (r.getLogoUrl() != null && r.getLogoUrl().length() >10) {
				h.image.setVisibility(View.VISIBLE);
				((AQuery) AppContext.aq.id(h.image)).image(r.getLogoUrl(), true, true, 0, R.drawable.default_pic);
			} else {
				h.image.setImageResource(R.drawable.default_pic);
			}
		}
		return v;
  }
}
