/*
 * Shows captured images in a grid with sticky headers, where each header is labelled from an
 * item's time. Each cell sizes its image square to a third of the screen width and opens
 * TouchImageActivity when the image is tapped. In edit mode each cell shows a checkbox that edits
 * deleteImages, and after each tick the hosting CaptrueImageInfoActivity is told whether every
 * image is selected. Items come from the inherited data list. selectAll, unSetletAll and setEdite
 * change state that appears only at the next redraw.
 */
package com.peldelia.adapter.eques;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;
import com.peldelia.activity.eques.CaptrueImageInfoActivity;
import com.peldelia.activity.eques.TouchImageActivity;
import com.peldelia.activity.ipc.adapter.AbstractAdapter;
import com.peldelia.bean.eques.ImageInfo;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.ScreenUtils;
import com.peldelia.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.HashSet;

public class ImageInfoAdaptere extends AbstractAdapter<ImageInfo> implements StickyGridHeadersSimpleAdapter {

    private LayoutInflater mInflater;

    private boolean isEdite = false;
    /**
     * Images selected for deletion; each ImageInfo appears at most once by its equality.
     */
    private HashSet<ImageInfo> deleteImages = new HashSet<>();

    /**
     * Side length in pixels applied to every cell image.
     */
    private int itemWidth;

    public ImageInfoAdaptere(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        // Subtracts 12dp converted to pixels and then divides by three; for example, a 1080-pixel
        // screen where 12dp is 36 pixels gives (1080 - 36) / 3 = 348.
        itemWidth = (ScreenUtils.getScreenWidth(context) - CommonUtils.dip2px(context, 12)) / 3;
    }



    /**
     * Adds every item of the inherited data list; the checkboxes update only after a redraw.
     */
    public void selectAll(){
        for (ImageInfo imageInfo : data) {
            deleteImages.add(imageInfo);
        }
    }
    public void unSetletAll(){
        deleteImages.clear();
    }

    public boolean isEdite() {
        return isEdite;
    }

    public void setEdite(boolean edite) {
        isEdite = edite;
    }

    public HashSet<ImageInfo> getDeleteImages() {
        return deleteImages;
    }

    /**
     * Keeps the given set itself, so later ticks edit the caller's set.
     */
    public void setDeleteImages(HashSet<ImageInfo> deleteImages) {
        this.deleteImages = deleteImages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ImageInfo imageInfo = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_captrue_image, parent, false);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_captrue_image);
            holder.checkBox = convertView.findViewById(R.id.cb_captrue_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Width and height are set on each bind so that recycled cells stay square at itemWidth.
        ViewGroup.LayoutParams params = holder.mImageView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;
        holder.mImageView.setLayoutParams(params);
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(context).load(getItem(position).getPath()).apply(options).into(holder.mImageView);

        // The listener captures this position's imageInfo and passes it under the "imageInfo"
        // extra.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TouchImageActivity.class);
                intent.putExtra("imageInfo", imageInfo);
                context.startActivity(intent);
            }
        });
        if (isEdite) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Reset on every bind, since a recycled cell keeps the previous item's check state.
        if (!deleteImages.contains(imageInfo)) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
        final ViewHolder finalViewHolder = holder;
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the state after the click.
                if (finalViewHolder.checkBox.isChecked()) {
                    if (!deleteImages.contains(imageInfo)) {
                        deleteImages.add(imageInfo);
                    }
                } else {
                    if (deleteImages.contains(imageInfo)) {
                        deleteImages.remove(imageInfo);
                    }
                }
                // Compared with getCount. For 6 images, ticking the sixth gives 6 == 6 and calls
                // selectCheck; otherwise clearCheck runs. The context must be a
                // CaptrueImageInfoActivity for the cast to succeed.
                if (deleteImages.size() != getCount()) {
                    ((CaptrueImageInfoActivity) context).clearCheck();
                } else if (deleteImages.size() == getCount()) {
                    ((CaptrueImageInfoActivity) context).selectCheck();
                }
            }
        });
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return getItem(position).getTime();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_captrue_image_header, parent, false);
            holder.mTextView = (TextView) convertView.findViewById(R.id.tv_captrue_iamge_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header text formats that same time value with getFormatTime4yMd.
        holder.mTextView.setText(CommonUtils.getFormatTime4yMd(getItem(
                position).getTime()));
        return convertView;
    }

    public static class HeaderViewHolder {
        TextView mTextView;
    }

    public static class ViewHolder {
        ImageView mImageView;
        CheckBox checkBox;
    }

}
