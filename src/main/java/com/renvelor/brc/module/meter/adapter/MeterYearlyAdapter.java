/*
 * Shows one meter's yearly electricity spending as a list whose first row is a title with the
 * meter's number and location, and whose other rows are year cards with a yearly total and up to
 * twelve monthly fee rows. Two view types keep title and card views in separate recycling pools,
 * so a recycled view always carries the holder its type expects. Each card is bound in three
 * steps: goneAll resets all twelve month rows, the month entries then re-show their rows, and the
 * divider of the visible row nearest the end of the month container is hidden. The element at
 * index 0 only reserves the title position; the title text comes from the Meter passed in.
 */
package com.renvelor.brc.module.meter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.module.meter.data.Meter;
import com.renvelor.brc.module.meter.data.MeterYearlyConsume;

import java.util.ArrayList;

/**
 * @function 按年用电详情
 */
public class MeterYearlyAdapter extends BaseAdapter {

    /**
     * View type codes run from 0 to getViewTypeCount() - 1, which is the range Android's adapter
     * contract allows.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Backing list; index 0 is the title slot, and every later index is one year.
     */
    private ArrayList<MeterYearlyConsume> mEleYearConsume;
    private Activity mActivity;
    /**
     * Source of the title row's meter number and location.
     */
    private Meter mMeter;

    public MeterYearlyAdapter(ArrayList<MeterYearlyConsume> eleYearConsume, Activity activity, Meter meter) {
        mEleYearConsume = eleYearConsume;
        mActivity = activity;
        this.mMeter = meter;
    }

    @Override
    public int getCount() {
        // The title occupies one element of the list, so a one-element list shows only the title
        // and an empty list shows nothing.
        return mEleYearConsume.size();
    }

    @Override
    public Object getItem(int position) {
        return getYearlyConsume(position);
    }

    public MeterYearlyConsume getYearlyConsume(int position) {
        return mEleYearConsume.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the title; every other position, for example 3, is a year card.
        return position == 0 ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return.
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        MeterYearlyConsume data = getYearlyConsume(position);

        // Because the view type comes from the position, a non-null convertView was built for the
        // same type, so the tag cast below matches the inflated layout.
        switch (type) {
            case TYPE_TITLE:{
                if(convertView == null) {
                    convertView = getTitleViewHolder();
                }
                TitleViewHolder holder = (TitleViewHolder) convertView.getTag();
                setTitle(holder, data);
            }
                break;
            case TYPE_ITEM: {
                if(convertView == null) {
                    convertView = getContentViewHolder();
                }
                ContentViewHolder holder = (ContentViewHolder) convertView.getTag();
                setContent(holder, data);
            }
                break;
        }
        return convertView;
    }

    /**
     * The data argument is not read; both texts come from mMeter.
     */
    private void setTitle(TitleViewHolder holder, MeterYearlyConsume data) {
        holder.tv_meter_num.setText("电表表号：" + mMeter.getMeterNum());
        holder.tv_meter_location.setText(mMeter.getLocation());
    }

