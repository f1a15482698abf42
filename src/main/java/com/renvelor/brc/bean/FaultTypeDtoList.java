package com.renvelor.brc.bean;

import java.io.Serializable;

/**
 * 二手房,网签证, 具体信息
 */
public class FaultTypeDtoList implements Serializable {
    /**
     * uid
     */
    private static final long serialVersionUID = -6117596698613479521L;
    public String id;
    public String name; // 名字 二手房、网签证、贷款、公证处、入住
    public String icon;//图标
    public String img; // 图标
    public String subtitle; // 副标题 二手房、网签证、贷款、公证处、入住
    public String repairTypeId;
    public String targetUrl; // H5 链接
    /**
     * This is held as a string, so test it against "0" or "1", not a number.
     */
    public String jumpToHtml;	 // 0 打开App原生页面   1：打开H5链接
    public String introduction;
}
