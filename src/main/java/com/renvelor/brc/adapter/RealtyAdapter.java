/*
 * Binds Realty items into rows from makeView and caches the time, name, intro and image views in a
 * tagged Holder. Text fields are copied straight from the item. The image is loaded through
 * PhotoLoadUtil only when the item has a logo URL longer than 10 characters; otherwise the image
 * view is hidden.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.Realty;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RealtyAdapter extends SimpleAdapter<Realty> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public RealtyAdapter(List<Realty> list, Activity activity, int activity_layout) {
    super(list, activity, activity_layout);
  }

  static class Holder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView intro;
    private TextView name;
    private TextView time;

    private ImageView image;
  }

  @Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 195, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
    View v = view;
    Holder h = null;
    if (view == null) {
      v = makeView();
      h = new Holder();
      h.time = (TextView) v.findViewById(R.id.item_realty_time);
      h.name = (TextView) v.findViewById(R.id.item_realty_name);
      h.intro = (TextView) v.findViewById(R.id.item_realty_intro);
      h.image = (ImageView) v.findViewById(R.id.image);
      v.setTag(h);
    } else {
      h = (Holder) v.getTag();
    }
    
    Realty r = getItem(i);
		// A null item skips binding, so a recycled row keeps the text and image it last showed.
		if (r != null) {
			h.time.setText(r.getTime());
			h.name.setText(r.getName());
			h.intro.setText(r.getIntro());
			// A null URL, or one of 10 characters or fewer, counts as no logo, and the image is
			// taken out of the layout with GONE; for example a 25-character URL passes and is
			// loaded.
			if (r.getLogoUrl() != null && r.getLogoUrl().length() > 10) {
        h.image.setVisibility(View.VISIBLE);
        PhotoLoadUtil.loadImageView(r.getLogoUrl(),h.image);
			} else {
        h.image.setVisibility(View.GONE);
			}
		}
		return v;
  }
}