    /**
     * Fills a year card: the year and total first, then each month entry shows the matching row.
     * For example, entries for months "3" and "7" leave only rl_month_3 and rl_month_7 visible
     * after goneAll, with their label and fee text set.
     */
    private void setContent(ContentViewHolder holder, MeterYearlyConsume data) {
        holder.tv_year.setText(data.getYear() + "年");
        holder.tv_amount.setText("合计：" + data.getTotal() + "元");
        goneAll(holder);
        // With no month entries the card shows just the year and total, since goneAll has already
        // hidden every month row.
        if(data.getData() == null) return;
        for(MeterYearlyConsume.data ed: data.getData()) {
            String month = ed.getMonth();
            String monthPrint = month + "月电费";
            String feePrint = ed.getFee() + " 元";
            // Months must be exactly "1" to "12" with no leading zero. Other strings, such as
            // "01", match no branch and are dropped. A repeated month overwrites the earlier
            // entry's text.
            if (month.equals("1")) {
                holder.rl_month_1.setVisibility(View.VISIBLE);
                holder.tv_month_1.setText(monthPrint);
                holder.tv_consumed_1.setText(feePrint);
            } else if (month.equals("2")) {
                holder.rl_month_2.setVisibility(View.VISIBLE);
                holder.tv_month_2.setText(monthPrint);
                holder.tv_consumed_2.setText(feePrint);
            } else if (month.equals("3")) {
                holder.rl_month_3.setVisibility(View.VISIBLE);
                holder.tv_month_3.setText(monthPrint);
                holder.tv_consumed_3.setText(feePrint);
            } else if (month.equals("4")) {
                holder.rl_month_4.setVisibility(View.VISIBLE);
                holder.tv_month_4.setText(monthPrint);
                holder.tv_consumed_4.setText(feePrint);
            } else if (month.equals("5")) {
                holder.rl_month_5.setVisibility(View.VISIBLE);
                holder.tv_month_5.setText(monthPrint);
                holder.tv_consumed_5.setText(feePrint);
            } else if (month.equals("6")) {
                holder.rl_month_6.setVisibility(View.VISIBLE);
                holder.tv_month_6.setText(monthPrint);
                holder.tv_consumed_6.setText(feePrint);
            } else if (month.equals("7")) {
                holder.rl_month_7.setVisibility(View.VISIBLE);
                holder.tv_month_7.setText(monthPrint);
                holder.tv_consumed_7.setText(feePrint);
            } else if (month.equals("8")) {
                holder.rl_month_8.setVisibility(View.VISIBLE);
                holder.tv_month_8.setText(monthPrint);
                holder.tv_consumed_8.setText(feePrint);
            } else if (month.equals("9")) {
                holder.rl_month_9.setVisibility(View.VISIBLE);
                holder.tv_month_9.setText(monthPrint);
                holder.tv_consumed_9.setText(feePrint);
            } else if (month.equals("10")) {
                holder.rl_month_10.setVisibility(View.VISIBLE);
                holder.tv_month_10.setText(monthPrint);
                holder.tv_consumed_10.setText(feePrint);
            } else if (month.equals("11")) {
                holder.rl_month_11.setVisibility(View.VISIBLE);
                holder.tv_month_11.setText(monthPrint);
                holder.tv_consumed_11.setText(feePrint);
            } else if (month.equals("12")) {
                holder.rl_month_12.setVisibility(View.VISIBLE);
                holder.tv_month_12.setText(monthPrint);
                holder.tv_consumed_12.setText(feePrint);
            }
        }

        // 遍历所有的显示区域, 找到最早一个月, 隐藏横线
        ViewGroup moneyBody = (ViewGroup)holder.rl_month_12.getParent();
        // The month rows share a parent with rl_month_12, so the children of that parent are
        // scanned. Every child from index 1 upward is cast to ViewGroup, and child 2 of each row
        // is its divider.
        int bodyCount = moneyBody.getChildCount();
        if(bodyCount > 0) {
            // The scan runs from the last child down to index 1 and stops at the first visible
            // row. Index 0 is never examined, so if only that child is visible, its divider stays
            // shown.
            for (int i = bodyCount - 1; i > 0; i--) {
                ViewGroup month = (ViewGroup)moneyBody.getChildAt(i);
                if(month.getVisibility() == View.VISIBLE) {
                    month.getChildAt(2).setVisibility(View.GONE); // 隐藏小横线
                    break;
                }
            }
        }

    }

    /**
     * A recycled card may still show another year's month rows or a hidden divider. Resetting
     * every row to hidden, with its divider visible, gives setContent a known starting state.
     */
    private void goneAll(ContentViewHolder holder) {
        resetMonth(holder.rl_month_12);
        resetMonth(holder.rl_month_11);
        resetMonth(holder.rl_month_10);
        resetMonth(holder.rl_month_9);
        resetMonth(holder.rl_month_8);
        resetMonth(holder.rl_month_7);
        resetMonth(holder.rl_month_6);
        resetMonth(holder.rl_month_5);
        resetMonth(holder.rl_month_4);
        resetMonth(holder.rl_month_3);
        resetMonth(holder.rl_month_2);
        resetMonth(holder.rl_month_1);
    }

    /**
     * Restoring child 2 undoes the divider hiding from the card's previous bind.
     */
    private void resetMonth(RelativeLayout month) {
        month.setVisibility(View.GONE);
        month.getChildAt(2).setVisibility(View.VISIBLE); // 小横线
    }

    static class TitleViewHolder {
        TextView tv_meter_num;
        TextView tv_meter_location;
    }

