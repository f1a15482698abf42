/*
 * Shows a two-choice visitor invitation screen. One option opens VisitorYJWFActivity on a web page
 * keyed by the signed-in user's phone, the other opens GuestInvitationRecordActivity, and the back
 * icon closes the screen. Clicks arrive through onViewClicked, which the matching view binding
 * wires up.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.ui.category.VisitorYJWFActivity;

public class InvitationSelectActivity extends BaseActivity2 {


    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.tv_invition_car)
    TextView tvInvitionCar;
    @BindView(R.id.tv_invition_person)
    TextView tvInvitionPerson;


    @Override
    public int getLayoutId() {
        return R.layout.acivity_invitation_select;
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    @Override
    public void initView() {
        titleTV.setText("访客邀请");
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.color_2BB2C1);
    }

    /**
     * backIV has no field in this class; it is bound only for clicks.
     */
    @OnClick({R.id.backIV, R.id.tv_invition_car, R.id.tv_invition_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIV:
                finish();
                break;
            case R.id.tv_invition_car:
                Intent intent = new Intent(activity, VisitorYJWFActivity.class);
                intent.putExtra("title", "访客邀请");
                // The stored login phone is appended unencoded as the Mobile query parameter, so
                // the page receives whatever string spUtil holds under loginPhone.
                intent.putExtra("url", "https://non-standard.visitor.mops.fujica.com.cn/ScLgyjsj/#/?Mobile=" + spUtil.getStringValue("loginPhone"));
                startActivity(intent);
                break;
            case R.id.tv_invition_person:
                // Navigation to the record screen goes through that activity's own static start
                // helper rather than an Intent built here.
                GuestInvitationRecordActivity.start(activity);
                break;
        }
    }

}
