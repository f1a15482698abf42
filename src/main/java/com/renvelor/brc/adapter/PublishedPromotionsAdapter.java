/*
 * Lists images read from local file paths, each row with a delete area whose clicks go to a
 * deleteCallback supplied by the owner. getView decodes the file at each position with
 * getLoacalBitmap, shows it, and tags the delete area with the row position so the callback can
 * read the index from view.getTag(). The path list is held by reference and the adapter has no
 * method to change it, so removal and notifyDataSetChanged happen outside this class. Each method
 * but getItemId first lets PatchProxy answer through changeQuickRedirect.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class PublishedPromotionsAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so the PatchProxy call passes null as the target and true for the static flag. Opens
     * the path as a file and decodes it; returns null when the file is missing, and decodeStream
     * also yields null for data it can't decode.
     */
    public static Bitmap getLoacalBitmap(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 193, new Class[]{String.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            // The stack trace is printed and null returned, so setImageBitmap shows no picture for
            // that row.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Absolute file paths, one row each; getItem returns the path string.
     */
    private List<String> imgPathList;
    private Context context;
    /**
     * Receives every delete click.
     */
    private deleteCallback callback;

    public PublishedPromotionsAdapter(List<String> imgPathList, Context context, deleteCallback callback) {
        this.imgPathList = imgPathList;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 190, new Class[]{}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        return imgPathList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 191, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        return imgPathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 192, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // The row layout is fixed here rather than passed to the constructor, and inflated
            // without a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_published_promotions, null);
            holder.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
            holder.ll_delete_pic = (LinearLayout) convertView.findViewById(R.id.ll_delete_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bitmap is decoded again on every bind; nothing is cached between calls.
        Bitmap localBitmap = getLoacalBitmap(imgPathList.get(position));//从本地文件读取图片
        holder.img_pic.setImageBitmap(localBitmap);

        // Set on every bind, so a recycled delete area carries its current position. Example: a
        // view built for row 0 and reused for row 5 now holds tag 5.
        holder.ll_delete_pic.setTag(position);
        // A new listener replaces the previous one on each bind.
        holder.ll_delete_pic.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 194, new Class[]{View.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                // Passes the clicked view, not the position; the receiver reads the index from its
                // tag.
                callback.deleteClick(view);

            }
        });
        return convertView;
    }

    class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ImageView img_pic;
        private LinearLayout ll_delete_pic;
    }

    /**
     * Implemented by the owner to act on a delete click.
     */
    public interface deleteCallback {
        public void deleteClick(View v);
    }
}
