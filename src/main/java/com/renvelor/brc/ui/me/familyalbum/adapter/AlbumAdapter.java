/*
 * Binds a list of FamilyAlbumBean entries to a RecyclerView as two kinds of row: type 1 shows a
 * title with a check mark, and type 2 shows one square thumbnail cell. The constructor registers
 * both layouts and works out the cell size once. Both convert and the payload-aware
 * onBindViewHolder route by view type to initTile or initUrls. Both binders read the shared
 * isEditMode flag to decide whether selection marks show. Every method first passes its arguments
 * to PatchProxy and returns that result instead of running its body when the call is reported as
 * supported.
 */
package com.renvelor.brc.ui.me.familyalbum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.me.familyalbum.bean.FamilyAlbumBean;
import com.renvelor.brc.ui.me.familyalbum.bean.res.FamilyAlbumListRes;
import com.renvelor.brc.ui.me.familyalbum.utils.CustomGlideUrl;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.DesityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AlbumAdapter extends BaseMultiItemQuickAdapter<FamilyAlbumBean, BaseViewHolder> {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * This flag is only read at bind time, so calling setEditMode alone does not redraw rows that
	 * are already bound.
	 */
	private boolean isEditMode;

	/**
	 * Pixel size of each thumbnail cell, set once by initSize; the height equals the width, so
	 * cells are square.
	 */
	private int mWidth;
	private int mHeight;
	private final int mScreenWidth;

	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}

	public AlbumAdapter(List<FamilyAlbumBean> data, Context mContext) {
		super(data);
		this.mContext = mContext;
		// The screen width must be stored before initSize runs, because the cell size is derived
		// from it.
		mScreenWidth = AppUtils.getWidth(this.mContext);
		// Both convert and onBindViewHolder switch on these same two numbers, so a bean reporting
		// any other type binds nothing.
		addItemType(1, R.layout.item_album_title);
		addItemType(2, R.layout.item_album_urls);
		initSize();
	}

	@Override
	public void convert(BaseViewHolder holder, FamilyAlbumBean item) {
		if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 6296,
				new Class[]{BaseViewHolder.class, FamilyAlbumBean.class}, void.class).isSupported) {
			return;
		}
		switch (holder.getItemViewType()) {
			case 1:
				initTile(holder, item);
				break;
			case 2:
				initUrls(holder, item);
				break;
			default:
				break;
		}
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, 6297,
				new Class[]{BaseViewHolder.class, int.class, List.class}, void.class).isSupported) {
			return;
		}
		super.onBindViewHolder(holder, position, payloads);
		//无 payload 时走完整绑定
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
			return;
		}
		// When payloads are present, the row is rebound straight from getItem(position) with the
		// same routing as convert; the payload contents are not read.
		switch (holder.getItemViewType()) {
			case 1:
				initTile(holder, (FamilyAlbumBean) getItem(position));
				break;
			case 2:
				initUrls(holder, (FamilyAlbumBean) getItem(position));
				break;
			default:
				break;
		}

	}

	private void initTile(BaseViewHolder holder, FamilyAlbumBean bean) {
		if (PatchProxy.proxy(new Object[]{holder, bean}, this, changeQuickRedirect, false, 6298,
				new Class[]{BaseViewHolder.class, FamilyAlbumBean.class}, void.class).isSupported) {
			return;
		}
		// Outside edit mode the check mark is hidden, but its selected state is still set from
		// isStatus, so it is already right when it appears.
		holder.getView(R.id.ischeck_img).setVisibility(isEditMode ? View.VISIBLE : View.GONE);
		holder.getView(R.id.ischeck_img).setSelected(bean.isStatus());
		holder.setText(R.id.item_album_title, bean.getTitle());
	}

	private void initUrls(BaseViewHolder holder, FamilyAlbumBean bean) {
		if (PatchProxy.proxy(new Object[]{holder, bean}, this, changeQuickRedirect, false, 6299,
				new Class[]{BaseViewHolder.class, FamilyAlbumBean.class}, void.class).isSupported) {
			return;
		}
		// Each cell's item view is forced to the square size from initSize, whatever size the
		// layout declares.
		ViewGroup.LayoutParams layoutParams1 = holder.itemView.getLayoutParams();
		layoutParams1.width = mWidth;
		layoutParams1.height = mHeight;
		holder.itemView.setLayoutParams(layoutParams1);
		FamilyAlbumListRes albumBean_t = bean.getAlbumBean();
		holder.getView(R.id.item_album_view).setVisibility(getVisibility(albumBean_t.isSelect()));
		holder.getView(R.id.item_album_chose_img).setSelected(albumBean_t.isSelect());
		holder.getView(R.id.item_album_chose_img).setVisibility(isEditMode ? View.VISIBLE : View.GONE);
		// An empty thumbnail path ends the bind before any Glide request is made for this cell.
		if (albumBean_t.getThumbnailPath().isEmpty()) {
			return;
		}
		// One drawable serves as both placeholder and error image, and DiskCacheStrategy.ALL
		// caches both the source and the decoded image.
		RequestOptions options = new RequestOptions()
				.error(R.drawable.img_loading_pre_r8)
				.placeholder(R.drawable.img_loading_pre_r8)
				.dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		Glide.with(mContext)
				.load(new CustomGlideUrl(albumBean_t.getThumbnailPath()))
				.apply(options)
				.into((ImageView) holder.getView(R.id.item_album_img_url));
	}

	private void initSize() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6300,
				new Class[0], void.class).isSupported) {
			return;
		}
		// Takes 42 dp off the screen width and splits the rest into three columns. For example, on
		// a 1080 px screen where dip2px gives 126, each cell is (1080 - 126) / 3 = 318 px; integer
		// division drops any remainder.
		mWidth = mScreenWidth - DesityUtils.dip2px(mContext, 42);
		mWidth = mWidth / 3;
		mHeight = mWidth;
	}

	private int getVisibility(Boolean res) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 6301,
				new Class[]{Boolean.class}, int.class);
		if (proxyResult.isSupported) {
			return (int) proxyResult.result;
		}
		return res ? View.VISIBLE : View.GONE;
	}
}
