package com.galsatix.jiabaoproject.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel 适配器
 */
public interface WheelViewAdapter {
    /**
     * 获取Item的个数
     * 
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * 获取对应位置的Item
     * 
     * @param index
     *            所在的位置
     * @param cachedView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    public View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * 
     * @param cachedView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item View
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);
    
    /**
     * 注册一个监听
     * 
     * @param observer
     *            监听事件
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister DataSetObserver
     * 
     * @param observer
     *            the DataSetObserver to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
