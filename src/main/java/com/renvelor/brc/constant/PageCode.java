/*
 * Defines page codes and level numbers, and maps a screen's class path to its code. Most codes are
 * five-character strings, levels are the ints 1 to 3, and a slash joins path parts, as in
 * BASE_PATH_PREFIX, which is "/00/00000". getSpecificPageCode first passes its argument to
 * PatchProxy and returns the patched result if there is one. Otherwise it returns "" for empty
 * input, and then compares the class path with fixed strings in order, returning the matching code
 * or "".
 */
package com.renvelor.brc.constant;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 页面编码的抬头：编码规则: I +应用编码 + 程序编码 具体编码：00 + 00 + 00000 第一层，第二层，第三层
 *
 */
public class PageCode {

    /**
     * Passed to PatchProxy.proxy on every getSpecificPageCode call; the lookup body runs only when
     * the proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Depth values 1, 2 and 3, the same scale IEvent.getLevel documents for first-, second- and
     * third-level pages.
     */
    public static final int LEVEL_1ST = 1; // 第一层
    public static final int LEVEL_2ND = 2; // 第二层
    public static final int LEVEL_3RD = 3; // 第三层

    //-------------分割线-----------

    public static final String PATH_SEPERATE = "/"; // 换层分割符号

    //开机，广告，加载页等等
    public static final String BASE_PATH_PREFIX = PATH_SEPERATE + "00/00000"; // 基本路径 00，默认应用编号，一级页面

    /**
     * 应用编码
     */
    public static final String CODE_APP = "00"; // 应用编码

    /**
     * Built by concatenation: CODE_APP "00" plus "000" gives "00000", the same five-character
     * shape as the other codes. This is what getSpecificPageCode returns for "ui.MainTabActivity".
     */
    public static final String CODE_MAIN = CODE_APP + "000"; // 主页
    /**
     * Returned by the lookup for "ui.category.GoodsActivityCapture".
     */
    public static final String CODE_SCAN_QR = "00001"; // 二维码扫描

    public static final String CODE_NEWS = "00007"; // 新闻

    public static final String CODE_DOOR = "00008"; // 开门
    public static final String CODE_BILL = "00009"; // 生活缴费
    public static final String CODE_WATER = "00016"; // 用水
    public static final String CODE_GRAIN_OIL = "00015"; // 粮油
    public static final String CODE_HOUSE_KEEPER = "00011"; // 管家
    public static final String CODE_MOVE_TICKET = "00029"; // 搬家票务
    public static final String CODE_COMUUNITY_YANGLAO = "00026"; // 社区养老
    public static final String CODE_COMUUNITY_FIANCE = "00025"; // 社区金融
    public static final String CODE_HEALTH_MEDICAL = "00027"; // 健康医疗
    /**
     * Returned by the lookup for "ui.category.DiandiWebViewActivity".
     */
    public static final String CODE_VALLEVEL_CHOICE = "00023"; // 严选

    public static final String CODE_JIADOU_TRANSFER = "00101"; // 嘉豆转赠
    public static final String CODE_JIADOU_SELF = "00092"; // 嘉豆自己
    public static final String CODE_PACKAGE = "00012"; // 包裹
    public static final String CODE_VISITOR = "00014"; // 访客

    public static final String CODE_COLLECTION = "00121"; // 我的收藏
    public static final String CODE_FAMILY_ALBUM = "00120"; // 我的相册

    public static final String CODE_TREATEMET_EDUCATION = "00028"; // 养老事务
    /**
     * Returned by the lookup for "ui.management.BagCheckActicity"; that string must match the
     * class path exactly as spelled there.
     */
    public static final String CODE_LINGBAO = "00019"; // 零堡
    public static final String CODE_COMPLAIN = "00052"; // 投诉
    public static final String CODE_PRAISE = "00053"; // 表扬
    public static final String CODE_REPAIR_RECORD = "00050"; // 报修记录
    /**
     * Returned for "ui.category.ComplaintsAndPraiseActivity". The separate complain and praise
     * codes above are different strings ("00052", "00053"), so they never equal this one.
     */
    public static final String CODE_COMPLAINT_PRAISE = "00013"; // 投诉表扬事件（主页点击表扬投诉进入新界面）
    public static final String CODE_REPAIR_NEW = "00051"; // 在线报修替换原有

    public static final String CODE_HOUSE_SERVICE = "00018"; // 家政服务
    public static final String CODE_TOUR = "00017"; // 旅游

