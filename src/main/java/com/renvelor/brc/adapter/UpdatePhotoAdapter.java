/*
 * Shows photo thumbnails from a list of Bitmaps. The last position displays a camera icon with the
 * close image hidden, and every other position shows its bitmap with the close image visible. The
 * list is held by reference, so changes made by the caller show once the adapter is notified.
 */
package com.renvelor.brc.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 图片上传适配器
 */
public class UpdatePhotoAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Its last element is never drawn, because that slot always shows the camera icon.
	 */
	private ArrayList<Bitmap> cameraBitmaps;

	@Override
	public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 231, new Class[]{int.class}, Object.class);
		if(result.isSupported){
			return (Object)result.result;
		}
		return getItem_2(position);
	}

	public UpdatePhotoAdapter(ArrayList<Bitmap> cameraBitmaps) {
		this.cameraBitmaps = cameraBitmaps;
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 228, new Class[0], Integer.TYPE);
		if(result.isSupported){
			return (Integer)result.result;
		}
		return cameraBitmaps.size();
	}

	public Bitmap getItem_2(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 229, new Class[]{int.class}, Bitmap.class);
		if(result.isSupported){
			return (Bitmap)result.result;
		}
		return cameraBitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 230, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
		if(result.isSupported){
			return (View)result.result;
		}
		if (convertView == null) {
			// A new row is inflated from the parent's context without a parent and gets its holder
			// as a tag.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_update_photo, null);
			ViewHolder holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.img_close = (ImageView) convertView.findViewById(R.id.img_close);
			convertView.setTag(holder);
		}
		// The holder is read from the tag for both new and recycled rows.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// A size equal to position + 1 selects the last position. For example, with 3 entries,
		// position 2 shows the camera icon and positions 0 and 1 show their bitmaps.
		if (cameraBitmaps.size() == position + 1) {
			holder.img_close.setVisibility(View.GONE);
			holder.img.setImageResource(R.drawable.byts_ico_camera);
		} else {
			// Both branches set visibility and image, because a recycled row may come from the
			// other branch.
			holder.img_close.setVisibility(View.VISIBLE);
			holder.img.setImageBitmap(getItem_2(position));
		}
		return convertView;
	}
	

	public static class ViewHolder {
		public ImageView img;
		public ImageView img_close;
	}
}
