/*
 * Renders each Party in the given list as a row with a cover image, a status badge, a title, a
 * date range and an enrollment count. getView reuses the convert view when one is given, stores
 * the row position as its tag and looks up the child views on every bind. The badge comes from the
 * review status, plus a comparison of the party's enrollment-end and end times, in seconds,
 * against the current time.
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
import com.belsalin.community.utils.DateUtil;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.R;

import java.util.List;

public class PartyListAdpater extends BaseAdapter {

    /**
     * Held by reference, so getCount reads its current size; a null list counts as zero rows.
     */
    private final List<Party> partyList;
    private final LayoutInflater inflater;
    private final Context context;
    private final SparseArray<PartyTheme> tagList;

    public PartyListAdpater(Context context, List<Party> partyList, SparseArray<PartyTheme> tagList) {
        this.partyList = partyList;
        this.context = context;
        this.tagList = tagList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return partyList != null ? partyList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            // No holder is kept, so each bind runs findViewById for every row view.
            view = inflater.inflate(R.layout.item_list_party, null);
        }
        // The tag is the row position and is overwritten on each bind, so a reused view carries
        // its current position.
        view.setTag(position);
        Party party = partyList.get(position);
        ImageView headPicIv = (ImageView) view.findViewById(R.id.item_party_iv_head_pic);
        String pictures = party.getPictures();
        // The pictures string is passed through Utils.getFirstUrl, and the result is loaded
        // together with the active_testing drawable.
        pictures = Utils.getFirstUrl(pictures);
        PhotoLoadUtil.loadImageView(pictures, headPicIv, R.drawable.active_testing);
        TextView statusTv = (TextView) view.findViewById(R.id.item_party_tv_status);
        TextView titleTv = (TextView) view.findViewById(R.id.item_party_tv_title);
        TextView timeTv = (TextView) view.findViewById(R.id.item_party_tv_time);
        TextView enrollNumTv = (TextView) view.findViewById(R.id.item_party_tv_enroll_num);
        // Status 0 shows the auditing badge, status 1 is decided by time, and any other value
        // shows audit failure.
        switch (party.getStatus()) {
            case 0:
                statusTv.setText(R.string.auditing);
                statusTv.setBackgroundColor(context.getResources().getColor(R.color.red));
                break;
            case 1:
                // Party times are compared in seconds, so the current milliseconds are divided by
                // 1000. Open enrollment is checked first. With now at 1000 and enrollendtime at
                // 1200, the badge shows enrolling even if endtime is 900. If enrollment has
                // closed, an endtime of 900 shows ended, and an endtime of 1500 shows in progress.
                if (party.getEnrollendtime() > System.currentTimeMillis()/1000) {
                    statusTv.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
                    statusTv.setText(R.string.enrolling);
                } else if (party.getEndtime() < System.currentTimeMillis()/1000) {
                    statusTv.setText(R.string.end);
                    statusTv.setBackgroundColor(context.getResources().getColor(R.color.orange));
                }else {
                    statusTv.setText(R.string.party_going);
                    statusTv.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
                }
                break;
            default:// 审核失败
                statusTv.setText(R.string.audit_fail);
                statusTv.setBackgroundColor(context.getResources().getColor(R.color.red));
                break;
        }
        titleTv.setText(party.getTitle());
        // Begin and end times both go through DateUtil.formatDate with the yyyy/MM/dd pattern and
        // are joined by 至.
        timeTv.setText(DateUtil.formatDate(party.getBegintime(), "yyyy/MM/dd") + "至" + DateUtil.formatDate(party.getEndtime(), "yyyy/MM/dd"));
        enrollNumTv.setText("已报名：" + party.getEnrollnum() + "人");
        return view;
    }
}