    public static final String CODE_CIRCLE = "00034"; // 家圈
    public static final String CODE_HOUSE_REPAIR = "00022"; // 维修
    public static final String CODE_REFURBISH_HOUSE = "00062"; // 翻新家居
    public static final String CODE_BLUE_FOODS = "00024"; // 蓝色食品
    public static final String CODE_ACTIVITY = "00033"; // 活动
    public static final String CODE_BILL_PROPERTY = "00041"; // 物业费
    public static final String CODE_BILL_WATER = "00042"; // 水费
    public static final String CODE_BILL_ELECTRICITY = "00043"; // 电费
    public static final String CODE_BILL_GAS = "00044"; // 燃气费
    public static final String CODE_BILL_TRAFFIC = "00045"; // 交通罚款
    public static final String CODE_BILL_W_E_G = "00046"; // 水电燃
    public static final String CODE_BILL_PHONE = "00047"; // 手机
    public static final String CODE_BILL_PHONE_DATA = "00048"; // 手机流量
    public static final String CODE_BILL_TEL_NET = "00049"; // 电话网络费
    public static final String CODE_SQUARE = "00032"; // 楼盘广场
    public static final String CODE_LINGLI = "00031"; // 家务管家(原来需求里面的领沥、领理)
    public static final String CODE_TIAO_ZAO = "00038"; // 跳蚤市场
    public static final String CODE_MINE = "00037"; // 我的
    public static final String CODE_SHOP = "00036"; // 商铺
    public static final String CODE_ANFANG = "00035"; // 安防

    public static final String CODE_FOOD_ASSEMBLE = "00103"; //今日菜单首页
    public static final String CODE_FOOD_DETAIL = "00104"; //今日菜单详情

    public static final String CODE_UPDATE_VERSION = "00102"; // 版本更新

    /**
     * Returned by the lookup for "mvp.ui.activity.HouseHSActivity".
     */
    public static final String CODE_HOUSE_HIRE = "00020"; //我要租房
    /**
     * Returned by the lookup for "ui.category.CustomerConvenienceActivity".
     */
    public static final String CODE_BUSINESS = "00021"; //商业风采

    public static final String CODE_HIRED_HOUSE = "00068"; // 租售房源
    public static final String CODE_PUBLISH_HIRED_HOUSE = "00069"; // 发布出租
    public static final String CODE_PUBLISH_SAIL_HOUSE = "00070"; // 发布出售
    public static final String CODE_PUBLISH_REQUIRED_HIRED_HOUSE = "00071"; // 发布求租
    public static final String CODE_PUBLISH_REQUIRED_SAIL_HOUSE = "00072"; // 发布求购
    public static final String CODE_MY_HOUSE = "00073"; // 我的楼盘
    public static final String CODE_SECOND_HOUSE = "00067"; // 二手房
    public static final String CODE_NEW_HOUSE = "00066"; // 新房
    public static final String CODE_HOUSE_CART = "00065"; // 楼盘购车

    public static final String CODE_HOME_SHOP = "00063"; // 嘉盟商家
    public static final String CODE_DECORATE_HOUSEKEEPER = "00060"; // 装修管家
    public static final String CODE_FOREMAN = "00059"; // 工长
    public static final String CODE_CHOOSE_DESIGNER = "00058"; // 选设计师
    public static final String CODE_HOT_ACTIVITY = "00057"; // 热门活动
    public static final String CODE_DECORATE_COURSE = "00064"; // 装修课堂
    public static final String CODE_EXCELLENT_CASE = "00061"; // 装修案例

    /**
     * The lookup returns this code for two class paths: "ui.category.NewRepairsListActivity" and
     * ".ui.category.repair.JiaRepairActivity". The second matches only with its leading dot, since
     * the comparison is exact.
     */
    public static final String CODE_ONLINE_REPAIR = "00010"; // 在线报修
    public static final String CODE_BRC_AGENT = "00201"; // 直营的报修（新管家）


    //充值中心
    public static final String CODE_CHARGE_YXY = "00301";

    /**
     * Carries the same label as CODE_HOME_SHOP but is a different string, "00105" versus "00063",
     * so the two never compare equal.
     */
    public static final String CODE_NEW_SHOP = "00105"; // 嘉盟商家
    public static final String CODE_NEW_SHOP_ORDER_NOT_PAY = "00107"; // 嘉盟商家订单详情（待付款）
    public static final String CODE_NEW_SHOP_ORDER_NOT_DELIVER = "00108"; // 嘉盟商家订单详情（待发货）
    public static final String CODE_NEW_SHOP_ORDER_NOT_RECEIVE = "00109"; // 嘉盟商家订单详情（待收货）
    public static final String CODE_NEW_SHOP_ORDER_NOT_EVALUATE = "00110"; // 嘉盟商家订单详情（待评价）
    public static final String CODE_NEW_SHOP_COUPON = "00111"; // 嘉盟商家优惠券
    public static final String CODE_NEW_SHOP_ORDER_ALL = "00112"; // 嘉盟商家所有订单
    public static final String CODE_NEW_SHOP_AFTER_SERVICE = "00113"; // 嘉盟商家售后服务



