/*
 * Shows messages grouped by day in a RecyclerView. Each NewDayMessageItemData becomes one row with
 * its month-and-day and year, plus one child view for each non-null message in that day's list.
 * setList replaces the backing list and redraws everything. addList appends to that same list, so
 * setList must have supplied a non-null list first. The type set through setMsgType is read only
 * when a holder is constructed, so it picks the row icon only for holders created after the call.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.message.MessageItemData;
import com.belsalin.iot.iot_library.entity.message.NewDayMessageItemData;
import com.belsalin.iot.iot_library.view.MessageItemDataView;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageHolder> {



    private List<NewDayMessageItemData> list;
    private Context context;
    private String msgType;

    public MessageListAdapter(Context context) {

        this.context = context;

    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false));
    }

    /**
     * Keeps the caller's list object itself, so later addList calls and getList work on the
     * caller's list; notifyDataSetChanged then rebinds every row.
     */
    public void setList(List<NewDayMessageItemData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<NewDayMessageItemData> appendList) {
        list.addAll(appendList);
        notifyDataSetChanged();
    }

    public List<NewDayMessageItemData> getList() {
        return list;
    }

    public void setMsgType(String type) {
        this.msgType = type;
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        // A null list binds nothing, which matches getItemCount reporting zero rows in that case.
        if (list != null) {
            NewDayMessageItemData vo = list.get(position);
            if (vo != null) {
                if (holder == null) {
                    return;
                }
                String monthAndDate = vo.getMonthAndDay();
                String year = vo.getYear();
                List<MessageItemData> messageList = vo.getMessageList();
                // Null or empty text clears the label, so a recycled row does not keep the date of
                // the day it showed before.
                if (!TextUtils.isEmpty(monthAndDate)) {
                    holder.tvMonthAndDay.setText(monthAndDate);
                } else {
                    holder.tvMonthAndDay.setText("");
                }

                if (!TextUtils.isEmpty(year)) {
                    holder.tvYear.setText(year);
                } else {
                    holder.tvYear.setText("");
                }

                if (messageList != null && messageList.size() > 0) {

                    int size = messageList.size();
                    // Clearing first matters because holders are recycled; without it, rebinding
                    // would stack this day's messages under those of the day the holder last
                    // showed. Null entries are skipped, so a list of three with one null yields
                    // two child views.
                    holder.layoutMessages.removeAllViews();
                    for (int i = 0; i < size; i++) {
                        MessageItemData body = messageList.get(i);
                        if (body != null) {
                            MessageItemDataView view = new MessageItemDataView(context);
                            view.setMessage(body.getBody());
                            view.setTime(body.getTime());
                            holder.layoutMessages.addView(view);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        private TextView tvMonthAndDay;
        private TextView tvYear;
        private ImageView imgIcon;
        private LinearLayout layoutMessages;

        public MessageHolder(View itemView) {
            super(itemView);
            tvMonthAndDay = (TextView) itemView.findViewById(R.id.tv_month_day);
            tvYear = (TextView) itemView.findViewById(R.id.tv_year);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            layoutMessages = (LinearLayout) itemView.findViewById(R.id.ll_messages);

            // The icon depends on msgType at construction time only; any other value, including
            // null, leaves the layout's default image.
            if ("device".equals(msgType)) {
                imgIcon.setImageResource(R.mipmap.img_message_warning);
            } else if ("announcement".equals(msgType)) {
                imgIcon.setImageResource(R.mipmap.img_message_event);
            }
        }
    }

}
