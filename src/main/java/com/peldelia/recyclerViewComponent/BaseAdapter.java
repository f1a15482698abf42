/*
 * Keeps an ArrayList as the data of a RecyclerView adapter and gives helpers to read, add and
 * remove items. The "AndNotify" methods change the list and then send the matching RecyclerView
 * change notice, while plain addData only changes the list. Click and long-click listeners sit in
 * protected fields that BaseViewHolder reads when it wires up item views.
 */
package com.peldelia.recyclerViewComponent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<DataType, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    /**
     * Held by reference from the constructor, so the caller's list, getData() and this adapter
     * share one list; outside edits change getItemCount without any notification.
     */
    protected ArrayList<DataType> mData;
    protected OnItemClickListen mItemClickListen;
    protected OnLongItemClickListen mLongItemClickListen;

    protected BaseAdapter(Context context, ArrayList<DataType> mData) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<DataType> getData() {
        return mData;
    }

    public DataType getData(int position) {
        // Only the upper bound is checked: a position past the end returns null, but a negative
        // position still throws from ArrayList.get.
        if (position >= mData.size()) return null;
        return mData.get(position);
    }

    /**
     * No notification is sent, so the caller must notify the adapter afterwards or the
     * RecyclerView will show stale rows.
     */
    public void addData(DataType data) {
        mData.add(data);
    }

    public void addData(List<DataType> data) {
        mData.addAll(data);
    }

    public void addDataAndNotify(List<DataType> data) {
        // The start index is taken before addAll: with 3 items and 2 new ones this sends
        // notifyItemRangeInserted(3, 2).
        int position = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(position, data.size());
    }

    public void addDataAndNotify(DataType data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void addDataAndNotify(int position, DataType data) {
        mData.add(position, data);
        notifyItemInserted(position);
    }

    public boolean removeDataAndNotify(int position) {
        // Positions past the end return false, while a negative position throws from
        // ArrayList.remove.
        if (position >= mData.size()) return false;
        mData.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    public boolean removeDataAndNotify(DataType data) {
        int index = mData.indexOf(data);
        if (index < 0) return false;
        // indexOf finds only the first equal element, so only that one occurrence is removed.
        return removeDataAndNotify(index);
    }

    public boolean removeDataAndNotify(List<DataType> data) {
        // removeAll drops every equal element, and the removed positions need not be next to each
        // other, so the whole data set is marked as changed.
        if (mData.removeAll(data)) {
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    public void cleanData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Set listeners before view holders call setItemClickListen, because the holder only attaches
     * view listeners for fields that are non-null at that moment.
     */
    public BaseAdapter<DataType, VH> setItemClickListen(OnItemClickListen listen) {
        this.mItemClickListen = listen;
        return this;
    }

    public BaseAdapter<DataType, VH> setLongItemClickListen(OnLongItemClickListen listen) {
        this.mLongItemClickListen = listen;
        return this;
    }

    public interface OnItemClickListen {
        void onItemClick(View view, int position);
    }

    public interface OnLongItemClickListen {
        void onLongItemClick(View view, int position);
    }
}
