/*
 * Grid adapter for ImageInfo items that shows each one as a square, center-cropped thumbnail
 * loaded with Glide, under sticky headers grouped by the item's time value. A shared HashSet holds
 * the selected items. selectAll, unSetletAll, setDeleteImages and each cell's checkbox change that
 * set, and getView reads it on every bind to restore each checkbox. setEdite and the select
 * methods redraw nothing themselves, so visible cells pick up a change only when getView runs
 * again. Tapping a thumbnail opens TouchImageActivity for that item.
 */
package com.belsalin.iot.iot_library.adapter.cat;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.cat.IotCaptrueImageInfoActivity;
import com.belsalin.iot.iot_library.cat.TouchImageActivity;
import com.peldelia.bean.eques.ImageInfo;
import com.belsalin.iot.iot_library.cat.utils.ListUtils;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.L;
import com.peldelia.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashSet;

public class ImageInfoAdaptere extends AbstractAdapter<ImageInfo> implements StickyGridHeadersSimpleAdapter {
    private LayoutInflater mInflater;
    /**
     * Edit-mode flag: when false the checkboxes are hidden, but selections in mImageInfos are kept
     * and still set each checkbox's checked state.
     */
    private boolean isEdite = false;
    /**
     * Membership relies on ImageInfo's equals and hashCode, and getDeleteImages hands this same
     * set object to callers.
     */
    private HashSet<ImageInfo> mImageInfos;//选中的照片
    private int itemWidth;//item的宽度

    public ImageInfoAdaptere(Context context) {
        super(context);
        isEdite = false;
        mImageInfos = new HashSet<>();
        mInflater = LayoutInflater.from(context);
        // Three columns share the screen width minus 12 dp. For example, with a 1080 px screen and
        // dip2px(12) returning 36, each cell is (1080 - 36) / 3 = 348 px, and integer division
        // drops any remainder.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 12)) / 3;
    }

    public void selectAll() {
        // Adds each element of data, and the set ignores items that are already selected.
        for (ImageInfo imageInfo : data) {
            mImageInfos.add(imageInfo);
        }
    }

    public void unSetletAll() {
        mImageInfos.clear();
    }

    public boolean isEdite() {
        return isEdite;
    }

    public void setEdite(boolean edite) {
        isEdite = edite;
    }

    /**
     * Returns the live set, not a copy, so the caller also sees later checkbox changes.
     */
    public HashSet<ImageInfo> getDeleteImages() {
        return mImageInfos;
    }

    /**
     * Replaces the set outright, so from then on the adapter reads and changes the caller's own
     * set object.
     */
    public void setDeleteImages(HashSet<ImageInfo> deleteImages) {
        this.mImageInfos = deleteImages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // imageInfo is final so the listeners below capture the item bound at this position, not
        // whatever the recycled view showed before.
        final ImageInfo imageInfo = getItem(position);
        final ViewHolder mViewHolder;
        // A new cell is inflated and its child views are cached in a ViewHolder tag only once;
        // reused cells take the holder back from the tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_captrue_image, parent, false);
            mViewHolder.mImageView = (ImageView) convertView
                    .findViewById(R.id.iv_captrue_image);
            mViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_captrue_image);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Forces each thumbnail into an itemWidth square on every bind, so recycled cells keep the
        // grid layout.
        ViewGroup.LayoutParams layoutParams = mViewHolder.mImageView.getLayoutParams();
        layoutParams.height = this.itemWidth;
        layoutParams.width = this.itemWidth;
        mViewHolder.mImageView.setLayoutParams(layoutParams);
        RequestOptions options = new RequestOptions().centerCrop();

        L.i(getItem(position).getPath());
        Glide.with(context).load(getItem(position).getPath()).apply(options).into(mViewHolder.mImageView);
        mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TouchImageActivity.class);
                intent.putExtra("imageInfo", imageInfo);
                context.startActivity(intent);
            }
        });
        if (isEdite) {
            mViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.checkBox.setVisibility(View.GONE);
        }
        // The checked state is rewritten on every bind because a recycled checkbox would otherwise
        // keep the previous item's state.
        if (!mImageInfos.contains(imageInfo)) {
            mViewHolder.checkBox.setChecked(false);
        } else {
            mViewHolder.checkBox.setChecked(true);
        }
        mViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the toggle made by this click, so the set is brought
                // in line with it.
                if (mViewHolder.checkBox.isChecked()) {
                    if (!mImageInfos.contains(imageInfo)) {
                        mImageInfos.add(imageInfo);
                    }
                } else {
                    if (mImageInfos.contains(imageInfo)) {
                        mImageInfos.remove(imageInfo);
                    }
                }
                // With 5 items, checking the fifth gives 5 == 5 and calls selectCheck, and
                // unchecking any item then gives 4 and calls clearCheck. The cast requires context
                // to be an IotCaptrueImageInfoActivity, or this click throws ClassCastException.
                if (mImageInfos.size() != getCount()) {
                    ((IotCaptrueImageInfoActivity) context).clearCheck();
                } else if (mImageInfos.size() == getCount()) {
                    ((IotCaptrueImageInfoActivity) context).selectCheck();
                }
            }
        });
        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        // The time value itself is the header id, so items with equal getTime() values share one
        // header.
        return getItem(i).getTime();
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        HeaderViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_captrue_image_header, viewGroup, false);
            mViewHolder.mTextView = (TextView) convertView
                    .findViewById(R.id.tv_captrue_iamge_header);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // Header text comes from ListUtils.getFormatTime4yMd applied to the same time value used
        // as the header id.
        mViewHolder.mTextView.setText(ListUtils
                .getFormatTime4yMd(getItem(i).getTime()));
        return convertView;
    }

    public static class ViewHolder {
        ImageView mImageView;
        CheckBox checkBox;
    }

    public static class HeaderViewHolder {
        TextView mTextView;
    }


}
