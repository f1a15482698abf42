/*
 * Holds the fixed strings of the instruction protocol: the four-character HEAD that
 * BwInstructCreator puts before each framed message, the names of the message fields, and the
 * allowed values of the type, class and name fields in the nested MsgType, MsgClass and MsgName.
 * Interfaces that hold only constants make their fields implicitly public, static and final. Every
 * value is a compile-time constant, so code that uses one gets a copy inlined when it is built,
 * and a changed value reaches only callers that are recompiled.
 */
package com.belsalin.iot.iot_library.camera.util;

/**
 * KEY_NAME through MSG_NAME, and DEVICE_STATUS through EVENT_RECORD, are names used inside
 * messages. ApiVersion is instead the value "0.1" for the field named by API_VERSION, and the two
 * constant names differ only in letter case. Some MsgName constants share one string:
 * WORK_MODE_CONFIG and THERMOSTAT_WORK_MODEL_CONFIG are both "workmode_config", and WORK_MODE_GET
 * and THERMOSTAT_WORK_MODEL_GET are both "workmode_get". A switch therefore cannot give each
 * member of a pair its own case, and an incoming value cannot tell them apart.
 */
public class BwConst {

    //指令前面四位标识
    public static final String HEAD = "@#$%";
    //指令第一个字段名称
    public static final String KEY_NAME= "key";
    //指令消息来源
    public static final String FROM = "from";
    //指令消息目标
    public static final String TO = "to";
    //指令API版本标识
    public static final String API_VERSION= "api_version";
    //指令API版本
    public static final String ApiVersion = "0.1";
    //指令消息类型
    public static final String MSG_TYPE = "msg_type";
    //指令ID标识
    public static final String MSG_ID = "msg_id";
    //指令上传令牌
    public static final String MSG_TOKEN = "token";
    //指令对象信息
    public static final String DEVICE = "device";
    //指令分类标识
    public static final String MSG_CLASS = "msg_class";
    //设备ID标识
    public static final String DEVICE_ID = "device_id";
    //指令名称
    public static final String MSG_NAME = "msg_name";

    //设备状态标识
    public static final String DEVICE_STATUS = "device_status";
    //报警记录标识
    public static final String ALARM_RECORD = "alarm_record";
    //门锁记录标识
    public static final String DOOR_RECORD = "door_record";
    //事件记录标识
    public static final String EVENT_RECORD = "event_record";

    //指令消息类型描述
    public interface MsgType{
        //消息类型-请求
        String SET = "set";
        //消息类型-获取
        String GET = "get";
        //消息类型-响应（ get/set 的响应回复）
        String RESPONSE = "response";
        //消息类型-上报
        String REPORT = "report";
        //消息类型-透传（锁或布撤防需要透传）
        String TRANSMIT = "transmit";
        //消息类型-心跳
        String PING = "ping";
    }
    //----------------------------指令分类描述------------------
    public interface MsgClass{
        //网关管理
        String GATEWAY_MGMT = "gateway_mgmt";
        //设备管理指令 ( device_mgmt)
        String DEVICE_MGMT = "device_mgmt";
        //房间管理 ( room_mgmt)
        String ROOM_MGMT = "room_mgmt";
        //安防管理
        String ZONE_MGMT = "zone_mgmt";
        //控制管理指令 ( control_mgmt)
        String CONTROL_MGMT = "control_mgmt";
        //场景管理指令 ( scene_mgmt)
        String SCENE_MGMT = "scene_mgmt";
        //联动管理指令 ( linkage_mgmt)
        String LINKAGE_MGMT = "linkage_mgmt";
        //定时管理指令
        String TIMER_MGMT = "timer_mgmt";
        //网关用户管理指令
        String GWUSER_MGMT = "gwuser_mgmt";
        //网关应用管理指令
        String GWAPP_MGMT = "gwapp_mgmt";
        //用电管理
        String POWER_MGMT = "power_mgmt";
        /**
         * String.equals is case-sensitive, and several MsgName constants are spelled differently
         * from their values. GW_SET_ADMIN is "gw_set2admin", SET_LAUGUAGE is "set_language",
         * SET_MAIL is "set_email", MSG_UNREAD_NUM_GET is "unread_num_get" and MSG_READ_MSGID_SET
         * is "read_msgid_set". The DL_ID constants carry an upper-case "DL" inside otherwise
         * lower-case values, so look a value up by its exact string rather than by the constant's
         * name.
         */
        String JB_MGMT = "jb_mgmt";
        //遥控器绑定、设置昵称与查询ID
        String HISENSE_MGMT = "hisense_mgmt";
        //固件版本管理
        String VERSION_MGMT = "version_mgmt";
        //wifi列表获取
        String WIFI_MGMT = "wifi_mgmt";
        //msg管理
        String MSG_MGMT = "msg_mgmt";
        //app通用信息管理（如切换国际化语言）
        String APP_COMMON = "app_common";
        //用户管理指令
        String USER_MGMT = "user_mgmt";
        //网关通用指令
        String GW_COMMON = "gw_common";
        //app授权网关
        String APP_AUTH = "app_auth";

    }
    //消息名命名描述
    public interface MsgName{

