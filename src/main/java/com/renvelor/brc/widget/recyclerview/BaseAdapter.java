/*
 * Adapts a list of T to RecyclerView rows that all inflate one layout, so subclasses only
 * implement convertView to fill a row. onCreateViewHolder hands off to onCreateItemViewHolder, and
 * the framework bind casts back to this adapter's ViewHolder before calling convertView and then
 * attaching click and long-click listeners. Both listeners look up their item from mData when the
 * tap happens, and addAll, clearAll and setData change that list.
 */
package com.renvelor.brc.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    protected Context mContext;

    protected int mLayoutId;

    protected List<T> mData;

    protected OnItemClickListener mOnItemClickListener;

    /**
     * Hold the item behind the latest click and long click; each is overwritten by the next one
     * and never cleared.
     */
    protected T mClickData;
    protected T mLongClickData;

    public BaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        // Starts with an empty list, so getItemCount is 0 and addAll works without a prior
        // setData.
        mData = new ArrayList<T>();
    }

    public interface OnItemClickListener<T> {

        void onItemClick(View view, ViewHolder holder, T data, int position);

        boolean onItemLongClick(View view, ViewHolder holder, T data, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        // Keeps the given list itself and does not notify, so later addAll and clearAll change
        // that list; null makes the count 0 and both bulk methods no-ops.
        mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }


    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.get(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only while holders come from onCreateItemViewHolder; an override
        // returning another holder type breaks binding.
        onBindViewHolder((ViewHolder) holder, position);
    }


    public void onBindViewHolder(ViewHolder holder, int position) {
        convertView(holder, position, mData.get(position));
        // Runs on every bind, replacing the listeners left from the holder's previous row.
        setListener(holder);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public abstract void convertView(ViewHolder holder, int position, T data);

    public void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {

                    // The position is read at tap time, not captured at bind time, so a row moved
                    // since binding reports its current index.
                    int position = holder.getAdapterPosition();

                    mClickData = getData().get(position);

                    mOnItemClickListener.onItemClick(v, holder, mClickData, position);
                }
            }
        });

        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (mOnItemClickListener != null) {

                    int position = holder.getAdapterPosition();

                    mLongClickData = getData().get(position);

                    return mOnItemClickListener.onItemLongClick(v, holder, mLongClickData, position);
                }
                return false;
            }
        });
    }

    public void addAll(List<T> data) {

        if (mData == null || data == null) return;

        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clearAll() {

        if (mData == null) return;
        mData.clear();
        notifyDataSetChanged();
    }
}
