/*
 * Reads the Party object stored in AppContext and fills the picture, title and date texts once.
 * showButton refreshes the count and the button from the object's fields. A tap on the button runs
 * EnrollPartyTask. On success the local Party is updated to match and showButton runs again, so
 * the screen changes without a reload.
 */
package com.belsalin.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.BaseActivity;
import com.belsalin.community.model.Party;
import com.belsalin.community.task.EnrollPartyTask;
import com.belsalin.community.utils.DateUtil;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;

/**
 * Details of one neighbourhood activity, handed over through AppContext under "party". The
 * button enrols (button status 1) or cancels (status 2) like the list rows do; status 0 is shown
 * but not clickable.
 */
public class PartyDetailActivity extends BaseActivity {
    private Party party;
    private TextView numTv, signTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_party_detail);
        super.onCreate(savedInstanceState);
        // initView dereferences this object at once, so it has to be stored before this screen
        // starts.
        party = (Party) AppContext.getInstance().getIntentObject(LinliActivityActivity.KEY_INTENT);
        initView();
    }

    @Override
    protected void initView() {
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText(party.getTitle());
        PhotoLoadUtil.loadImageView(Utils.getFirstUrl(party.getPictures()), (ImageView) findViewById(R.id.party_detail_img), R.drawable.active_testing);
        ((TextView) findViewById(R.id.party_detail_title)).setText(party.getTitle());
        ((TextView) findViewById(R.id.party_detail_time)).setText("活动时间：" + DateUtil.formatDate(party.getBegintime(), "yyyy/MM/dd") + "至" + DateUtil.formatDate(party.getEndtime(), "yyyy/MM/dd"));
        ((TextView) findViewById(R.id.party_detail_enroll_end)).setText("报名截止：" + DateUtil.formatDate(party.getEnrollendtime(), "yyyy/MM/dd"));
        numTv = (TextView) findViewById(R.id.party_detail_num);
        signTv = (TextView) findViewById(R.id.party_detail_sign);
        signTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any status other than 1 is sent as a cancel; status 0 never gets here because
                // showButton disables the button.
                final int type = party.getButtonStatus() == 1 ? EnrollPartyTask.ENROLL : EnrollPartyTask.CANCEL;
                new EnrollPartyTask(party.getId(), PartyDetailActivity.this, type, new EnrollPartyTask.DoneListener() {
                    @Override
                    public void success(int opera, int buttonStatus, String buttonMsg) {
                        // The count is kept in step locally: with 5 enrolled, a successful enrol
                        // shows 6 and a cancel then shows 5 again. The button text and status come
                        // from the task's reply.
                        party.setIsenroll(type == EnrollPartyTask.ENROLL ? 1 : 2);
                        party.setEnrollnum(party.getEnrollnum() + (type == EnrollPartyTask.ENROLL ? 1 : -1));
                        party.setButtonStatus(buttonStatus);
                        party.setButtonMsg(buttonMsg);
                        showButton();
                    }

                    @Override
                    public void fail() {
                    }
                }).execute();
            }
        });
        showButton();
    }

    private void showButton() {
        numTv.setText(party.getEnrollnum() + "人报名");
        signTv.setText(party.getButtonMsg());
        // Status 0 turns off both clickable and enabled, so the button ignores taps and reports
        // the disabled state.
        signTv.setClickable(party.getButtonStatus() != 0);
        signTv.setEnabled(party.getButtonStatus() != 0);
    }
}
