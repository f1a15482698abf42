package com.renvelor.brc.bean;

/**
 * 交易订单列表
 */

public class QMOrderBean {
    //订单ID
    public String billId;
    //订单状态
    public String billState;
    //购买类型
    public String itemName;
    //销售金额
    public String saleAmount;
    //下单时间
    public String orderTime;
    //支付状态
    public String payState;
}
