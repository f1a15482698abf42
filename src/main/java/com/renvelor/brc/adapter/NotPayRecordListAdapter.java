/*
 * Binds NotPayItems payment orders to rows showing the total fee, project and resource name, order
 * id, creation time and a footer that depends on the order's state. Status 1 shows cancel and pay
 * buttons and a countdown of the remaining seconds. Statuses -1, 0, 2 and 3 show a status text
 * instead. Taps on cancel, pay and the whole row go to listeners the host registers through three
 * setters. Any setter may be called at any time, because the handlers read the fields only when a
 * tap happens.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.NotPayItems;
import com.renvelor.brc.util.TimeUtils;

import java.util.List;

public class NotPayRecordListAdapter extends SimpleAdapter<NotPayItems> {
    private Context mContext;

    public void setOnCancelClickListener(OnCancelClickListener mOnCancelClickListener) {
        this.mOnCancelClickListener = mOnCancelClickListener;
    }

    /**
     * Null until setOnCancelClickListener is called; cancel taps do nothing while it is null.
     */
    private OnCancelClickListener mOnCancelClickListener;

    public void setOnPayClickListener(OnPayClickListener mOnPayClickListener) {
        this.mOnPayClickListener = mOnPayClickListener;
    }

    private OnPayClickListener mOnPayClickListener;

    public void setOnItemClickListener2(OnItemClickListener2 mOnItemClickListener2) {
        this.mOnItemClickListener2 = mOnItemClickListener2;
    }

    private OnItemClickListener2 mOnItemClickListener2;

    public NotPayRecordListAdapter(List<NotPayItems> list, Activity context, int layoutId) {
        super(list, context, layoutId);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        // Fresh rows look up their children once and store the holder in the tag; recycled rows
        // reuse it.
        if (null == convertView) {
            hold = new ViewHolder();
            convertView = makeView();
            hold.item_root = (LinearLayout) convertView.findViewById(R.id.item_root);
            hold.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);
            hold.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            hold.tv_pay_id = (TextView) convertView.findViewById(R.id.tv_pay_id);
            hold.tv_pay_time = (TextView) convertView.findViewById(R.id.tv_pay_time);
            hold.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            hold.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
            hold.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
            hold.tv_count_down = (TextView) convertView.findViewById(R.id.tv_count_down);

            convertView.setTag(hold);

        } else {
            hold = (ViewHolder) convertView.getTag();
        }

        // The fee is prefixed with a fixed total label and a yuan sign, so a total fee of 12.5
        // displays as "合计：￥12.5".
        hold.tv_fee.setText("合计：￥" + getItem(position).getTotalFee());
        // Project name and resource name are joined by one space.
        hold.tv_address.setText(getItem(position).getProjectName() + " " + getItem(position).getResourceName());
        hold.tv_pay_id.setText("缴费单号：" + getItem(position).getOrderId());
        hold.tv_pay_time.setText(getItem(position).getCreateTime());
        int status = getItem(position).getStatus();
        if (status == 1) {//待支付.
            hold.tv_fee.setTextColor(Color.parseColor("#ff9515"));
            hold.tv_status.setVisibility(View.GONE);
            hold.tv_cancel.setVisibility(View.VISIBLE);
            hold.tv_pay.setVisibility(View.VISIBLE);
            hold.tv_count_down.setVisibility(View.VISIBLE);
            // Seconds arrive as a string. An empty value skips the update, and one that fails to
            // parse is caught and printed, so the row is still returned. In either case the
            // countdown keeps whatever text it had before.
            try{
                if (!TextUtils.isEmpty(getItem(position).getSeconds())) {
                    hold.tv_count_down.setText("剩余时间"+ TimeUtils.secondToTime(Integer.parseInt(getItem(position).getSeconds())));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The countdown view carries its item while visible and null otherwise, so a recycled
            // row never holds the previous order.
            hold.tv_count_down.setTag(getItem(position));
        } else {
            hold.tv_status.setVisibility(View.VISIBLE);
            hold.tv_cancel.setVisibility(View.GONE);
            hold.tv_pay.setVisibility(View.GONE);
            hold.tv_count_down.setVisibility(View.GONE);
            hold.tv_count_down.setTag(null);
            // The fee turns black for failed (-1), cancelled (0) and paid (2) orders. Status 3,
            // awaiting confirmation, keeps the orange also used for orders awaiting payment.
            if (status == -1) {
                hold.tv_fee.setTextColor(Color.BLACK);
                hold.tv_status.setText("支付失败");
            } else if (status == 0) {
                hold.tv_fee.setTextColor(Color.BLACK);
                hold.tv_status.setText("订单取消");
            } else if (status == 2) {
                hold.tv_fee.setTextColor(Color.BLACK);
                hold.tv_status.setText("支付成功");
            } else if (status == 3) {
                hold.tv_status.setText("订单待确认");
                hold.tv_fee.setTextColor(Color.parseColor("#ff9515"));
            }
        }
        // Listeners are reattached on every bind, so the captured position matches the row's
        // current item. Until the host registers a listener, a tap on that view does nothing.
        hold.tv_cancel.setOnClickListener(v -> {
            if (mOnCancelClickListener!=null){
                mOnCancelClickListener.onCancelClick(getItem(position));
            }
        });
        hold.tv_pay.setOnClickListener(v -> {
            if (mOnPayClickListener!=null){
                mOnPayClickListener.onPayClick(getItem(position));
            }
        });
        hold.item_root.setOnClickListener(v -> {
            if (mOnItemClickListener2 != null) {
                mOnItemClickListener2.onItemClick(position, getItem(position));
            }
        });
        return convertView;
    }

    /**
     * Child views of one order row, looked up once and kept as the row's tag.
     */
    static class ViewHolder {
        LinearLayout item_root;
        TextView tv_address;
        TextView tv_pay_id;
        TextView tv_pay_time;
        TextView tv_status;
        TextView tv_cancel;
        TextView tv_pay;
        TextView tv_fee;
        TextView tv_count_down;
    }

    /**
     * Called with the row's item when its cancel button, shown only for status 1, is tapped.
     */
    public interface OnCancelClickListener {
        public void onCancelClick(NotPayItems items);
    }

    public interface OnPayClickListener {
        public void onPayClick(NotPayItems items);
    }

    /**
     * Called when the whole row is tapped, with both the position and its item.
     */
    public interface OnItemClickListener2 {
        public void onItemClick(int position, NotPayItems items);
    }
}
