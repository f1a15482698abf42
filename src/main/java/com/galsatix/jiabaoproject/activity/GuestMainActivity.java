/*
 * Landing page for inviting a visitor. Three entries open InviteGuestFragmentActivity with a
 * marker extra and a type of 0, 1 or 2, a clause link opens the user agreement in a web page, and
 * the title bar's right action opens the invitation history. A page-visit event is timed from
 * onCreate to onDestroy and written through EventTrack.
 */
package com.galsatix.jiabaoproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvelor.brc.R;
import com.renvelor.brc.util.EventTrack;
import com.galsatix.jiabaoproject.base.BaseFragmentActivity;
import com.galsatix.jiabaoproject.constant.Constants;
import com.galsatix.jiabaoproject.utils.UsrInfo;

public class GuestMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    private final int TYPE_FRIEND = 0;//亲情
    private final int TYPE_EXPRESS = 1;//快递
    private final int TYPE_HOMEMAKING = 2;//家政

    /**
     * Filled by initTrackEvent during onCreate and completed with an end time in onDestroy before
     * it is written.
     */
    private EventTrack.Event mEvent = new EventTrack.Event();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsrInfo.initValue(this);

        initTrackEvent();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle("我要邀请");

    }

    @Override
    protected View initSuccessView(Bundle savedInstanceState) {
        View successView = View.inflate(this, R.layout.activity_guest_main, null);
        successView.findViewById(R.id.llayout_friend).setOnClickListener(this);
        successView.findViewById(R.id.llayout_express).setOnClickListener(this);
        successView.findViewById(R.id.llayout_homemaking).setOnClickListener(this);
        successView.findViewById(R.id.tv_clause).setOnClickListener(this);
        return successView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    //右边按钮点击事件
    @Override
    protected void titleBarDoMore(View successView) {
        Intent intent = new Intent(this,HistoryListActivity.class);
        // The history list is opened with an empty type.
        intent.putExtra("type","");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The marker value equals its own key name; GuestDetailActivity sends its tag under this
        // same key when re-inviting.
        Intent intent = new Intent(this, InviteGuestFragmentActivity.class);
        intent.putExtra("DATA_GUEST_INVITE_INFO","DATA_GUEST_INVITE_INFO");
        switch (v.getId()) {
            case R.id.llayout_friend:
                intent.putExtra("type", TYPE_FRIEND);
                startActivity(intent);
                break;
            case R.id.llayout_express:
                intent.putExtra("type", TYPE_EXPRESS);
                startActivity(intent);
                break;
            case R.id.llayout_homemaking:
                intent.putExtra("type", TYPE_HOMEMAKING);
                startActivity(intent);
                break;
            case R.id.tv_clause:
                // The agreement link opens in a separate web activity with its title and URL
                // passed as extras.
                Intent intent1 = new Intent(this,WebViewBaseActivity.class);
                intent1.setFlags(39);
                intent1.putExtra("WEB_TITLE", "用户使用协议");
                intent1.putExtra("WEB_URL", Constants.USER_PROTOCOL_URL);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The end time is stamped only here, so the written event spans the activity's whole
        // lifetime.
        mEvent.endTime = System.currentTimeMillis();
        EventTrack.getInstance().writeEvent(mEvent);
    }


    private void initTrackEvent() {
        mEvent.startTime = System.currentTimeMillis();
        // Fixed codes for this screen; fullPathCode ends with fromPageCode followed by
        // currentPageCode.
        mEvent.fromPageCode = "00000";
        mEvent.currentPageCode = "00014";
        mEvent.fullPathCode = "/00/00000/00014";
        mEvent.level = 1;
    }
}
