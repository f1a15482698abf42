/*
 * Shows a full-window sheet with three share options for a PDF, and forwards the chosen option to
 * a PDFDialogMenuDelegate set through setDelegate. The constructor registers the dialog as click
 * listener on each option and on v_transparent and the cancel view. onClick closes the dialog
 * first and then dispatches by view id.
 */
package com.belsalin.community.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belsalin.community.BaseDialog;
import com.renvelor.brc.R;

public class PDFShareDialog extends BaseDialog {

    private PDFDialogMenuDelegate mDelegate;

    public PDFShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_pdf_share);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getViewById(R.id.v_transparent).setOnClickListener(this);
        getViewById(R.id.ll_share_wechat).setOnClickListener(this);
        getViewById(R.id.ll_share_QQ).setOnClickListener(this);
        getViewById(R.id.ll_share_copy).setOnClickListener(this);
        getViewById(R.id.tv_answerdetail_menu_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the dialog. v_transparent and cancel have no case, so they only close
        // it, as does any tap made before a delegate is set.
        dismiss();

        if (mDelegate == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_share_wechat:
                mDelegate.shareWeChat();
                break;
            case R.id.ll_share_QQ:
                mDelegate.shareQQ();
                break;
            case R.id.ll_share_copy:
                mDelegate.shareCopy();
                break;
        }
    }

    public void setDelegate(PDFDialogMenuDelegate delegate) {
        mDelegate = delegate;
    }

    public interface PDFDialogMenuDelegate {
        void shareWeChat();

        void shareQQ();

        void shareCopy();
    }
}
