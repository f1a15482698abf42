/*
 * Serializable record for one frozen-balance entry, with plain getters and setters and no
 * validation. JiadouFreezeDialog reads it to build one list row.
 */
package com.renvelor.brc.ui.category.jiadou;

import java.io.Serializable;

public class FreezeList implements Serializable {
    private String orderNumber;// 订单号
    private String shop;// 发生渠道
    private String statusText;
    /**
     * Epoch milliseconds. The freeze dialog formats it as a date and time string.
     */
    private long createTime;// 日期
    /**
     * The dialog shows it as a bare integer, and nothing here checks its sign.
     */
    private int variationBalance;


    public FreezeList() {
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getVariationBalance() {
        return variationBalance;
    }

    public void setVariationBalance(int variationBalance) {
        this.variationBalance = variationBalance;
    }
}