    /**
     * The banner slot and the middle slots take the consecutive codes "00002" to "00006".
     */
    public static final String CODE_AD_BANNER = "00002"; // banner广告
    public static final String CODE_AD_MIDDLE = "00003"; // 中间广告
    public static final String CODE_AD_MIDDLE_LEFT = "00004"; // 中间左边广告
    public static final String CODE_AD_MIDDLE_RIGIHT_UP = "00005"; // 中间右边上广告
    public static final String CODE_AD_MIDDLE_RIGIHT_DOWN = "00006"; // 中间右边下广告

    /**
     * The bottom slot uses "00030", outside the "00002" to "00006" run above.
     */
    public static final String CODE_AD_BOTTOM = "00030"; // 底部广告

    /**
     * The QR and local binding pages take the adjacent codes "00083" and "00084".
     */
    public static final String CODE_ADD_DEVICE_QR = "00083"; // 门禁扫二维码绑定
    public static final String CODE_ADD_DEVICE_LOCAL = "00084"; // 门禁本地绑定

    /**
     * 通过页面完整路径Class 获取 相应的页面编码
     *
     * @param pageClass 页面路径
     * @return
     */
    public static String getSpecificPageCode(String pageClass) {
        // 热修复补丁入口
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageClass}, null, changeQuickRedirect, true, 564,
                new Class[]{String.class}, String.class);
        // When the proxy reports support, its result is cast to String and returned, and none of
        // the checks below run.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input returns "" before any equals call, so the comparisons below never
        // run on null. For example, getSpecificPageCode(null) gives "".
        if (TextUtils.isEmpty(pageClass)) {
            return "";
        }
        // 开机，广告，加载页等等
        if (pageClass.equals("ui.MainTabActivity")) {
            // Each branch uses equals on the whole string, so matching is exact and
            // case-sensitive. "ui.MainTabActivity" gives "00000", but a fully qualified name
            // ending in that text falls through to the final else.
            return CODE_MAIN;
        } else if (pageClass.equals("ui.category.GoodsActivityCapture")) {
            // 二维码扫描
            return CODE_SCAN_QR;
        }else if (pageClass.equals("ui.management.BagCheckActicity")) {
            //零堡
            return CODE_LINGBAO;
        }else if (pageClass.equals("ui.category.DiandiWebViewActivity")) {
            //严选
            return CODE_VALLEVEL_CHOICE;
        }else if (pageClass.equals("ui.category.NewsActivity")) {
            // 新闻频道
            return CODE_NEWS;
        } else if (pageClass.equals("com.ralveTro.ui.OkoDoorActivity")) {
            // 开门
            return CODE_DOOR;
        }else if (pageClass.equals("ui.management.LivingPaymentActivity")) {
            // 生活缴费
            return CODE_BILL;
        }else if (pageClass.equals("ui.category.NewRepairsListActivity")||pageClass.equals(".ui.category.repair.JiaRepairActivity")) {
            // 在线报修
            return CODE_ONLINE_REPAIR;
        }else if(pageClass.equals("ui.me.PackageWebView")){
            //包裹
           return CODE_PACKAGE;
        }else if(pageClass.equals("ui.category.ComplaintsAndPraiseActivity")){
            //表扬事件
           return CODE_COMPLAINT_PRAISE;
        }else if(pageClass.equals("ui.category.VisitorInvitationActivity") || pageClass.equals("com.galsatix.jiabaoproject.activity.GuestMainActivity")){
           // Two class paths map to the visitor code: "ui.category.VisitorInvitationActivity" and
           // "com.galsatix.jiabaoproject.activity.GuestMainActivity".
           return CODE_VISITOR;
        }
        else if (pageClass.equals("ui.category.WaterWebViewActivity")) {
            // 用水
            return CODE_WATER;
        }
        else if (pageClass.equals("ui.category.CustomerConvenienceActivity")) {
            // 商业风采
            return CODE_BUSINESS;
        } else if (pageClass.equals("mvp.ui.activity.HouseHSActivity")) {
            // 我要租房
            return CODE_HOUSE_HIRE;
        } else if (pageClass.equals("")) {
            return CODE_BLUE_FOODS;
        } else {
            // Any class path not listed above gives "", the same value as empty input, so callers
            // can't tell the two cases apart from the result.
            return "";
        }
    }
}
