/*
 * Lets the user pick why the account is being closed and passes the choice on. The radio group
 * maps each of four options to cause type 1 to 4 and a remark. nextClick opens LogOutActivity with
 * both values as the "remark" and "causeType" extras. Option 4 shows a free-text box whose trimmed
 * content becomes the remark.
 */
package com.renvelor.brc.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.StatusBarActivity;

public class LogOutReasonActivity extends StatusBarActivity {
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;

    private String mRemark;
    /**
     * This default pairs with the remark set at the end of initView. Tapping next without choosing
     * sends cause 1 with the first reason text.
     */
    private int mCauseType = 1;

    @Override
    public void initView() {
        super.initView();
        rgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_reason1:
                    mCauseType = 1;
                    mRemark = getResources().getString(R.string.logout_reason1);
                    break;
                case R.id.rb_reason2:
                    mCauseType = 2;
                    mRemark = getResources().getString(R.string.logout_reason2);
                    break;
                case R.id.rb_reason3:
                    mCauseType = 3;
                    mRemark = getResources().getString(R.string.logout_reason3);
                    break;
                case R.id.rb_reason4:
                    mCauseType = 4;
                    mRemark = "";
                    break;
                default:
                    break;
            }
            // Visibility is decided from mCauseType after the switch. An id matching no case keeps
            // the previous type and therefore the previous visibility.
            rlReason.setVisibility(mCauseType == 4 ? View.VISIBLE : View.GONE);
        });
        // The change listener does not fire for the initial state, so the default remark has to be
        // set here.
        mRemark = getResources().getString(R.string.logout_reason1);
    }

    @OnClick(R.id.tv_next)
    public void nextClick() {
        Intent intent = new Intent(this, LogOutActivity.class);
        // For type 4 the text box is read at click time and the empty mRemark is ignored. An empty
        // box sends an empty remark.
        intent.putExtra("remark", mCauseType == 4 ? etReason.getText().toString().trim() : mRemark);
        intent.putExtra("causeType", mCauseType);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.logout_reason_activity;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.account_logout;
    }
}
