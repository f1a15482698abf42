/*
 * Gathers the keys under which screens put and read Intent extras, plus integer codes used as
 * request codes or flags between screens. Each key is its string value, not the constant name, so
 * changing a value breaks any sender and receiver pair that still uses the old text.
 */
package com.galsatix.jiabaoproject.constant;

public class IntentConstants {
	// Intent数据标识
	public static final String DATA_CARD = "CARD";// 卡片信息
	public static final String DATA_PARK_INFO = "PARK_INFO";// 园区信息
	public static final String DATA_PAY_TYPE = "PAY_TYPE";// 支付类型
	public static final String DATA_PROPERTY_ORDER = "PROPERTY_ORDER";// 物业账单
	public static final String DATA_PARK_ORDER = "PARK_ORDER";// 停车账单
	public static final String DATA_PARTNER_ID = "PARTNER_ID";// 园区ID
	public static final String DATA_PARK_ID = "PARK_ID";
	public static final String DATA_GUEST_LIST = "GUEST_LIST";
	public static final String DATA_GUEST_PARK_ORDER = "GUEST_PARK_ORDER";
	public static final String DATA_WEB_URL = "WEB_URL";
	public static final String DATA_WEB_TITLE = "WEB_TITLE";
	public static final String DATA_SCAN_RESULT = "SCAN_RESULT";
	public static final String DATA_IS_FORCE_UPDATE = "IS_FORCE_UPDATE";
	public static final String DATA_PARK_FLAG = "PARK_FLAG";//是否有别的园区
	public static final String DATA_PARK_CODE = "PARK_CODE";//园区code
	public static final String DATA_VIHICLE = "VIHICLE";
	public static final String DATA_PLATE_NUMBER = "PLATE_NUMBER";
	public static final String DATA_GUEST_INVITE_INFO= "GUEST_INVITE_INFO";//访客邀请信息
	/**
	 * The keys from here down to the used door list keep the DATA_ prefix inside their values,
	 * unlike the keys above, so code must use the constants rather than retyping the text.
	 */
	public static final String DATA_IS_USE_HARDWARE_SUPPORT_FINGERPRINT = "DATA_IS_USE_HARDWARE_SUPPORT_FINGERPRINT";//软硬件是否能支持指纹
	public static final String DATA_IS_USE_OPEN_FINGERPRINT = "DATA_IS_USE_OPEN_FINGERPRINT";//软硬件是支持否支持指纹
	public static final String DATA_IS_USE_OPEN_PWD = "DATA_IS_USE_OPEN_PWD";//前当设备是否需要登录密码
	public static final String DATA_AREA_UNUSED_DOOR = "DATA_AREA_UNUSED_DOOR";//未使用门列表
	public static final String DATA_AREA_USED_DOOR = "DATA_AREA_USED_DOOR";//已使用门列表
	public static final String DATA_JST_CARD_NO = "JST_CARD_NO";//非接触智能卡卡号
	public static final String DATA_JST_RECHARGE_AMOUNT = "JST_RECHARGE_AMOUNT";//非接触智能卡充值金额
	
	
	/**
	 * The integer codes in this class, 10, 21, 32 to 40, 50, 100, 103 and 200, are all different,
	 * so a result handler can tell them apart by value alone; a new code must avoid these numbers.
	 */
	public static final int REGISTER_BY_SCAN_CLECK_TEXT_FLAG = 34;// 点击申请绑定为文字
	public static final int REGISTER_BY_TELEPHONE_CLECK_TEXT__FLAG = 35;// 手动输入验证码


	public static final int REGISTER_BY_SCAN_FLAG = 32;// 从扫描中获取房号
	public static final int REGISTER_BY_TELEPHONE_FLAG = 33;// 从手动输入获取房号
	public static final int FLAG_PICK_HOUSE = 10;
	public static final int REGISTER_COMMUNITY_BY_SCAN__FLAG = 36;// 园区扫码
	public static final int CARK_PARK_PERMISSIONS_FLAG = 37;// 扫码入园车辆有查询
	public static final int FLAG_SELECT_PARK = 100;
	public static final int FLAG_ADD_PARK = 200;
	public static final int DATA_GUEST_LIST_UNEMPTY_FLAG = 21;
	public static final int VISITOR_AT_TERM_FLAG = 103;
	public static final int SERVICE_ERROR_SKIP_TO_REPAIR_FLAG = 38;//点击维修保障页面进入维修报修页面flag
	public static final int GUEST_MANAGER_PROOL_FLAG = 39;//进入邀请门禁开启权限页面
	public static final int SCAN_RESULT_TO_WEBVIEW_FLAG = 40;
	public static final int UNBIND_JSTCARD_FLAG = 50;//解绑非接触智能卡

	/**
	 * Unlike the codes above it, this one is a String, so it cannot be passed where an int request
	 * code is expected.
	 */
	public static final String REQUEST_CODE_CONFIRM_DEVICE_FINGERPRINT = "REQUEST_CODE_CONFIRM_DEVICE_FINGERPRINT";//手机自带解锁
}
