/*
 * Holds one disclaimer record as public fields with no methods; all fields are Strings except
 * status and isClicked, which start at 0.
 */
package com.renvelor.brc.bean;

/**
 * 免责条款
 */
public class Disclaimer {
    public String clickTime;
    public String createTime;
    public String updateTime;
    public String disclaimerModelId;
    public String contactId;
    public String content;
    public String createUserId;
    public String disclaimerModelName;
    public String id;
    public String title;
    public String updateUserId;
    public int status;
    /**
     * 按钮的状态，0:确定 显示免责条款弹窗点击确定按钮、1:继续下单  底部支付按钮的文案状态
     */
    public int isClicked;
}
