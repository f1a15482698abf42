/*
 * Holds string keys and int codes for the house features as static constants, with no state or
 * methods.
 */
package com.renvelor.brc.mvp;

/**
 * 房产常量
 */
public class HouseConstant {
    //获得位置城市
    public static final String LOACTION_CITY="loaction_city";
    public static final String LOACTION_CITY_ID="loaction_city_id";

    public static final String KEY_ID="id";
    public static final String KEY_TITLE="title";
    /**
     * Shares the value "id" with KEY_ID, so both names read and write the same entry in any
     * key-value store they are used with.
     */
    public static final String KEY_DATA="id";
    public static final String KEY_HOUSE_AREA_ID="key_house_area_id";
    public static final String KEY_HOUSE_WEBVIEW_TYPE="house_webView_type";

    public static final String HOUSE_DEAL_TYPE = "house_deal_type";
    public static final String HOUSE_TYPE = "house_type";
    public static final String HOUSE_RENT_SALL_TYPE="house_rent_sall_type";
    public static final String KRY_PHONE_NUM = "phone_num";

    /**
     * These two codes are distinct (101 and 102), so a single result handler can tell the two
     * sources apart.
     */
    public static final int JUST_CODE_SELECTCITY = 101;
    public static final int JUST_CODE_FORM_HOUSE = 102;

    public static final int TYPE_NEWS=1;//新闻资讯
    public static final int TYPE_RECOMMEND=2;//二手房/在租房推荐
    public static final int TYPE_ACTIVITY=3;//活动
    public static final int TYPE_BANNER=4;//广告
    /**
     * The values 2 and 3 repeat from the group above, so an int alone does not tell which constant
     * it came from; the group in use must be known.
     */
    public static final int TYPE_SECOND_HAND=2;//二手房交易
    public static final int TYPE_RENT=3;//在租房交易
    public static final int TYPE_PUBLISH=1;//发布
    public static final int TYPE_FIND=2;//求购求租
    public static final int TYPE_PAKING=6;//车位

    //房产首页模块入口信息
    public static final int TYPE_NEW =1;//新房
    public static final int TYPE_QUALITY_NEW=4;//精品新房
    public static final int TYPE_FIND_RENT=3;
    public static final int TYPE_FIND_SELL=4;//求售
    public static final int TYPE_INVESTMENT=5;
    public static final int TYPE_CHOICE_PARKING=6;//精品车位
    public static final int TYPE_SHOPS=5;//精品店铺
    public static final int TYPE_RESOURCE=7;

    public static final int TYPE_PUBLISH_SELL=2;//我要卖
    public static final int TYPE_PUBLISH_RENT=1;//我要租

    //户型区分
    public static final int HOUSE_TYPE_RESIDENTIAL = 1;
    public static final int HOUSE_TYPE_APARTMENT = 2;
    public static final int HOUSE_TYPE_OFFICE_BUILDING = 3;
    public static final int HOUSE_TYPE_PARKING_SPACE = 4;
    public static final int HOUSE_TYPE_SHOPS = 5;
    /**
     * 0 lies outside the 1 to 5 range used by the house type constants above.
     */
    public static final int ANY_WHERE = 0;
}
