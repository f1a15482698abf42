/*
 * Supplies the thumbnails of one comment's images, where each string is either a web URL or a
 * local file path. Remote URLs go through PhotoLoadUtil, while local paths are set directly on the
 * ImageView as file URIs. Methods other than getItemId consult PatchProxy first, and getView
 * reuses rows through a ViewHolder kept in the view tag.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;

// 评论图片列表
public class CommentImageAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<String> strUrls;

    public CommentImageAdapter(Context context, List<String> strUrls) {
        this.context = context;
        this.strUrls = strUrls;
    }

    class ViewHolder {
        ImageView iv;

        ViewHolder() {
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return this.strUrls == null ? 0 : this.strUrls.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 84, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return this.strUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 85, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder vh;
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_comment_image, null);
            vh = new ViewHolder();
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_item_comment_image);
            convertView.setTag(vh);
        }
        if (this.strUrls.get(position).contains("http://") || this.strUrls.get(position).contains("https://")) {
            PhotoLoadUtil.loadImageView(strUrls.get(position), vh.iv);
        } else {
            // setImageURI decodes the file synchronously on the UI thread.
            vh.iv.setImageURI(Uri.fromFile(new File(this.strUrls.get(position))));
        }
        return convertView;
    }
}
