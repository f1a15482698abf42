/*
 * Shows a copy of the chosen image list in a RecyclerView grid of 80 dp square cells. One extra
 * add cell comes at the end while the copy is shorter than maxImgCount. onBindViewHolder decides
 * from the position whether a cell is an image or the add cell, and gives its click listener the
 * matching position.
 */
package com.belsalin.community.activity.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsalin.community.model.ImageItem;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.ImagePicker;
import com.renvelor.brc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen images in a grid, followed by an "add" cell while fewer than maxImgCount are
 * chosen. A tap reports the image's position, or -1 for the add cell.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final int maxImgCount;
    private List<ImageItem> images = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Activity activity, List<ImageItem> data, int maxImgCount) {
        this.activity = activity;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        // Copies the list, so later changes to the caller's list are not seen until setImages is
        // called again; getImages returns this copy.
        images = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9, three images give four cells, and nine images give nine cells with
        // no add cell.
        return images.size() < maxImgCount ? images.size() + 1 : images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        int size = Utils.dip2px(activity, 80);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // All cells share one view type and a plain holder, since each cell is just the ImageView.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        // Positions past the images can only be the add cell; with three of nine images, position
        // 3 reports -1.
        final int clickPosition = position < images.size() ? position : -1;
        if (clickPosition == -1) {
            image.setImageResource(R.drawable.ic_addimage);
        } else {
            ImagePicker.getInstance().getImageLoader().displayImage(activity, images.get(position).path, image, 0, 0);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, clickPosition);
                }
            }
        });
    }
}
