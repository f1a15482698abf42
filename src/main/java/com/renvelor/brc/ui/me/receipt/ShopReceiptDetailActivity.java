/*
 * Invoice preview screen built on X5OpenFileActivity's file viewer. It changes only two things:
 * the label of the inherited share view and the action that runs when that view is clicked.
 */
package com.renvelor.brc.ui.me.receipt;

import butterknife.OnClick;

import com.renvelor.brc.ui.me.X5OpenFileActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 发票预览页面
 */

public class ShopReceiptDetailActivity extends X5OpenFileActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initView() {
        // If a Robust hot patch is installed for this method, PatchProxy runs it and the original
        // body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // tvShare is inherited from the parent; this relabels it as a download-to-device action.
        this.tvShare.setText("下载发票到本机");
    }

    @Override
    @OnClick({2131300619})
    public void onViewClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the parent's click handling with a toast saying the invoice is in the system
        // Download folder.
        toast("发票已保存到系统文件夹 Download");
    }
}
