/*
 * Shows the transfer-complete screen, which JiadouTransferActivity opens after a successful
 * transfer; the complete button just closes it.
 */
package com.renvelor.brc.ui.category.jiadou;

import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseTitleBarActivity;

public class JiadouTransferOKActivity extends BaseTitleBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_jiadou_transfer_ok;
    }


    @Override
    public int getCurrentTitle() {
        return R.string.jiadou_transfer;
    }


    @OnClick(R.id.btn_complete)
    public void onClick() {
        finish();
    }
}
