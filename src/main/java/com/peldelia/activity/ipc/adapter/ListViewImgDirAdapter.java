/*
 * Shows photo directories in ListView rows, each with a Glide-loaded cover, name, item count and a
 * marker on the selected directory. The adapter works directly on the list passed in, so addData
 * and removeAndNotify change the caller's list too. removeAndNotify treats index 0 as the
 * directory holding every item, index 1 as the image directory and index 2 as the other one, so
 * the list must have at least three entries.
 */
package com.peldelia.activity.ipc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;
import com.peldelia.activity.ipc.bean.LocalVideoImgBean;
import com.peldelia.activity.ipc.bean.PhotoDirectoryBean;

import java.util.List;

public class ListViewImgDirAdapter extends BaseAdapter {

    private final Context context;

    private final List<PhotoDirectoryBean> data;

    public ListViewImgDirAdapter(Context context, List<PhotoDirectoryBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PhotoDirectoryBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row reuses the ViewHolder from its tag; otherwise the layout is inflated and
        // bound once.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_video_img_dir_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PhotoDirectoryBean photoDirectoryBean = getItem(i);
        holder.dirName.setText(photoDirectoryBean.getName());
        // The count is inserted into the count_unit format string, so that resource needs a
        // placeholder matching the count's type.
        holder.dirCount.setText(String.format(context.getResources().getString(R.string.count_unit), photoDirectoryBean.getPhotosCount()));
        if (!TextUtils.isEmpty(photoDirectoryBean.getCoverPath())) {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context)
                    .asBitmap()
                    .load(photoDirectoryBean.getCoverPath())
                    .apply(options)
                    .into(holder.cover);
        } else {
            // Clearing cancels any pending load for a recycled view so an old cover cannot arrive
            // later and replace the empty image.
            Glide.with(context).clear(holder.cover);
            holder.cover.setImageDrawable(null);
        }
        if (photoDirectoryBean.isShow()) {
            holder.point.setVisibility(View.VISIBLE);
        } else {
            holder.point.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {

        @BindView(R.id.iv_dir_cover)
        ImageView cover;

        @BindView(R.id.tv_dir_name)
        TextView dirName;

        @BindView(R.id.tv_dir_count)
        TextView dirCount;

        @BindView(R.id.dir_point)
        ImageView point;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Marks only the entry at pos as shown; a pos outside the list hides every marker. No notify
     * is sent, so the caller must refresh.
     */
    public void setPointSelected(int pos) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setShow(pos == i);
        }
    }

    /**
     * Replaces rather than appends, then redraws.
     */
    public void addData(List<PhotoDirectoryBean> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public List<PhotoDirectoryBean> getData() {
        return data;
    }

    public void removeAndNotify(LocalVideoImgBean item) {
        String name = item.getMimeType();
//        从全部目录中移除
        data.get(0).getPhotos().remove(item);
//        从对应类型（图片或视频）目录中移除
        if (name.startsWith("image")) {
            data.get(1).getPhotos().remove(item);
        } else {
            data.get(2).getPhotos().remove(item);
        }
        notifyDataSetChanged();
    }

}
