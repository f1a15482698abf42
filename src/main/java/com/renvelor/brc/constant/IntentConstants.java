/*
 * Intent extra keys, int flags and disclaimer ID values shared between screens. Each key is the
 * name of an extra put into an Intent by one screen and read by another, so both sides must use
 * the same constant or the read finds nothing. DISCLAIMER_ID is itself an extra key, and its value
 * is one of the DISCLAIMER_* strings below. The two int flags after NEW_VIEW_WEB take the values 0
 * and 1.
 */
package com.renvelor.brc.constant;

public class IntentConstants {

    /* ---  key --- */

    public static final String KEY_TITLE = "title"; // 标题
    public static final String KEY_URL = "url"; // URL
    public static final String KEY_DATA = "data"; // 数据
    public static final String KEY_ID = "id"; //  数据Id
    public static final String KEY_LOCAL_FILE = "file"; // 本地文件
    public static final String KEY_REFRESH = "refresh"; // 是否需要刷新

    /**
     * The extra name is the short string "bId", so a receiver must read it through this constant
     * and not by spelling the name out.
     */
    public static final String KEY_BIND_ID = "bId";  // 绑定ID

    /**
     * An int, unlike the String keys around it, so it can't serve as an extra name.
     */
    public static final int NEW_VIEW_WEB = 10000;
    // 点滴首页
    public static final int  DIANDI_HOME_INTENT_FLAG = 0;
    // 点滴订单
    public static final int  DIANDI_ORDER_INTENT_FLAG = 1;

    /**
     * The stored extra names differ from the constant names: KEY_PATH_LEVEL is "page_level" and
     * KEY_FROM_PAGE_CODE is "page_code", so match by constant, not by reading the name.
     */
    public static final String KEY_COOKIE = "cookie";
    public static final String KEY_PATH_PAGE_CODE = "path_page_code";
    public static final String KEY_PATH_LEVEL = "page_level";
    public static final String KEY_FROM_PAGE_CODE = "page_code";
    public static final String KEY_TOKEN_EXPIRED_LOGIN = "token_expired_login";
    public static final String KEY_QIANMI = "qianmi_phone";


    public static final String KEY_JIADOU_MORE = "jiadou_more";
    public static final String KEY_RECORD_DONE = "record_done";
    public static final String KEY_NEW_REGISTER = "new_register";


    /**
     * The extra name is "serviceType", not the constant's name, so code reading it must use this
     * constant.
     */
    public static final String KEY_JIA_REPAIR_TYPE = "serviceType";

    /* ----- 设置-免责声明对应ID --------*/
    public static final String DISCLAIMER_ID = "disclaimer_id";
    // 本地开门
    public static final String DISCLAIMER_OKODOOR = "1";
    // 缴费管理-水费
    public static final String DISCLAIMER_WATER_PAY = "4";
    public static final String DISCLAIMER_GAS_PAY = "4";

    public static final String DISCLAIMER_LIVINGPAYMENT = "2";

    //物业缴费
    public static final String DISCLAIMER_PROPERTYPAYMENT = "3";
    //交通罚款
    public static final String DISCLAIMER_TRAFFIC_PAY = "7";
    //千米手机缴费
    public static final String DISCLAIMER_QMPHONE_RECHARGE = "8";
    //流量空间充值
    public static final String DISCLAIMER_FLOW_PAY = "9";
    //固定宽带充值
    public static final String DISCLAIMER_FIXED_BROADBAND_PAY = "10";
    // 在线报修
    public static final String DISCLAIMER_JIA_REPAIR = "11";

    // 新闻
    public static final String DISCLAIMER_NEWS = "12";
    // 物流服务 包裹
    public static final String DISCLAIMER_PACKAGE = "13";
    // 投诉表扬事件
    public static final String DISCLAIMER_COMPLAINTS_AND_PRAISE = "14";
    //访客邀请
    public static final String DISCLAIMER_VISITOR_INVITATION ="15";

    /**
     * Disclaimer IDs are numeric strings, so they compare as text: "16" equals this constant, but
     * the int 16 does not.
     */
    public static final String DISCLAIMER_DIANDI = "16";

    public static final String DISCLAIMER_WATER = "17";

    public static final String DISCLAIMER_OILS_STORE = "18";

    public static final String DISCLAIMER_HOUSEHOLD_SERVICE = "19";

    //VIP服务
    public static final String DISCLAIMER_LINBAO_HOME = "20";
    //活动
    public static final String DISCLAIMER_ACTIVE = "21";
    /**
     * IDs 22 through 25 are consecutive strings, and each must stay distinct for lookups by ID to
     * pick one disclaimer.
     */
    public static final String DISCLAIMER_WORKSITE = "22";
    public static final String DISCLAIMER_MANAGER = "23";
    public static final String DISCLAIMER_CASES = "24";
    public static final String DISCLAIMER_RENOVATE = "25";
    //商家
    public static final String DISCLAIMER_SHOP = "26";
    //设计师
    public static final String DISCLAIMER_DESIGNER = "27";
    //工长
    public static final String DISCLAIMER_FOREMAN = "28";
    //嘉司令
    public static final String DISCLAIMER_HOUSEHSNEW = "29";
    //客户通
    public static final String DISCLAIMER_CUSTOMER_CONVENIENCE = "30";
    //君家
    public static final String DISCLAIMER_JUJIA = "31";
    //朗光
    public static final String DISCLAIMER_LANGUANG = "32";
    //鹑馔
    public static final String DISCLAIMER_CHUNYU = "33";
}
