/*
 * A full-screen share dialog whose buttons each close the dialog and then forward the tap to the
 * ShopShareDelegate given through setDelegate. The constructor inflates the layout and routes
 * every button to the dialog's own onClick. show(boolean) then decides which of two menu rows is
 * visible once the dialog is on screen.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belsalin.community.BaseDialog;
import com.belsalin.community.dialog.ShareDelegate;
import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShopShareDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adds the shop share action to the inherited share callbacks; onClick calls one of these
     * methods for each of the six button ids it matches.
     */
    public interface ShopShareDelegate extends ShareDelegate {
        void shopShare();
    }

    private ShopShareDelegate mDelegate;

    private LinearLayout mEditContainerLl,mEditContainerL2;
    private View mEditLine;

    public ShopShareDialog(Context context) {
        super(context);
        setContentView(R.layout.shop_dialog_only_share);

        // Both dimensions fill the window, so the transparent backdrop view covers everything
        // outside the menu. A tap on it reaches onClick, matches no case and only closes the
        // dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getViewById(R.id.v_transparent).setOnClickListener(this);
        getViewById(R.id.tv_share_xlwb).setOnClickListener(this);
        getViewById(R.id.tv_share_pyq).setOnClickListener(this);
        getViewById(R.id.tv_share_QQhy).setOnClickListener(this);
        getViewById(R.id.tv_share_weixin).setOnClickListener(this);
        getViewById(R.id.tv_share_qqkj).setOnClickListener(this);
        getViewById(R.id.tv_shop_share).setOnClickListener(this);


        // Kept as fields because show(boolean) changes their visibility on every call and leaves
        // exactly one of the two containers visible.
        mEditLine = getViewById(R.id.v_answerdetail_menu_edit);
        mEditContainerLl = (LinearLayout) getViewById(R.id.ll_answerdetail_menu_edit);
        mEditContainerL2= (LinearLayout) getViewById(R.id.ll_answerdetail_menu_edit1);
    }

    @Override
    public void onClick(View v) {
        // When the patch proxy reports that a patch handles this call, the body below is skipped;
        // the same guard opens the other methods.
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8130, new Class[]{View.class}, Void.TYPE).isSupported) return;

        // Dismissal comes before the null check, so every tap closes the dialog even when no
        // delegate has been set.
        dismiss();
        if (mDelegate == null) return;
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

            case R.id.tv_shop_share:

                mDelegate.shopShare();
                break;
        }
    }

    public void setDelegate(ShopShareDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 是否为编辑状态
     */
    public void show(boolean isEdit) {
        // super.show() runs before the visibility changes, which act on views looked up in the
        // constructor. Example: show(true) hides the first container and shows the second, and
        // show(false) does the reverse; the divider line is visible in both cases.
        if(PatchProxy.proxy(new Object[]{new Byte(isEdit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8131, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) return;

        super.show();
        if (isEdit) {
           mEditLine.setVisibility(View.VISIBLE);
            mEditContainerLl.setVisibility(View.GONE);
            mEditContainerL2.setVisibility(View.VISIBLE);
        } else {
            mEditLine.setVisibility(View.VISIBLE);
            mEditContainerLl.setVisibility(View.VISIBLE);
            mEditContainerL2.setVisibility(View.GONE);
        }
    }
}
