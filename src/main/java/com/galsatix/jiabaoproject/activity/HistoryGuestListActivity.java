/*
 * Lets the user pick guests from their locally stored guest history and hand the picks back to the
 * calling screen. initData loads every GuestInfo row saved for UsrInfo.USR_ID and reverses it so
 * the last row comes first. It then binds the list to a single-provider MiltilViewListAdapter.
 * Each tap flips that guest's flag between "0" and "1". The title bar's more button ("完成")
 * collects every guest whose flag is "1" and returns them as the activity result.
 */
package com.galsatix.jiabaoproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.Common.IViewProvider;
import com.galsatix.jiabaoproject.adapter.GuestHistoryGuestListViewProvider;
import com.galsatix.jiabaoproject.adapter.MiltilViewListAdapter;
import com.galsatix.jiabaoproject.base.BaseScrollFragmentActivity;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.utils.UsrInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HistoryGuestListActivity extends BaseScrollFragmentActivity {

    private ListView mHistoryGuestListview;
    /**
     * The reversed copy of the query result; the adapter, the click handler and titleBarDoMore all
     * index this same list, so list positions match list items.
     */
    private List<GuestInfo> mNewestFirstGuests;
    private MiltilViewListAdapter<String, Integer> mHistoryGuestAdapter;

    /**
     * Result code sent back to the caller when finishing; only FRIENDORHOUSEGUEST is used in this
     * class.
     */
    private final int FRIENDGUEST = 100;
    private final int HOUSEGUEST = 101;
    private final int FRIENDORHOUSEGUEST = 102;
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_history_guest);
        setCustomTitle("历史访客人员");
        setMoreText("完成");
        mHistoryGuestListview = (ListView) findViewById(R.id.lv_history_guest);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        List<GuestInfo> mGuestInfoList = new ArrayList<>();
        // The query filters on the current user id, so only that user's stored guests appear.
        mGuestInfoList.addAll(DataSupport.where("userId = ?", UsrInfo.USR_ID).find(GuestInfo.class));
        mNewestFirstGuests = new ArrayList<>();
        int count = mGuestInfoList.size();
        // Reverses by index: with count 3, i = 0, 1, 2 reads rows 2, 1, 0.
        for (int i = 0; i < count; i++) {
            mNewestFirstGuests.add(mGuestInfoList.get(count - i - 1));
        }
        ArrayList<Class<? extends IViewProvider<String, Integer>>> providers = new ArrayList<>();
        providers.add(GuestHistoryGuestListViewProvider.class);
        mHistoryGuestAdapter = new MiltilViewListAdapter<>(mContext, mNewestFirstGuests, providers, 5);
        mHistoryGuestListview.setAdapter(mHistoryGuestAdapter);
        mHistoryGuestListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mHistoryGuestAdapter.setValue(position);
                mHistoryGuestAdapter.notifyDataSetChanged();
                // Any flag other than "0", including null, becomes "0", so a guest is selected
                // only after an odd number of taps from "0".
                if ("0".equals(mNewestFirstGuests.get(position).getFlag())) {
                    mNewestFirstGuests.get(position).setFlag("1");
                } else {
                    mNewestFirstGuests.get(position).setFlag("0");
                }

            }
        });
    }
    @Override
    protected void titleBarDoMore(View v) {
        Intent intent = new Intent(HistoryGuestListActivity.this, InviteGuestFragmentActivity.class);
        List<GuestInfo> tempGuestInfos = new ArrayList<>();
        // Only guests still flagged "1" at the moment the button is pressed are returned; an empty
        // list is returned if none are selected.
        for (int i = 0; i < mNewestFirstGuests.size(); i++) {
            if("1".equals(mNewestFirstGuests.get(i).getFlag())) {
                tempGuestInfos.add(mNewestFirstGuests.get(i));
            }
        }
        // The cast is needed to pick the Serializable overload of putExtra; ArrayList implements
        // Serializable.
        intent.putExtra("GUESTINFOLIST",(Serializable)tempGuestInfos);
        intent.putExtra("DATA_GUEST_INVITE_INFO","tag");
        // The caller receives 102 as resultCode, together with the extras "GUESTINFOLIST" and
        // "DATA_GUEST_INVITE_INFO".
        setResult(FRIENDORHOUSEGUEST,intent);
        finish();
    }
}
