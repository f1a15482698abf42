/*
 * Builds each grid tile in code: a FrameLayout one third of the parent's width tall, holding a
 * center-cropped thumbnail that Glide loads from the file path, plus a delete icon at the top end.
 * setShowDel toggles the icons on all tiles by rebinding. A tap on an icon reports its current
 * adapter position to the listener set with setOnDelFileListen.
 */
package com.peldelia.adapter.listVideoImg;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldelia.activity.ipc.bean.LocalVideoImgBean;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.recyclerViewComponent.BaseViewHolder;

import java.util.ArrayList;

/**
 * Square thumbnails of the snapshots and recordings saved from cameras; in delete mode each tile
 * shows a delete mark that reports its position.
 */
public class ListVideoImgAdapter extends BaseAdapter<LocalVideoImgBean, ListVideoImgAdapter.Holder> {
    public interface OnDelFileListen {
        void delFile(View view, int pos);
    }

    private OnDelFileListen delFileListen;
    /**
     * False until setShowDel is called, so tiles start without the delete mark.
     */
    private boolean showDel;

    public ListVideoImgAdapter(Context context, ArrayList<LocalVideoImgBean> list) {
        super(context, list);
    }

    public void setOnDelFileListen(OnDelFileListen listen) {
        delFileListen = listen;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
        // Rebinding every row is what applies the new visibility, since only onBindViewHolder
        // reads showDel.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The tile height is a third of the list width, so tiles are square in three columns; 1080
        // px wide gives 360 px. A list not yet laid out has width 0, which gives tiles 0 px tall.
        int side = parent.getWidth() / 3;
        FrameLayout tile = new FrameLayout(context);
        tile.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView del = new ImageView(context);
        del.setImageResource(android.R.drawable.ic_delete);
        tile.addView(del, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new Holder(tile, thumb, del);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Glide loads by path off the main thread and drops an earlier load into the same
        // ImageView when a tile is reused.
        Glide.with(context).load(mData.get(position).getFilePath()).into(holder.thumb);
        holder.del.setVisibility(showDel ? View.VISIBLE : View.GONE);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delFileListen != null) {
                    // The position is read at click time, so after removals the current index is
                    // reported, not the one bound. It is NO_POSITION (-1) while the row is being
                    // removed or laid out again.
                    delFileListen.delFile(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Non-static, so its constructor can hand the enclosing adapter to setItemClickListen.
     */
    public class Holder extends BaseViewHolder {
        final ImageView thumb;
        final ImageView del;

        Holder(View itemView, ImageView thumb, ImageView del) {
            super(itemView);
            this.thumb = thumb;
            this.del = del;
            setItemClickListen(itemView, ListVideoImgAdapter.this);
        }
    }
}
