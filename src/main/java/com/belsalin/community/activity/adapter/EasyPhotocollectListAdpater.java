/*
 * Renders a list of EasyPhoto posts into view_easy_photo rows by overriding getView of the
 * SimpleAdapter superclass, while keeping its own reference to the same list. Each row is inflated
 * once with its child views cached in an EasyPhotoViewHolder tag. The row is then filled on every
 * bind with up to three stretched thumbnails, author, text, counts, a formatted upload time, a
 * one-character user tag, and a type name looked up in tagArray by rid. Tapping a row passes the
 * post to the detail screen through the AppContext singleton.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.activity.EasyPhotoDetailActivity;
import com.belsalin.community.model.EasyPhoto;
import com.belsalin.community.model.PhotoTag;
import com.belsalin.community.utils.DateUtil;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.CircleImageView;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SimpleAdapter;

import java.util.List;

public class EasyPhotocollectListAdpater extends
		SimpleAdapter<EasyPhoto> {
	/**
	 * The same list handed to the superclass. getView indexes it directly by position.
	 */
	private final List<EasyPhoto> photoList;
	private final Context context;
	private final LayoutInflater inflater;
	private final SparseArray<PhotoTag> tagArray;
	/**
	 * Scratch slot that is reassigned on every getView call. It only means something while one row
	 * is being bound.
	 */
	EasyPhotoViewHolder photoholder;
	private boolean isReload = false;

	/**
	 * Takes an Activity, which is what lets the cast in the click handler succeed.
	 */
	public EasyPhotocollectListAdpater(Activity context,
			List<EasyPhoto> mData, SparseArray<PhotoTag> tagArray,
			int itemLayoutId) {
		// itemLayoutId goes only to the superclass, since getView here always inflates
		// view_easy_photo.
		super(mData, context, itemLayoutId);
		photoList = mData;
		this.tagArray = tagArray;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// eleven child views are looked up once. Recycled rows reuse the holder from their tag.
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
		// All three slots are reset to INVISIBLE before branching, so a recycled row never keeps
		// the previous post's images. INVISIBLE keeps the image space even when smallpic is null.
		// Only counts of exactly 1, 2 or 3 from Utils.getUrls load images, so with four URLs no
		// branch runs and all three slots stay hidden.
		photoholder.item_easy_photo_img1.setVisibility(View.INVISIBLE);
		photoholder.item_easy_photo_img2.setVisibility(View.INVISIBLE);
		photoholder.item_easy_photo_img3.setVisibility(View.INVISIBLE);
		if (photo.getSmallpic() != null) {
			if (Utils.getUrls(photo.getSmallpic()).length == 1) {
				// FIT_XY stretches each thumbnail to the view's bounds without keeping its aspect
				// ratio.
				photoholder.item_easy_photo_img1
						.setScaleType(ImageView.ScaleType.FIT_XY);
				PhotoLoadUtil.loadImageView(
						Utils.getFirstUrl(photo.getSmallpic()),
						photoholder.item_easy_photo_img1);
				photoholder.item_easy_photo_img1
						.setVisibility(View.VISIBLE);
				photoholder.item_easy_photo_img2
						.setVisibility(View.INVISIBLE);
				photoholder.item_easy_photo_img3
						.setVisibility(View.INVISIBLE);
			} else if (Utils.getUrls(photo.getSmallpic()).length == 2) {
				photoholder.item_easy_photo_img1
						.setScaleType(ImageView.ScaleType.FIT_XY);
				photoholder.item_easy_photo_img2
						.setScaleType(ImageView.ScaleType.FIT_XY);
				PhotoLoadUtil.loadImageView(
						Utils.getFirstUrl(photo.getSmallpic()),
						photoholder.item_easy_photo_img1);
				PhotoLoadUtil.loadImageView(
						Utils.getSecendUrl(photo.getSmallpic()),
						photoholder.item_easy_photo_img2);
				photoholder.item_easy_photo_img1
						.setVisibility(View.VISIBLE);
				photoholder.item_easy_photo_img2
						.setVisibility(View.VISIBLE);
				photoholder.item_easy_photo_img3
						.setVisibility(View.INVISIBLE);
			} else if (Utils.getUrls(photo.getSmallpic()).length == 3) {
				photoholder.item_easy_photo_img1
						.setScaleType(ImageView.ScaleType.FIT_XY);
				photoholder.item_easy_photo_img2
						.setScaleType(ImageView.ScaleType.FIT_XY);
				photoholder.item_easy_photo_img3
						.setScaleType(ImageView.ScaleType.FIT_XY);
				PhotoLoadUtil.loadImageView(
						Utils.getFirstUrl(photo.getSmallpic()),
						photoholder.item_easy_photo_img1);
				PhotoLoadUtil.loadImageView(
						Utils.getSecendUrl(photo.getSmallpic()),
						photoholder.item_easy_photo_img2);
				PhotoLoadUtil.loadImageView(
						Utils.getThirdUrl(photo.getSmallpic()),
						photoholder.item_easy_photo_img3);
				photoholder.item_easy_photo_img1
						.setVisibility(View.VISIBLE);
				photoholder.item_easy_photo_img2
						.setVisibility(View.VISIBLE);
				photoholder.item_easy_photo_img3
						.setVisibility(View.VISIBLE);
			}
		}
		// Every text field is set on each bind, because a recycled row still carries the previous
		// post's values.
		photoholder.item_easy_photo_username.setText(photo.getUname());
		Utils.setUserAvatar(photoholder.item_easy_photo_userheader,
				photo.getHeadPic());
		photoholder.item_easy_photo_content.setText(photo.getContent());
		// Counts are joined to a fixed label by concatenation, so 5 comments show as "5" plus the
		// label. The praise count below works the same way.
		photoholder.item_easy_photo_comment_num.setText(photo.getCnmu()
				+ "评论");
		// The upload time comes from getUptime and is passed through DateUtil.formatDate.
		photoholder.item_easy_photo_uptime.setText(DateUtil
				.formatDate(photo.getUptime()));
		// The isEmpty check guards subSequence(0, 1), which would throw on an empty name. A name
		// such as "Admin" shows as "A".
		if (!TextUtils.isEmpty(photo.getSName())) {
			photoholder.item_easy_photo_usertag.setVisibility(View.VISIBLE);
			photoholder.item_easy_photo_usertag.setText(photo.getSName()
					.subSequence(0, 1));
		} else {
			photoholder.item_easy_photo_usertag.setVisibility(View.GONE);
		}
		photoholder.item_easy_photo_agree.setText(photo.getPraisenum()
				+ "赞");

		// SparseArray.get returns null for an rid with no entry, and a null hides the type label.
		PhotoTag tag = tagArray.get(photo.getRid());
		if (tag != null) {
			photoholder.item_easy_photo_share.setText(tag.getTypename());
			photoholder.item_easy_photo_share.setVisibility(View.VISIBLE);
		} else {
			photoholder.item_easy_photo_share.setVisibility(View.GONE);
		}

		// A fresh listener is set on each bind, so a recycled row opens the post it now shows.
		// Every tap starts the detail screen.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, EasyPhotoDetailActivity.class);
				// The post is passed through the AppContext singleton under the key "easy_photo",
				// not in the Intent, so EasyPhotoDetailActivity must read it from there.
				AppContext.getInstance()
						.setIntentObject("easy_photo", photo);
				((Activity) context).startActivity(intent);
			}
		});

		return convertView;
	}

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
