/*
 * Gathers the keys under which the app stores user, version, door access, card and message count
 * settings. The string value is what lands in storage, so changing a value orphans data saved
 * under the old one, while renaming the constant does not.
 */
package com.galsatix.jiabaoproject.constant;

public class PreferenceConstants {
	// 预存数据标识
	public static final String PHYSICAL_NO = "PHYSICAL_NO";// 物卡号
	public static final String VALID_TIME = "VALID_TIME";// 卡有效期
	public static final String IS_FORCED = "IS_FORCED";


	public static final String TIME = "TIME";

	public static final String DYNAMIC_KEY = "DYNAMIC_KEY";// 动态密钥
	/**
	 * Unlike the keys around them, this constant and the next one are marked by their comments as
	 * app IDs rather than storage keys.
	 */
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";// qq APPID
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";// 微信 APPID
	public static final String IS_HAVA_NEW_VERSION = "IS_HAVA_NEW_VERSION";// 是否有新版本
	public static final String VERSION_DOWNLOAD_URL = "VERSION_DOWNLOAD_URL";// 版本下载地址
	public static final String SETUP_VERSION = "SETUP_VERSION";// 安装包版本
	public static final String USER_ID = "USER_ID";// 用户ID
	public static final String PERSON_ID = "PERSON_ID";
	public static final String USER_NAME = "USER_NAME";// 用户登录名
	public static final String USER_PWD = "USER_PWD";
	public static final String USER_TEMP_FEED_BACK = "USER_TEMP_FEED_BACK";
	public static final String USER_PHONE = "USER_PHONE";// 用户手机号码
	public static final String USER_NICK_NAME = "USER_NICK_NAME";// 用户昵称（真实姓名）
	public static final String USER_SEX = "USER_SEX";// 用户性别
	public static final String USER_TYPE = "USER_TYPE";// 用户类型
	public static final String USER_AVATAR = "USER_AVATAR";
	/**
	 * These four values differ from their constant names; for example, USER_IS_PUSH_COUPON stores
	 * under USER_POSTER_SET_CHECKED, so search stored data by the value, not the name.
	 */
	public static final String USER_IS_SET_PUSH = "USER_PUSH_SET_CHECKED";
	public static final String USER_IS_PUSH_COUPON = "USER_POSTER_SET_CHECKED";
	public static final String USER_IS_PUSH_LIFE = "USER_LIFE_SET_CHECKED";
	public static final String USER_IS_DO_NOT_DISTURB = "USER_UNDISTURBED_SET_CHECKED";
	public static final String USER_SHORTCUT_SORT = "USER_SHORTCUT_SORT";
	public static final String USER_REQUEST_SERVICE_TEMP = "USER_REQUEST_SERVICE_TEMP";
	public static final String FACE_CARD_NO = "FACE_CARD_NO";// IC卡卡号
	public static final String BT_PASS_TOGGLE = "BT_PASS_TOGGLE";// 是否打开蓝牙通行
	public static final String BT_SENSIBILITY = "BT_SENSIBILITY";// 蓝牙灵敏度
	/**
	 * USER_OPEN_DOOR_PWD holds the door password. The next key is a separate flag that tells
	 * whether a password has been set, and the three keys after it name the ways of opening a
	 * door.
	 */
	public static final String USER_OPEN_DOOR_PWD = "USER_OPEN_DOOR_PWD";// 开门密码
	public static final String USER_OPEN_DOOR_HAVE_PWD = "USER_OPEN_DOOR_HAVE_PWD";// 开门密码监测标示
	public static final String USER_OPEN_DOOR_BY_PWD = "USER_OPEN_DOOR_BY_PWD";// 指示开门方式
	public static final String USER_OPEN_DOOR_BY_FINGERPRINT = "USER_OPEN_DOOR_BY_FINGERPRINT";// 指示开门方式
	public static final String USER_OPEN_DOOR_BY_DEFAULT = "USER_OPEN_DOOR_BY_DEFAULT";// 指示开门方式
	public static final String USER_CAN_SET_FINGERPRINT = "USER_CAN_SET_FINGERPRINT";
	public static final String USER_CAN_USER_FINGERPRINT = "USER_CAN_USER_FINGERPRINT";// 指示是否可使用指纹开门
	/**
	 * USER_SET_DEFAULT_DOOR_BY_ID holds the door the user chose. It is kept apart from the next
	 * key, which marks the default door the app assigned automatically.
	 */
	public static final String USER_SET_DEFAULT_DOOR_BY_ID = "USER_SET_DEFAULT_DOOR_BY_ID";// 用户指定的默认门禁
	public static final String USER_FIRST_SET_DEFAULT_DOOR_BY_ID = "USER_FIRST_SET_DEFAULT_DOOR_BY_ID";// 需求,自动为用户指定默认门称
	public static final String USER_OPERATE_PWD = "USER_OPERATE_PWD";// 操作密码
	// 是否开启蓝牙免密通行
	public static final String OPEN_BLE_PASS_TOGGLE = "OPEN_BLE_PASS_TOGGLE";
	/**
	 * These five QUANCUN keys share a prefix but are read and written as separate entries.
	 */
	public static final String QUANCUN_CARD_NO = "QUANCUN_CARD_NO";
	public static final String QUANCUN_WRITE_BALANCE = "QUANCUN_WRITE_BALANCE";
	public static final String QUANCUN_8583MSG = "QUANCUN_8583MSG";
	public static final String QUANCUN_BIZ_SEQ = "QUANCUN_BIZ_SEQ";
	public static final String QUANCUN_NO_RESOPNSE = "QUANCUN_NO_RESOPNSE";
	/**
	 * VERSION_NO and VERSION_NO_LOCAL are distinct keys, so two version numbers can be kept side
	 * by side, and MIN_UPDATE_VERSION_NO adds a third.
	 */
	public static final String VERSION_NO = "VERSION_NO";
	public static final String VERSION_NO_LOCAL = "VERSION_NO_LOCAL";
	public static final String VERSION_UPDATE_DATE = "VERSION_UPDATE_DATE";
	public static final String VERSION_INFO = "VERSION_INFO";
	public static final String VERSION_CODE = "VERSION_CODE";
	public static final String MIN_UPDATE_VERSION_NO = "MIN_UPDATE_VERSION_NO";
	public static final String START_COUNT = "START_COUNT";
	public static final String USER_IF_HAS_REPLY = "USER_IF_HAS_REPLY";
	/**
	 * The three per-category unread counts each have their own key, separate from the total key
	 * after them, and nothing here keeps the total equal to their sum.
	 */
	public static final String MY_MSG_NO_READ_SYSTEM_TOTAL_AMOUNT = "MY_MSG_NO_READ_SYSTEM_TOTAL_AMOUNT";
	public static final String MY_MSG_NO_READ_NOTICE_TOTAL_AMOUNT = "MY_MSG_NO_READ_NOTICE_TOTAL_AMOUNT";
	public static final String MY_MSG_NO_READ_SURROUND_TOTAL_AMOUNT = "MY_MSG_NO_READ_SURROUND_TOTAL_AMOUNT";
	public static final String MY_MSG_NO_READ_TOTAL_AMOUNT = "MY_MSG_NO_READ_TOTAL_AMOUNT";
	public static final String USER_IS_SUPPORT_FINGERPRINT = "USER_IS_SUPPORT_FINGERPRINT";
	/**
	 * These two first-entry keys are separate, so the door setting screen and the door open screen
	 * each track their own first visit.
	 */
	public static final String USER_IS_FIRST_ENTER_INTO_DOOR_SETTING = "USER_IS_FIRST_ENTER_INTO_DOOR_SETTING";
	public static final String USER_IS_FIRST_ENTER_INTO_DOOR_OPEN = "USER_IS_FIRST_ENTER_INTO_DOOR_OPEN";
	public static final String USER_HAVE_BIND_JST_CARD = "USER_HAVE_BIND_JST_CARD";
	public static final String FIST_OPEN_JSCARLIFE_STATUS = "FIST_OPEN_JSCARLIFE_STATUS";
}
