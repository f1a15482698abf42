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
    private List<GuestInfo> mGuestInfoList2;
    private MiltilViewListAdapter<String, Integer> mHistoryGuestAdapter;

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
        mGuestInfoList.addAll(DataSupport.where("userId = ?", UsrInfo.USR_ID).find(GuestInfo.class));
        mGuestInfoList2 = new ArrayList<>();
        int temp = mGuestInfoList.size();
        for (int i = 0; i < temp; i++) {
            mGuestInfoList2.add(mGuestInfoList.get(temp - i - 1));
        }
        ArrayList<Class<? extends IViewProvider<String, Integer>>> providers = new ArrayList<>();
        providers.add(GuestHistoryGuestListViewProvider.class);
        mHistoryGuestAdapter = new MiltilViewListAdapter<>(mContext, mGuestInfoList2, providers, 5);
        mHistoryGuestListview.setAdapter(mHistoryGuestAdapter);
        mHistoryGuestListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mHistoryGuestAdapter.setValue(position);
                mHistoryGuestAdapter.notifyDataSetChanged();
                if ("0".equals(mGuestInfoList2.get(position).getFlag())) {
                    mGuestInfoList2.get(position).setFlag("1");
                } else {
                    mGuestInfoList2.get(position).setFlag("0");
                }

            }
        });
    }
    @Override
    protected void titleBarDoMore(View v) {
        Intent intent = new Intent(HistoryGuestListActivity.this, InviteGuestFragmentActivity.class);
        List<GuestInfo> tempGuestInfos = new ArrayList<>();
        for (int i = 0; i < mGuestInfoList2.size(); i++) {
            if("1".equals(mGuestInfoList2.get(i).getFlag())) {
                tempGuestInfos.add(mGuestInfoList2.get(i));
            }
        }
        intent.putExtra("GUESTINFOLIST",(Serializable)tempGuestInfos);
        intent.putExtra("DATA_GUEST_INVITE_INFO","tag");
        setResult(FRIENDORHOUSEGUEST,intent);
        finish();
    }
}
