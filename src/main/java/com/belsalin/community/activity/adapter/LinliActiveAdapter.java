/*
 * Backs the neighborhood-activity list. Each Party row shows a cover image, start date, enrolment
 * count, title and a sign-up button. The button's label and state come from the party's
 * buttonStatus and buttonMsg. Tapping an active button runs EnrollPartyTask to enroll or cancel.
 * On success the Party object is updated in place and notifyDataSetChanged redraws the list, so
 * the list passed in is the state the adapter shows.
 */
package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.model.Party;
import com.belsalin.community.model.PartyTheme;
import com.belsalin.community.task.EnrollPartyTask;
import com.belsalin.community.utils.DateUtil;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.R;

import java.util.List;

/**
 * 功        能：邻里活动列表适配器
 */
public class LinliActiveAdapter extends BaseAdapter {

    private final List<Party> partyList;
    private final LayoutInflater inflater;
    private final Context context;
    private final SparseArray<PartyTheme> tagList;
    /**
     * Holder for the row being bound. It is kept as an adapter field and reassigned on every
     * getView call, so it is only valid during one call.
     */
    private LinliActiveViewHolder viewholder;

    /**
     * Action for the pending request: 1 means enroll and 0 means cancel. It is one field shared by
     * every row, set on click and read again in the success callback.
     */
    private int type = 1; //报名状态


    public LinliActiveAdapter(Context context, List<Party> partyList, SparseArray<PartyTheme> tagList) {
        this.partyList = partyList;
        this.context = context;
        this.tagList = tagList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return partyList != null ? partyList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Both getItem and getItemId return the position itself, not the Party.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its child views cached in a holder stored as the tag. A reused
        // row takes the holder back from its tag.
        if (convertView == null) {
            viewholder = new LinliActiveViewHolder();
            convertView = inflater.inflate(R.layout.item_lili_active, null);
            viewholder.active_img = (ImageView) convertView.findViewById(R.id.active_img);
            viewholder.active_time = (TextView) convertView.findViewById(R.id.active_time);
            viewholder.active_sign_num = (TextView) convertView.findViewById(R.id.sign_num);
            viewholder.active_title = (TextView) convertView.findViewById(R.id.active_title);
            viewholder.active_sign = (TextView) convertView.findViewById(R.id.active_sign); //立即报名
            convertView.setTag(viewholder);
        } else {
            viewholder = (LinliActiveViewHolder) convertView.getTag();
        }
        final Party party = partyList.get(position);

        // Only the first URL from the party's pictures is loaded, with active_testing as the
        // drawable given to the loader.
        PhotoLoadUtil.loadImageView(Utils.getFirstUrl(party.getPictures()), viewholder.active_img, R.drawable.active_testing, 0);
        viewholder.active_img.setScaleType(ImageView.ScaleType.FIT_XY);
        viewholder.active_time.setText(DateUtil.formatDate(party.getBegintime(), "yyyy/MM/dd"));
        viewholder.active_sign_num.setText(party.getEnrollnum() + "人报名");
        viewholder.active_title.setText(party.getTitle());

        // 按钮状态: 0 不可点击 1 报名 2 取消报名
        int buttonStatus = party.getButtonStatus();
        String buttonMsg = party.getButtonMsg();

        // Status 0 shows the message as a non-clickable, unselected button. Statuses 1 and 2 look
        // the same (clickable and selected) and differ only in what a click sends.
        if (buttonStatus == 0) {
            viewholder.active_sign.setText(buttonMsg);
            viewholder.active_sign.setClickable(false);
            viewholder.active_sign.setSelected(false);
        } else if (buttonStatus == 1) {
            viewholder.active_sign.setText(buttonMsg);
            viewholder.active_sign.setClickable(true);
            viewholder.active_sign.setSelected(true);
        } else if (buttonStatus == 2) {
            viewholder.active_sign.setText(buttonMsg);
            viewholder.active_sign.setClickable(true);
            viewholder.active_sign.setSelected(true);
        }

        // A new listener is attached on every bind for clickable statuses, so the captured party
        // always matches the row now shown.
        if (buttonStatus != 0) {
            viewholder.active_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is read from the party's status at click time. Status 1 sends
                    // enroll (type 1) and status 2 sends cancel (type 0).
                    if (1 == party.getButtonStatus()) {
                        type = 1;
                    } else if (2 == party.getButtonStatus()) {
                        type = 0;
                    }
                    new EnrollPartyTask(party.getId(), context, type, new EnrollPartyTask.DoneListener() {
                        @Override
                        public void success(int code, int status, String msg) {
                            // The local count is adjusted without reloading. For example, with
                            // enrollnum 5, an enroll makes it 6 and the row reads "6人报名", while a
                            // cancel makes it 4 and sets isenroll to 2.
                            if (type == 1) {
                                party.setIsenroll(1);
                                party.setEnrollnum(party.getEnrollnum() + 1);
                            } else {
                                party.setIsenroll(2);
                                party.setEnrollnum(party.getEnrollnum() - 1);
                            }
                            // The button's next status and label come from the server's reply, not
                            // from the local type.
                            party.setButtonStatus(status);
                            party.setButtonMsg(msg);
                            // This redraws every visible row so the changed party shows its new
                            // count and button.
                            notifyDataSetChanged();

                        }

                        // On failure nothing changes, so the row keeps its old count and button.
                        @Override
                        public void fail() {

                        }
                    }).execute();
                }
            });
        }

        return convertView;
    }

    /**
     * Cache of one row's child views, stored as the row's tag to avoid repeated findViewById
     * calls.
     */
    class LinliActiveViewHolder {
        ImageView active_img;
        TextView active_time;
        TextView active_sign_num;
        TextView active_title;
        TextView active_sign;
    }

}
