/*
 * String constants for banner ad types, a banner jump target value and two user-type values.
 */
package com.renvelor.brc.constant;

public class HomePageConstant {

    /*广告类型*/
    public static final String BANNER_HOUSE_HOME="banner_house_home";
    /*首页*/
    public static final String BANNER_TYPE_HOME="banner_home";
    /*零保*/
    public static final String BANNER_TYPE_LINBAO="banner_linbao";

    public static final String BANNER_TYPE_PAY = "banner_pay";

    /**
     * banner跳转点滴
     */
    public static final String OPENURL_TYPE_DIANDI = "999";

    /**
     * 用户登录绑定的房屋
     */
    public static final String USERTYPE_ISLOGIIN_NOBOUNDHOUSE = "2";
    /**
     * User-type values are strings, "2" and "3", so compare them with equals, not ==.
     */
    public static final String USERTYPE_ISLOGIIN_AND_BOUNDHOUSE = "3";
}
