/*
 * Shows a full-window sheet of up to five share targets, an optional title and two edit
 * containers, and forwards the chosen target to a ShareDelegate. The long constructor chooses
 * which targets appear and sets the title. The short constructor shows every target except
 * tv_share_xlwb and keeps the layout's title. onClick dismisses and then dispatches by view id
 * once setDelegate has supplied a delegate, and show(boolean) opens the dialog and picks which
 * edit container is visible.
 */
package com.belsalin.community.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.community.BaseDialog;
import com.renvelor.brc.R;

public class ShareDialog extends BaseDialog {

    private ShareDelegate mDelegate;

    private View mEditLine;

    private LinearLayout mEditContainerLl;
    private LinearLayout mEditContainerL2;

    public ShareDialog(Context context) {
        // Passing a null title makes the title check below leave tv_title as inflated, and only
        // tv_share_xlwb is hidden.
        this(context, null, false, true, true, true, true);
    }

    public ShareDialog(Context context, String title, boolean isxlwb, boolean ispyq, boolean isqqhy, boolean isweixin, boolean isqqkj) {
        super(context);

        setContentView(R.layout.dialog_only_share);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getViewById(R.id.v_transparent).setOnClickListener(this);
        getViewById(R.id.tv_share_xlwb).setOnClickListener(this);
        getViewById(R.id.tv_share_pyq).setOnClickListener(this);
        getViewById(R.id.tv_share_QQhy).setOnClickListener(this);
        getViewById(R.id.tv_share_weixin).setOnClickListener(this);
        getViewById(R.id.tv_share_qqkj).setOnClickListener(this);
        getViewById(R.id.tv_answerdetail_menu_cancel).setOnClickListener(this);


        // Hidden targets use GONE, so they take no space, and they keep the click listener set
        // above.
        getViewById(R.id.tv_share_xlwb).setVisibility(isxlwb ? View.VISIBLE : View.GONE);
        getViewById(R.id.tv_share_pyq).setVisibility(ispyq ? View.VISIBLE : View.GONE);
        getViewById(R.id.tv_share_QQhy).setVisibility(isqqhy ? View.VISIBLE : View.GONE);
        getViewById(R.id.tv_share_weixin).setVisibility(isweixin ? View.VISIBLE : View.GONE);
        getViewById(R.id.tv_share_qqkj).setVisibility(isqqkj ? View.VISIBLE : View.GONE);

        // A null or empty title leaves the layout's title text unchanged.
        if (!TextUtils.isEmpty(title))
            ((TextView) getViewById(R.id.tv_title)).setText(title);

        mEditLine = getViewById(R.id.v_answerdetail_menu_edit);
        mEditContainerLl = (LinearLayout) getViewById(R.id.ll_answerdetail_menu_edit);
        mEditContainerL2 = (LinearLayout) getViewById(R.id.ll_answerdetail_menu_edit1);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the delegate check means each tap closes the sheet, including
        // v_transparent and cancel, which have no case below.
        dismiss();

        if (mDelegate == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_share_xlwb:
                mDelegate.sharexlwb();
                break;
            case R.id.tv_share_pyq:
                mDelegate.sharepyq();
                break;
            case R.id.tv_share_QQhy:
                mDelegate.shareQQhy();
                break;
            case R.id.tv_share_weixin:
                mDelegate.shareweixin();
                break;
            case R.id.tv_share_qqkj:
                mDelegate.shareQQkj();
                break;
        }
    }

    public void setDelegate(ShareDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * super.show() runs first. mEditLine is visible in both modes; isEditMode false shows
     * ll_answerdetail_menu_edit and true shows ll_answerdetail_menu_edit1.
     */
    public void show(boolean isEditMode) {
        super.show();

        if (!isEditMode) {
            mEditLine.setVisibility(View.VISIBLE);
            mEditContainerLl.setVisibility(View.VISIBLE);
            mEditContainerL2.setVisibility(View.GONE);

        } else {
            mEditLine.setVisibility(View.VISIBLE);
            mEditContainerLl.setVisibility(View.GONE);
            mEditContainerL2.setVisibility(View.VISIBLE);
        }
    }
}