        //遥控器绑定与设置昵称
        //获取WiFi ID
        String HISENSE_GETWIFIIDS = "hisense_getwifiids";
        //添加智能遥控器
        String HISENSE_ADDBINDUSER = "hisense_addbinduser";
        //删除智能遥控器
        String HISENSE_DELETEBINDUSER = "hisense_deletebinduser";
        //设置别名
        String HISENSE_SETALIAS = "hisense_setalias";
        //获取设备状态
        String HISENSE_GETDEVICESTATUS = "hisense_getdevicestatus";

        //版本管理
        //硬件版本查询
        String HARD_VER_QUERY = "hard_ver_query";
        //配置版本查询
        String CFG_VER_QUERY = "cfg_ver_query";
        //通过网关请求网关升级
        String REQUEST_GW_UPDATE = "request_gw_update";
        //通过网关请求子设备升级
        String REQUEST_HUB_UPDATE = "request_hub_update";

        //登录认证
        String JB_APP_GETTOKEN = "jb_app_gettoken";
        //网关绑定
        String JB_APP_GWBIND = "jb_app_gwbind";
        //网关列表查询
        String JB_APP_GWLIST = "jb_app_gwlist";
        //网关下相关的小区列表查询
        String JB_APP_RESIDLIST = "jb_app_residlist";

        //电量
        //用电记录查询
        String POWER_RECORD_QUERY = "power_record_query";


        //用户管理指令
        //用户注册
        String USER_REG = "user_reg";
        //重置密码
        String RESET_PWD = "reset_pwd";
        //查重请求
        String USER_REGCHECK = "user_regcheck";
        //用户登录
        String USER_LOGIN = "user_login";
        //用户登出
        String USER_LOGOUT = "user_logout";
        //用户tokenlogin
        String TOKEN_LOGIN = "token_login";
        //用户tokenlogout
        String TOKEN_LOGOUT = "token_logout";
        //用户新增
        String USER_ADD = "user_add";
        //用户删除
        String USER_DEL = "user_del";
        //用户编辑
        String USER_EDIT = "user_edit";
        //用户查询
        String USER_QUERY = "user_query";
        //查询用户权限
        String USER_PERMISSION_GET = "user_permission_get";
        //设置用户权限
        String USER_PERMISSION_SET = "user_permission_set";
        //sz令牌登录
        String SZ_TOKEN_LOGIN = "sz_token_login";
        //获取邮箱
        String GET_EMAIL = "get_email";
        //设置邮箱
        String SET_MAIL = "set_email";

        //网关通用指令
        //网关应用管理
        //应用绑定网关
        String GWAPP_BIND = "gwapp_bind";
        //应用解绑网关
        String GWAPP_UNBIND = "gwapp_unbind";
        //应用编辑网关
        String GWAPP_EDIT = "gwapp_edit";
        //应用查询网关
        String GWAPP_QUERY = "gwapp_query";
        //网关用户管理
        //网关用户查询
        String GW_USERLIST = "gw_userlist";
        //网关用户添加
        String GW_USER_ADD = "gw_user_add";
        //网关用户删除
        String GW_USER_DEL = "gw_user_del";
        //网关用户修改
        String GW_USER_EDIT = "gw_user_edit";
        //网关用户退出
        String GW_USER_QUIT = "gw_user_quit";
        //网关管理用户设置
        String GW_SET_ADMIN = "gw_set2admin";
        //网关默认信息
        //网关sn设置
        String SN_SET = "sn_set";
        //网关别名设置
        String GW_ALIAS_SET = "gw_alias_set";
        //网关心跳
        String GW_HEARTBEAT = "gw_heartbeat";
        //设备上报
        String DEVICE_REPORT = "device_report";
        //设备信息上报
        String DEV_INFO_REPORT = "dev_info_report";
        //计时器查询
        String TIMER_QUERY = "timer_query";
        //计时器新增
        String TIMER_ADD = "timer_add";
        //计时器删除
        String TIMER_DEL = "timer_del";
        //计时器编辑
        String TIMER_EDIT = "timer_edit";
        //房间查询
        String ROOM_QUERY = "room_query";

