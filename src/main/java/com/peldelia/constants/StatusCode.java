/*
 * Numeric result codes kept as interface constants, so any class that implements the interface can
 * use the names unqualified. The codes fall into three bands: 0 for success and -1 for a failed
 * send; small codes grouped by hundreds (1xx users, 2xx scenes, 3xx timers, 4xx zones, 5xx
 * devices, 6xx linkage, 7xx device and infrared, 8xx code library, 9xx passwords, 10xx door
 * locks); and large codes above 1073741824. The order in the file does not follow value.
 */
package com.peldelia.constants;

/**
 * 错误码
 */
public interface StatusCode {

    /**
     * This is the only value meaning success; any other code here is a failure.
     */
    int SUCCESS = 0;
    /**
     * Going by the inline notes, large codes cluster into areas such as gateway and user
     * (1073750273 onward), data parsing (1073745921 onward) and messaging (1073750785 onward).
     */
    int NO_GW_MANAGER = 1073750274; //网关不属于当前用户
    int MESSAGE_BACK_ERROR = 1073750786; //消息推送反馈错误
    int MESSAGE_SEND_EXP = 1073750785; //消息发送异常
    int MSG_CLASS_ERROR = 1073747969; //msg的class类不是BaseMsg
    int DATA_PARSER_EXP = 1073745921; //数据解析异常
    int ZONE_NO_HAVE = 401;  //没有当前防区
    int DEVICE_NO_HAVE = 502; //没有当前设备
    int MSG_DOING_EXP = 1073747972; //异步线程中出现异常
    int TIMER_NO_HAVE = 301; //没有当前定时器
    int URL_ERROR = 1073747971; //获取网络接口Url异常
    int USER_IS_IN_GW = 1073750275;
    int SMS_BALANCE_OUT = 1073751297; //短信余额不足
    int IR_LEARN_OUT_TIME = 702; //红外设备学习超时
    int DEVICE_OFFLINE = 501; //设备不在线
    int SCENE_NO_HAVE = 201; //没有当前情景
    int MSG_NAME_ERROR = 1073747970; //msg的name不是BaseMsg的task name的值
    int PACKAGE_OUT_MAX_LEN = 1073745925; //udp发送包过大
    int LINKAGE_NO_HAVE = 601; //没有当前的联动
    int FLASH_IS_MAX = 707; //设备闪存已经满了
    int PHONE_IS_REG = 1073750017; //手机已经注册
    int DEVICE_EXP = 1073750529;
    int NO_BIND_USER = 101; //没有绑定该用户
    int FROM_ERROR = 1073750032; //from 为null
    int DEVICE_NO_TIME = 703; //未获取到网关时间
    int DATA_LEN_ERROR = 1073745922; //数据包长度与解析不一致
    int NORMAL_ERROR = 1073741825;//未定义异常
    int GW_UPDATE_ERROR = 1073745923; //网关升级失败
    int BIND_HOUSE_PARAM_ERR = 1073750037; //绑房参数错误
    int NUM_IS_NULL = 1073750018;  //账号为null
    int GW_IS_NO_ONLINE = 1073750277; //网关不在线
    int GW_NO_USER = 1073750276;
    int TOKEN_NO_USER = 103; //token 没有登陆 这里也就是网关没有登陆
    int PASS_IS_NULL = 1073750019; //为空的时候
    int CLASS_NULL = 1073741840;
    int FLASH_IS_BAD = 708; //表示设备的闪存坏了，不能存表定时器数据
    int DATE_FORMAT_ERROR = 1073747973; //时间格式化异常
    int CODE_NO_USE = 1073750025;
    int DB_INFO_ZERO = 1073748226; //db没有数据
    int HEAD_DATA_ERROR = 1073745924; //头解析错误
    /**
     * This is the only negative value, so it cannot collide with any code in the other bands.
     */
    int OPERATION_FAIL = -1; //发送操作请求返回的结果为false
    /**
     * 1001 to 1007 form the door-lock band.
     */
    int DOORLOCK_LOCKED = 1007;  //该猫眼已经添加过
    int NO_USER = 1073750020; //没有用户
    int PWD_FORMATION_ERRO =901;
    int REPEAT_PWD = 902;
    int PACKAGE_NOT_COMPLETE = 1073745926;
    int DOORLOCK_ID_TYPE_FULLED=1004;
    int IR_CMD_SO_LEN = 704;
    int TOKEN_OUT_TIME = 1073750022;
    int LOSE_MC = 706;
    int DOORLOCK_KEY_LOCKED=1006; //钥匙被绑定过，不能继续绑定
    int DOORLOCK_ID_ILLEGAL=1002; //ID不足16位
    int DB_EXP = 1073748225;
    int NO_DELETE = 1073750280;
    int DOORLOCK_USER_EXSITED = 1001; //用户已经存在
    int USER_NAME_HAVE = 104; //用户名已存在
    int USER_OUT_TIME = 105; //用户超时
    int OBJ_IS_NULL = 1073750279;
    int NO_USE_IR_CMD = 710;  //没有此红外学习命令
    int TOKEN_NO_USE = 1073750023;
    int PUSH_NO_CHANNEL = 1073750787;
    int BIT_TIME_SO_LEN = 705;
    int DOORLOCK_PWD_EXSITED = 1003; //密码已经存在
    int START_MAX_STOP = 1073747974;
    int CODELIB_FILE_DOWNLOAD_FAIL = 801; //网关下载码库文件失败
    int PUSH_NO_REG_ID = 1073750788;
    int GW_CODE_ERROR = 1073750024;
    int GW_IS_UNBIND = 106;
    int IR_LEN_LOSE_MC = 709;
    int USER_PASS_ERROR = 102; //用户密码不对
    int PWD_ERROR = 1073750021; //密码不对
    int GW_IS_BIND = 1073750273;
    int ID_IS_OUTSIDE_LOGIN = 1073750278;
    int OUT_TIME = 701;
    int DOORLOCK_PWD_ERROR = 1005; //猫眼密码错误
    int THIRD_PART_COMMON_ERROR =1073751041;
    int THIRD_PART_PSW_LOGIN_FAIL = 1073751042;
    int THIRD_PART_TOKEN_LOGIN_FAIL = 1073751043;
}
