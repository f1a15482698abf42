/*
 * Binds a list of EasyPhoto posts to rows of the view_easy_photo layout. getView inflates a row
 * once, keeps its child views in an EasyPhotoViewHolder stored as the row's tag, and fills the row
 * from photoList on every bind. Each row gets up to three thumbnails, chosen by how many entries
 * Utils.getUrls yields, plus author, text, counts, an optional one-character user tag, and a type
 * name looked up in tagArray by the post's rid. Tapping a row hands the post to the detail screen
 * through the AppContext singleton. setTagArray swaps the lookup table, and rows show the new tags
 * the next time they are bound.
 */
package com.belsalin.community.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.activity.EasyPhotoDetailActivity;
import com.belsalin.community.model.EasyPhoto;
import com.belsalin.community.model.PhotoTag;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.CircleImageView;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;

import java.util.List;

public class EasyPhotoListAdpater extends BaseAdapter {
	/**
	 * Held by reference, so changes the caller makes to this list show up in getCount and getView,
	 * which indexes it directly by position.
	 */
	private final List<EasyPhoto> photoList;
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Maps a post's rid to its PhotoTag. SparseArray.get yields null for an unknown rid, and a
	 * null hides the type label.
	 */
	private SparseArray<PhotoTag> tagArray;
	/**
	 * Scratch slot that is reassigned on every getView call. It only means something while one row
	 * is being bound.
	 */
	EasyPhotoViewHolder photoholder;
	private boolean isReload = false;

