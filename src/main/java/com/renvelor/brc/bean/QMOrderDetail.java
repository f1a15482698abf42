package com.renvelor.brc.bean;

/**
 * 交易订单详情
 */

public class QMOrderDetail {
    // 订单ID
    public String billId;
    // 订单状态
    public String billState;
    // 充值账号
    public String rechargeAccount;
    // 充值数量
    public String itemNum;
    // 订单金额
    public String saleAmount;
    // 手续费
    public String counterFee;
    // 优惠金额
    public String discount;
    // 充值金额
    public String rechargeAmount;
    // 下单时间
    public String orderTime;
    // 支付时间
    public String payTime;
    // 完成时间
    public String completeTime;
    // 充值状态
    public String rechargeState;
    // 交易流水号
    public String tradeNo;
    // 支付状态
    public String payState;
    // 产品名称
    public String itemName;
    // 交易类型（预存/充值）
    public String billType;
}
