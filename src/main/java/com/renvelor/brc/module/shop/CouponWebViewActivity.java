/*
 * Coupon page on the shop web view: JavaScript requests to show or hide the title bar do nothing
 * here, and its tracking path resolves to "/00/00000/00111" at level 2.
 */
package com.renvelor.brc.module.shop;

/**
 * @className: CouponWebViewActivity
 * @description:
 *  ***优惠券webview***
 */
public class CouponWebViewActivity extends ShopWebViewActivity {

    @Override
    public void setTitleBarVisible(boolean visible) {
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public String getFullPathCode() {
        return "/00/00000/" + getPageCode();
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public String getPageCode() {
        return "00111";
    }
}