    /**
     * Holds the year and total texts plus, for each month slot, its row container, month label and
     * fee text, which are found once in getContentViewHolder.
     */
    static class ContentViewHolder {
        TextView tv_year;
        TextView tv_amount;
        RelativeLayout rl_month_12;
        RelativeLayout rl_month_11;
        RelativeLayout rl_month_10;
        RelativeLayout rl_month_9;
        RelativeLayout rl_month_8;
        RelativeLayout rl_month_7;
        RelativeLayout rl_month_6;
        RelativeLayout rl_month_5;
        RelativeLayout rl_month_4;
        RelativeLayout rl_month_3;
        RelativeLayout rl_month_2;
        RelativeLayout rl_month_1;
        TextView tv_month_12;
        TextView tv_month_11;
        TextView tv_month_10;
        TextView tv_month_9;
        TextView tv_month_8;
        TextView tv_month_7;
        TextView tv_month_6;
        TextView tv_month_5;
        TextView tv_month_4;
        TextView tv_month_3;
        TextView tv_month_2;
        TextView tv_month_1;
        TextView tv_consumed_12;
        TextView tv_consumed_11;
        TextView tv_consumed_10;
        TextView tv_consumed_9;
        TextView tv_consumed_8;
        TextView tv_consumed_7;
        TextView tv_consumed_6;
        TextView tv_consumed_5;
        TextView tv_consumed_4;
        TextView tv_consumed_3;
        TextView tv_consumed_2;
        TextView tv_consumed_1;
    }
    /**
     * Inflates the title layout with no parent and stores its TitleViewHolder as the view's tag.
     * The return value is the view, not the holder.
     */
    private View getTitleViewHolder() {
        TitleViewHolder holder = new TitleViewHolder();
        View convertView = LayoutInflater.from(this.mActivity).inflate(R.layout.item_electricity_title, null);
        holder.tv_meter_num  = (TextView) convertView.findViewById(R.id.tv_meter_num);
        holder.tv_meter_location = (TextView) convertView.findViewById(R.id.tv_meter_location);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Inflates the card layout and looks up the year, total and all twelve month slots once,
     * storing them in a ContentViewHolder tag that getView reads back on every bind.
     */
    private View getContentViewHolder() {
        ContentViewHolder holder = new ContentViewHolder();
        View convertView = LayoutInflater.from(this.mActivity).inflate(R.layout.item_electricity_consumed, null);
        holder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
        holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
        holder.rl_month_12 = (RelativeLayout) convertView.findViewById(R.id.rl_month_12);
        holder.tv_month_12 = (TextView) convertView.findViewById(R.id.tv_month_12);
        holder.tv_consumed_12 = (TextView) convertView.findViewById(R.id.tv_consumed_12);
        holder.rl_month_11 = (RelativeLayout) convertView.findViewById(R.id.rl_month_11);
        holder.tv_month_11 = (TextView) convertView.findViewById(R.id.tv_month_11);
        holder.tv_consumed_11 = (TextView) convertView.findViewById(R.id.tv_consumed_11);
        holder.rl_month_10 = (RelativeLayout) convertView.findViewById(R.id.rl_month_10);
        holder.tv_month_10 = (TextView) convertView.findViewById(R.id.tv_month_10);
        holder.tv_consumed_10 = (TextView) convertView.findViewById(R.id.tv_consumed_10);
        holder.rl_month_9 = (RelativeLayout) convertView.findViewById(R.id.rl_month_9);
        holder.tv_month_9 = (TextView) convertView.findViewById(R.id.tv_month_9);
        holder.tv_consumed_9 = (TextView) convertView.findViewById(R.id.tv_consumed_9);
        holder.rl_month_8 = (RelativeLayout) convertView.findViewById(R.id.rl_month_8);
        holder.tv_month_8 = (TextView) convertView.findViewById(R.id.tv_month_8);
        holder.tv_consumed_8 = (TextView) convertView.findViewById(R.id.tv_consumed_8);
        holder.rl_month_7 = (RelativeLayout) convertView.findViewById(R.id.rl_month_7);
        holder.tv_month_7 = (TextView) convertView.findViewById(R.id.tv_month_7);
        holder.tv_consumed_7 = (TextView) convertView.findViewById(R.id.tv_consumed_7);
        holder.rl_month_6 = (RelativeLayout) convertView.findViewById(R.id.rl_month_6);
        holder.tv_month_6 = (TextView) convertView.findViewById(R.id.tv_month_6);
        holder.tv_consumed_6 = (TextView) convertView.findViewById(R.id.tv_consumed_6);
        holder.rl_month_5 = (RelativeLayout) convertView.findViewById(R.id.rl_month_5);
        holder.tv_month_5 = (TextView) convertView.findViewById(R.id.tv_month_5);
        holder.tv_consumed_5 = (TextView) convertView.findViewById(R.id.tv_consumed_5);
        holder.rl_month_4 = (RelativeLayout) convertView.findViewById(R.id.rl_month_4);
        holder.tv_month_4 = (TextView) convertView.findViewById(R.id.tv_month_4);
        holder.tv_consumed_4 = (TextView) convertView.findViewById(R.id.tv_consumed_4);
        holder.rl_month_3 = (RelativeLayout) convertView.findViewById(R.id.rl_month_3);
        holder.tv_month_3 = (TextView) convertView.findViewById(R.id.tv_month_3);
        holder.tv_consumed_3 = (TextView) convertView.findViewById(R.id.tv_consumed_3);
        holder.rl_month_2 = (RelativeLayout) convertView.findViewById(R.id.rl_month_2);
        holder.tv_month_2 = (TextView) convertView.findViewById(R.id.tv_month_2);
        holder.tv_consumed_2 = (TextView) convertView.findViewById(R.id.tv_consumed_2);
        holder.rl_month_1 = (RelativeLayout) convertView.findViewById(R.id.rl_month_1);
        holder.tv_month_1 = (TextView) convertView.findViewById(R.id.tv_month_1);
        holder.tv_consumed_1 = (TextView) convertView.findViewById(R.id.tv_consumed_1);
        convertView.setTag(holder);
        return convertView;

    }
}
