package com.renvelor.brc.bean;

/**
 * 全民取暖煤气缴费通知单
 */

public class QMCoalBill {
    // 账号
    public String accountNo;
    // 户主
    public String customerName;
    // 用户地址
    public String customerAddress;
    // 合同号
    public String contractNo;
    // 煤气月结数
    public String payAmount;
    // 滞纳金
    public String penalty;
    // 煤气余额
    public String balance;
    // 账单周期
    public String billCycle;
    // 截至月份
    public String month;
    // 开始时间
    public String beginDate;
    // 结束时间
    public String endDate;
}