	public EasyPhotoListAdpater(Context context, SparseArray<PhotoTag> tagArray,
			List<EasyPhoto> photolist) {
		this.tagArray = tagArray;
		photoList = photolist;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public boolean isReload() {
		return isReload;
	}

	public void setReload(boolean isReload) {
		this.isReload = isReload;
	}

	public void setTagArray(SparseArray<PhotoTag> tagArray) {
		this.tagArray = tagArray;
	}

	@Override
	public int getCount() {
		if (photoList.isEmpty()) {
			return 0;
		} else {
			return photoList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Rows can't be fetched through the adapter, because getView reads photoList directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means the list has no recycled row to hand back, so a new row is
		// inflated and its eleven child views are looked up once. Recycled rows reuse the holder
		// from their tag and skip findViewById.
		if (convertView == null) {
			photoholder = new EasyPhotoViewHolder();
			convertView = inflater.inflate(R.layout.view_easy_photo, null);
			photoholder.item_easy_photo_username = (TextView) convertView
					.findViewById(R.id.item_easy_photo_username);
			photoholder.item_easy_photo_userheader = (CircleImageView) convertView
					.findViewById(R.id.item_easy_photo_userheader);
			photoholder.item_easy_photo_uptime = (TextView) convertView
					.findViewById(R.id.item_easy_photo_uptime);
			photoholder.item_easy_photo_usertag = (TextView) convertView
					.findViewById(R.id.item_easy_photo_usertag);
			photoholder.item_easy_photo_share = (TextView) convertView
					.findViewById(R.id.item_easy_photo_share);
			photoholder.item_easy_photo_content = (TextView) convertView
					.findViewById(R.id.item_easy_photo_content);
			photoholder.item_easy_photo_comment_num = (TextView) convertView
					.findViewById(R.id.item_easy_photo_comment_num);
			photoholder.item_easy_photo_agree = (TextView) convertView
					.findViewById(R.id.item_easy_photo_agree);
			photoholder.item_easy_photo_img1 = (ImageView) convertView
					.findViewById(R.id.item_easy_photo_img1);
			photoholder.item_easy_photo_img2 = (ImageView) convertView
					.findViewById(R.id.item_easy_photo_img2);
			photoholder.item_easy_photo_img3 = (ImageView) convertView
					.findViewById(R.id.item_easy_photo_img3);
			convertView.setTag(photoholder);
		} else {
			photoholder = (EasyPhotoViewHolder) convertView.getTag();
		}
		final EasyPhoto photo = photoList.get(position);
		// A null smallpic sets all three slots to GONE, so a text-only post takes no image space.
		// Otherwise the URL count picks the branch: with 1, the other slots go INVISIBLE and keep
		// their space; with 2, slots one and two show; with 3 or more, only the first three load,
		// so five URLs fill all three slots.
		if (photo.getSmallpic() != null) {
			if (Utils.getUrls(photo.getSmallpic()).length == 1) {
				photoholder.item_easy_photo_img1
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
				PhotoLoadUtil.loadImageView(
						Utils.getFirstUrl(photo.getSmallpic()),
						photoholder.item_easy_photo_img1);
				photoholder.item_easy_photo_img1.setVisibility(View.VISIBLE);
				photoholder.item_easy_photo_img2.setVisibility(View.INVISIBLE);
				photoholder.item_easy_photo_img3.setVisibility(View.INVISIBLE);
			} else if (Utils.getUrls(photo.getSmallpic()).length == 2) {
				photoholder.item_easy_photo_img1
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
				photoholder.item_easy_photo_img2
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
				PhotoLoadUtil.loadImageView(
						Utils.getFirstUrl(photo.getSmallpic()),
						photoholder.item_easy_photo_img1);
				PhotoLoadUtil.loadImageView(
						Utils.getSecendUrl(photo.getSmallpic()),
						photoholder.item_easy_photo_img2);
				photoholder.item_easy_photo_img1.setVisibility(View.VISIBLE);
				photoholder.item_easy_photo_img2.setVisibility(View.VISIBLE);
				photoholder.item_easy_photo_img3.setVisibility(View.INVISIBLE);
			} else if (Utils.getUrls(photo.getSmallpic()).length >= 3) {
				photoholder.item_easy_photo_img1
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
				photoholder.item_easy_photo_img2
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
				photoholder.item_easy_photo_img3
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
				PhotoLoadUtil.loadImageView(
						Utils.getFirstUrl(photo.getSmallpic()),
						photoholder.item_easy_photo_img1);
				PhotoLoadUtil.loadImageView(
						Utils.getSecendUrl(photo.getSmallpic()),
						photoholder.item_easy_photo_img2);
				PhotoLoadUtil.loadImageView(
						Utils.getThirdUrl(photo.getSmallpic()),
						photoholder.item_easy_photo_img3);
				photoholder.item_easy_photo_img1.setVisibility(View.VISIBLE);
				photoholder.item_easy_photo_img2.setVisibility(View.VISIBLE);
				photoholder.item_easy_photo_img3.setVisibility(View.VISIBLE);
			}
		} else {
			photoholder.item_easy_photo_img1.setVisibility(View.GONE);
			photoholder.item_easy_photo_img2.setVisibility(View.GONE);
			photoholder.item_easy_photo_img3.setVisibility(View.GONE);
		}
		// Every text field is set on each bind, because a recycled row still carries the previous
		// post's values.
		photoholder.item_easy_photo_username.setText(photo.getUname());
		Utils.setUserAvatar(photoholder.item_easy_photo_userheader,
				photo.getHeadPic());
		photoholder.item_easy_photo_content.setText(photo.getContent());
		// Counts are joined to a fixed label by string concatenation, so a count of 5 shows as "5"
		// followed by the label. The praise count below works the same way.
		photoholder.item_easy_photo_comment_num.setText(photo.getCnmu()+ "评论");
		photoholder.item_easy_photo_uptime.setText(photo.getCreateTime());
		// The isEmpty check guards subSequence(0, 1), which would throw on an empty name. A name
		// such as "Admin" shows as "A".
		if (!TextUtils.isEmpty(photo.getSName())) {
			photoholder.item_easy_photo_usertag.setVisibility(View.VISIBLE);
			photoholder.item_easy_photo_usertag.setText(photo.getSName()
					.subSequence(0, 1));
		} else {
			photoholder.item_easy_photo_usertag.setVisibility(View.GONE);
		}
		photoholder.item_easy_photo_agree.setText(photo.getPraisenum()+"赞");
		
		PhotoTag tag = tagArray.get(photo.getRid());
		if (tag != null) {
			photoholder.item_easy_photo_share.setText(tag.getTypename());
			photoholder.item_easy_photo_share
					.setVisibility(View.VISIBLE);
		} else {
			photoholder.item_easy_photo_share.setVisibility(View.GONE);
		}

		// A fresh listener is set on each bind, so a recycled row opens the post it now shows,
		// captured through the final photo variable.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap is ignored whenever Utils.isFastDoubleClick reports true.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(context, EasyPhotoDetailActivity.class);
				// The post travels through the AppContext singleton under the key "easy_photo",
				// not in the Intent, so EasyPhotoDetailActivity must read it from there. The cast
				// below requires the constructor's Context to be an Activity, or the tap throws
				// ClassCastException.
				AppContext.getInstance()
						.setIntentObject("easy_photo", photo);
				((Activity) context).startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so that binding needs no view lookups after the first inflate.
	 */
	class EasyPhotoViewHolder {
		TextView item_easy_photo_username;
		CircleImageView item_easy_photo_userheader;
		TextView item_easy_photo_comment_num;
		TextView item_easy_photo_uptime;
		TextView item_easy_photo_usertag;
		TextView item_easy_photo_share;
		TextView item_easy_photo_content;
		TextView item_easy_photo_agree;
		ImageView item_easy_photo_img1;
		ImageView item_easy_photo_img2;
		ImageView item_easy_photo_img3;

	}

}