        //新增房间
        String ROOM_ADD = "room_add";
        //删除房间
        String ROOM_DEL = "room_del";
        //修改房间
        String ROOM_EDIT = "room_edit";
        //获取APP列表对应的token
        String GWAPP_QUERY_TOKEN = "gwapp_query_token";

        //安防查询
        String ZONE_QUERY = "zone_query";
        //安防新增
        String ZONE_ADD = "zone_add";
        //安防删除
        String ZONE_DEL = "zone_del";
        //安防修改
        String ZONE_EDIT = "zone_edit";
        //安防布撤防操作
        String ZONE_SWITCH = "zone_switch";
        //设备查询
        String DEVICE_QUERY = "device_query";
        //新增设备
        String DEVICE_ADD = "device_add";
        //删除设备
        String DEVICE_DEL = "device_del";
        //修改设备
        String DEVICE_EDIT = "device_edit";
        //网络设置
        String NETWORK_SET = "network_set";
        //设置控制器语言
        String SET_LAUGUAGE = "set_language";
        //控制器设备状态上报
        String DEVICE_STATE_REPORT = "device_state_report";
        //控制器设备状态查询
        String DEVICE_STATE_GET = "device_state_get";

        //场景查询
        String SCENE_QUERY = "scene_query";
        //新增场景
        String SCENE_ADD = "scene_add";
        //删除场景
        String SCENE_DEL = "scene_del";
        //修改场景
        String SCENE_EDIT = "scene_edit";
        //执行场景
        String SCENE_EXE = "scene_exe";
        //场景添加设备上报
        String SCENE_DEV_ADD_REPORT = "scene_dev_add_report";

        //联动查询
        String LINKAGE_QUERY = "linkage_query";
        //新增联动
        String LINKAGE_ADD = "linkage_add";
        //删除联动
        String LINKAGE_DEL = "linkage_del";
        //修改联动
        String LINKAGE_EDIT = "linkage_edit";


        //指令消息名描述
        //----------------------------应用管理-----------------------------------
        //识别
        String IDENTIFY = "identify";
        //获取WiFi的deviceID的状态
        String HISENSE_GETWIFISTATUS = "hisense_getwifistatus";

        //消息上报
        String MSG_REPORT = "msg_report";

        //查询设备点信息
        String DEVICE_CMD_QUERY = "device_cmd_query";
        //红外学习
        String IR_LEARN = "ir_learn";
        //上传遥控指令
        String HISENSE_UPLOADREMOTECMD = "hisense_uploadremotecmd";

        //2节点密码锁云端获取dl_id
        String DL_ID_QUERY = "DL_id_query";
        //云端新增dl_id
        String DL_ID_ADD = "DL_id_add";
        //云端查询未定义的dl_id
        String UNDEF_DL_ID = "undef_DL_id";
        //定义云端编辑dl_id名称
        String DL_ID_EDIT = "DL_id_edit";

        //更改BaudRate
        String BAUD_SET = "baud_set";
        //时间同步
        String TIME_SYNC = "time_sync";
        //语音控制
        String VOICE_CONTROL = "voice_control";
        //APP心跳
        String APP_HEARTBEAT = "app_heartbeat";

        //开锁申请
        String DOORLOCK_REQUEST_OPEN = "doorlock_request_open";
        //网关强制退出
        String FORCE_LOGOUT = "force_logout";
        //空调工作模式配置
        String WORK_MODE_CONFIG = "workmode_config";
        //空调工作模式配置
        String THERMOSTAT_WORK_MODEL_CONFIG = "workmode_config";
        //设备控制
        String DEVICE_CONTROL = "device_control";
        //查询波特率
        String BAUD_QUERY = "baud_query";
        //云端删除dl_id
        String DL_ID_DEL = "DL_id_del";
        //打开zb网络
        String ZB_NET_OPEN = "zb_net_open";

        //空调工作模式查询
        String WORK_MODE_GET = "workmode_get";
        //空调工作模式查询
        String THERMOSTAT_WORK_MODEL_GET = "workmode_get";
        //未读消息数查询
        String MSG_UNREAD_NUM_GET = "unread_num_get";
        //设置已阅读
        String MSG_READ_MSGID_SET = "read_msgid_set";
        //消息查询
        String MSG_QUERY = "msg_query";

        //消息推送设置
        String MSGPUSH_SETCONFIG = "msgpush_setconfig";
        //消息推送查询
        String MSGPUSH_GETCONFIG = "msgpush_getconfig";

        //短信余额查询
        String MSGPUSH_GETSMSBALANCE = "msgpush_getsmsbalance";
        //短信验证码
        String SMSCODE = "smscode";
    }
}
