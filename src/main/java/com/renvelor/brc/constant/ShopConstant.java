/*
 * Text fragments and ID sentinels for the in-app shop web pages. Most string keys are pieces of
 * page addresses or content, such as "cart.html", "cart-blank" and "checkout-payment". The int
 * sentinels separate "no default address" (0) from "lookup failed" (-1).
 */
package com.renvelor.brc.constant;

public class ShopConstant {
    public static final String DIANDI_ORDER_HTML =  "http://www.neigou.com/m/member-new_orders-all.html"; // 获取订单列表的HTML文件

    public static final String SHOPPING_CART_PAGE_KEY = "cart.html";//获取购物车Key
    public static final String SHOPPING_CART_BLANK_KEY = "cart-blank";//判断购物车是否为空key
    public static final String DIANDI_SHOP_KEY = "neigou"; // 内购

    //获取默认收货地址id未获取到
    public static final int SHOP_ID_NETWORK_ERROR_DEFAULT = -1;

    //无默认地址时—显示
    public static final int SHOP_ID_NO_DEFAULT = 0;


    /**
     * "checkout-index" and "checkout-payment" both contain "checkout", so a plain contains test
     * for CHECKOUT_PAY_KEY matches them too; check the longer keys first.
     */
    public static final String ORDER_ADDRS_LIST_KEY1 = "checkout-index";
    public static final String ORDER_ADDRS_LIST_KEY2 = "addr_id=";
    //订单确认！
    public static final String ORDER_CONFIRM_KEY = "cart-fastbuy-";
    //订单提交页面，获取支付form key
    public static final String CHECKOUT_PAY_KEY = "checkout";
    //订单提交页面，获取支付form key
    public static final String CHECKOUT_PAYMENT_KEY = "checkout-payment";
    public static final String ADDRS_LIST_KEY = "my-sel_maddr-list";
    public static final String TAG_PAY = "my-orders-http:_x__x";
}
