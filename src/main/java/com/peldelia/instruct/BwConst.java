/*
 * Holds the fixed strings of the gateway message protocol. HEAD is the frame marker that
 * BwInstructCreator puts before every length field. The top-level constants are key names a
 * message carries, and MSG_TOKEN's text is token, not msg_token. The three nested interfaces hold
 * the allowed values for a message's class, type and name; interface fields are implicitly public
 * static final, so these act as plain constant groups with no instances. Messages are compared on
 * these exact texts, so renaming a constant keeps the wire format but editing a string changes it.
 * THERMOSTAT_WORK_MODEL_GET and WORK_MODE_GET are both workmode_get, and the two config names are
 * both workmode_config, so string matching cannot tell them apart.
 */
package com.peldelia.instruct;

/**头部信息**/
public class BwConst {
    /**头部标识**/
    public static final String HEAD = "@#$%";
    /**api_version**/
    public static final String API_VERSION = "api_version";
    /**version ,0.1**/
    public static final String ApiVersion = "0.1";
    /**msg_id**/
    public static final String MSG_ID = "msg_id";
    /**msg_type**/
    public static final String MSG_TYPE = "msg_type";
    /**msg_class**/
    public static final String MSG_CLASS = "msg_class";
    /**msg_name**/
    public static final String MSG_NAME = "msg_name";
    /**msg_token**/
    public static final String MSG_TOKEN = "token";
    /**device_id**/
    public static final String DEVICE_ID = "device_id";
    /**from**/
    public static final String FROM = "from";
    /**to**/
    public static final String TO = "to";
    /**key**/
    public static final String KEY_NAME = "key";
    /**device**/
    public static final String DEVICE = "device";
    /**device_status**/
    public static final String DEVICE_STATUS = "device_status";
    /**alarm_record**/
    public static final String ALARM_RECORD = "alarm_record";
    /**door_record**/
    public static final String DOOR_RECORD = "door_record";
    /**event_record**/
    public static final String EVENT_RECORD = "event_record";

    /**msg_class,消息分类**/
    public interface MsgClass {
        /**应用层通讯**/
        public static final String APP_COMMON = "app_common";
        /**网关层通讯**/
        public static final String GW_COMMON = "gw_common";
        /**应用登录管理**/
        public static final String APP_AUTH = "app_auth";
        /**网关APP管理**/
        public static final String GWAPP_MGMT = "gwapp_mgmt";
        /**网关用户管理**/
        public static final String GWUSER_MGMT = "gwuser_mgmt";
        /**网关管理**/
        public static final String GATEWAY_MGMT = "gateway_mgmt";
        /**区域管理**/
        public static final String ZONE_MGMT = "zone_mgmt";
        /**智能设备管理**/
        public static final String DEVICE_MGMT = "device_mgmt";
        /**情景设置**/
        public static final String SCENE_MGMT = "scene_mgmt";
        /**时间触发**/
        public static final String TIMER_MGMT = "timer_mgmt";
        /**动作联动**/
        public static final String LINKAGE_MGMT = "linkage_mgmt";
        /**系统消息**/
        public static final String MSG_MGMT = "msg_mgmt";
        /**版本管理**/
        public static final String VERSION_MGMT = "version_mgmt";


        /**智能设备联动**/
        public static final String CONTROL_MGMT = "control_mgmt";

        /**
         * Message class value with no doc comment; its leading word matches the seven MsgName
         * values further down that start the same way, but nothing in this file ties a name to a
         * class.
         */
        public static final String HISENSE_MGMT = "hisense_mgmt";
        /**标况对接**/
        public static final String JB_MGMT = "jb_mgmt";

        /**用户管理**/
        public static final String USER_MGMT = "user_mgmt";


        /**
         * Message class value with no doc comment; the only MsgName value sharing its leading word
         * is POWER_RECORD_QUERY, and the explicit public static final is redundant because every
         * interface field already has those modifiers.
         */
        public static final String POWER_MGMT = "power_mgmt";

        /**
         * Message class value; like most MsgClass entries it ends in _mgmt, a pattern that only
         * APP_COMMON, GW_COMMON and APP_AUTH break.
         */
        public static final String WIFI_MGMT ="wifi_mgmt";

        /**楼宇**/
        public static final String ROOM_MGMT = "room_mgmt";
    }

    /**消息类型字段**/
    public interface MsgType {
        /**
         * Type value ping; MsgType holds the six values for the message type field, and nothing
         * here limits which class or name each one may be combined with.
         */
        public static final String PING = "ping";
        /**
         * Type value set; all six values are lower case, so an exact comparison against this
         * constant matches only set, not SET or Set.
         */
        public static final String SET = "set";
        /**
         * Type value get; it differs from set only in its first letter, so mixing up the two
         * constants turns a write into a read with no compile error.
         */
        public static final String GET = "get";
        /**
         * Type value transmit; no MsgName value contains this word.
         */
        public static final String TRANSMIT = "transmit";
        public static final String RESPONSE = "response";
        /**
         * Type value report. Several MsgName values also end in _report, such as dev_info_report,
         * device_report and scene_dev_add_report, but the type and the name are separate strings
         * and nothing here pairs them.
         */
        public static final String REPORT = "report";
    }

    /**消息名称**/
    public interface MsgName {
        /****网关token登录****/
        public static final String TOKEN_LOGIN = "token_login";
        /****token登出****/
        public static final String TOKEN_LOGOUT = "token_logout";
        /****用户添加****/
        public static final String USER_ADD = "user_add";
        /******用户查询****/
        public static final String USER_QUERY = "user_query";
        /****用户修改****/
        public static final String USER_EDIT = "user_edit";
        /****用户删除****/
        public static final String USER_DEL = "user_del";
        /****设置网关当前用户为管理员****/
        public static final String GW_SET_ADMIN = "gw_set2admin";
        /****获取用户列表****/
        public static final String GW_USERLIST = "gw_userlist";
        /****网关用户添加****/
        public static final String GW_USER_ADD = "gw_user_add";
        /****网关用户修改****/
        public static final String GW_USER_EDIT = "gw_user_edit";
        /****网关用户删除****/
        public static final String GW_USER_DEL = "gw_user_del";
        /****网关用户退出****/
        public static final String GW_USER_QUIT = "gw_user_quit";
        /**获取邮箱**/
        public static final String GET_EMAIL = "get_email";
        /**邮箱设置**/
        public static final String SET_MAIL = "set_email";
        /****用户注册****/
        public static final String USER_REG = "user_reg";
        /****用户登录****/
        public static final String USER_LOGIN = "user_login";
        /****修改密码****/
        public static final String RESET_PWD = "reset_pwd";

        /**
         * Name value with no doc comment; it sits outside every grouping comment, and nothing in
         * this file assigns it a MsgClass.
         */
        public static final String VOICE_CONTROL ="voice_control";

        /**
         * 智能社区
         */
        /*** 验证码登陆接口****/
        public static final String SZ_TOKEN_LOGIN ="sz_token_login";
        /******重置密码请求****/
        public static final String SMSCODE ="smscode";
        /******检查用户是否注册****/
        public static final String USER_REGCHECK = "user_regcheck";
        /******用户登出****/
        public static final String USER_LOGOUT = "user_logout";
        /****设置网关别名****/
        public static final String GW_ALIAS_SET = "gw_alias_set";

        /****查询对应的网关的版本信息（包括网关版本，APP版本，包括子设备版本）****/
        public static final String CFG_VER_QUERY = "cfg_ver_query";
        /****设置网关SN和MAC****/
        public static final String SN_SET = "sn_set";
        /****网关查询网关APP的数据****/
        public static final String GWAPP_QUERY = "gwapp_query";
        /****刷新token和删除掉线token****/
        public static final String GWAPP_QUERY_TOKEN = "gwapp_query_token";
        /****网关用户绑定****/
        public static final String GWAPP_BIND = "gwapp_bind";
        /****网关用户解绑****/
        public static final String GWAPP_UNBIND = "gwapp_unbind";
        /****网关应用编辑****/
        public static final String GWAPP_EDIT = "gwapp_edit";
        /****添加区域****/
        public static final String ZONE_ADD = "zone_add";
        /****查询区域****/
        public static final String ZONE_QUERY = "zone_query";
        /****修改区域****/
        public static final String ZONE_EDIT = "zone_edit";
        /****删除区域****/
        public static final String ZONE_DEL = "zone_del";
        /****切换区域****/
        public static final String ZONE_SWITCH = "zone_switch";
        /****添加智能设备（智能网关添加到APP）****/
        public static final String DEVICE_ADD = "device_add";
        /****获取区域家居列表****/
        public static final String DEVICE_QUERY = "device_query";
        /****修改设备名称、类型、所属区域****/
        public static final String DEVICE_EDIT = "device_edit";
        /****删除设备****/
        public static final String DEVICE_DEL = "device_del";
        /****查询设备命令****/
        public static final String DEVICE_CMD_QUERY = "device_cmd_query";
        /****查看设备详细数据，如查看空调的当前状态****/
        public static final String DEVICE_STATE_GET = "device_state_get";
        /****查看网关下设备硬件版本信息****/
        public static final String HARD_VER_QUERY = "hard_ver_query";
        /****智能设备控制****/
        public static final String DEVICE_CONTROL = "device_control";
        /****设备信息上报****/
        public static final String DEV_INFO_REPORT = "dev_info_report";
        /****添加设置情景****/
        public static final String SCENE_ADD = "scene_add";
        /****获取设置 情景列表****/
        public static final String SCENE_QUERY = "scene_query";
        /****修改情景名称****/
        public static final String SCENE_EDIT = "scene_edit";
        /****删除情景****/
        public static final String SCENE_DEL = "scene_del";
        /****情景执行****/
        public static final String SCENE_EXE = "scene_exe";
        /****情景中添加设备上报（当情景中添加情景，网关要查询该设备是否在线，保存信息）****/
        public static final String SCENE_DEV_ADD_REPORT = "scene_dev_add_report";
        /****添加设置定时任务****/
        public static final String TIMER_ADD = "timer_add";
        /****获取设置定时任务列表****/
        public static final String TIMER_QUERY = "timer_query";
        /****修改定时任务名****/
        public static final String TIMER_EDIT = "timer_edit";
        /****删除定时任务****/
        public static final String TIMER_DEL = "timer_del";
        /****添加联动****/
        public static final String LINKAGE_ADD = "linkage_add";
        /****网关应用查询联动****/
        public static final String LINKAGE_QUERY = "linkage_query";
        /****修改联动****/
        public static final String LINKAGE_EDIT = "linkage_edit";
        /****删除联动****/
        public static final String LINKAGE_DEL = "linkage_del";
        /****查询掌上社区网关绑定的房间****/
        public static final String JB_APP_RESIDLIST = "jb_app_residlist";
        /****Hub登录的时候和第一次装载时使用，为服务器注册网关信息，关联用户信息与网关信息****/
        public static final String JB_APP_GWBIND = "jb_app_gwbind";
        /****从掌上社区获取token****/
        public static final String JB_APP_GETTOKEN = "jb_app_gettoken";
        /****查询绑定的网关****/
        public static final String JB_APP_GWLIST = "jb_app_gwlist";
        /****查询网关消息列表****/
        public static final String MSG_QUERY = "msg_query";
        /****网关上报消息（token登录，登出，修改密码等信息）****/
        public static final String MSG_REPORT = "msg_report";
        /****要求网关升级****/
        public static final String REQUEST_GW_UPDATE = "request_gw_update";
        /****要求升级****/
        public static final String REQUEST_HUB_UPDATE = "request_hub_update";
        /****电量记录查询****/
        public static final String POWER_RECORD_QUERY = "power_record_query";
        /****APP心跳信息，若超时没有，报超时****/
        public static final String APP_HEARTBEAT = "app_heartbeat";
        /****网关状态信息上报****/
        public static final String GW_HEARTBEAT = "gw_heartbeat";
        /****网关通讯协议波特率设置****/
        public static final String BAUD_SET = "baud_set";
        /****网关通讯协议波特率查询****/
        public static final String BAUD_QUERY = "baud_query";
        /****网关网络设置****/
        public static final String NETWORK_SET = "network_set";
        /****ir设备学习接口（当有子设备（无线开关）按下时，网关接收无线信号会上报，APP主要用来学习设备的每个端口的对应的描述，APP会打开一个弹窗，给出每个端口选择的描述）****/
        public static final String IR_LEARN = "ir_learn";
        /****网关上报设备状态****/
        public static final String DEVICE_REPORT = "device_report";
        /****网关查询用户列表中是否存在当前token对应用户****/
        public static final String IDENTIFY = "identify";
        /****设备状态上报****/
        public static final String DEVICE_STATE_REPORT = "device_state_report";
        /****用户查看门锁状态信息****/
        public static final String DL_ID_QUERY = "DL_id_query";
        /****门锁ID修改****/
        public static final String DL_ID_EDIT = "DL_id_edit";
        /****门锁ID添加****/
        public static final String DL_ID_ADD = "DL_id_add";
        /****门锁ID删除****/
        public static final String DL_ID_DEL = "DL_id_del";
        /****强制用户下线****/
        public static final String FORCE_LOGOUT = "force_logout";
        /****未注册门锁哦上传****/
        public static final String UNDEF_DL_ID = "undef_DL_id";
        /****门锁打开申请****/
        public static final String DOORLOCK_REQUEST_OPEN = "doorlock_request_open";
        /****网关获取和服务器的时间差（秒）****/
        public static final String TIME_SYNC = "time_sync";
        /****智能网关获取恒温器工作模式****/
        public static final String THERMOSTAT_WORK_MODEL_GET = "workmode_get";
        /****智能网关配置恒温器工作模式****/
        public static final String THERMOSTAT_WORK_MODEL_CONFIG = "workmode_config";
        /****智能网关获取消息未读消息ID****/
        public static final String MSG_UNREAD_NUM_GET = "unread_num_get";
        /****网关设置消息已读****/
        public static final String MSG_READ_MSGID_SET = "read_msgid_set";
        /****网关请求APP添加区域的时候，上报网关里已经存在的房间id****/
        public static final String ROOM_QUERY = "room_query";
        /****网关添加楼宇****/
        public static final String ROOM_ADD = "room_add";
        /****删除某个楼宇****/
        public static final String ROOM_DEL = "room_del";
        /****修改某个楼宇名称****/
        public static final String ROOM_EDIT = "room_edit";
        /**返回应用净水器工作模式**/
        public static final String WORK_MODE_GET ="workmode_get";
        /**应用配置净水器工作模式**/
        public static final String WORK_MODE_CONFIG ="workmode_config";
        /**设置语言**/
        public static final String SET_LAUGUAGE = "set_language";
        /**
         * First of seven consecutive name values sharing one prefix with the undocumented MsgClass
         * value before JB_MGMT; each is matched only by its exact lower-case text.
         */
        public static final String HISENSE_GETWIFIIDS = "hisense_getwifiids";
        /**
         * Name value whose counterpart in the next line differs only in the verb, add versus
         * delete.
         */
        public static final String HISENSE_ADDBINDUSER = "hisense_addbinduser";
        /**
         * Counterpart of the add name just above.
         */
        public static final String HISENSE_DELETEBINDUSER = "hisense_deletebinduser";
        public static final String HISENSE_GETDEVICESTATUS = "hisense_getdevicestatus";
        public static final String HISENSE_UPLOADREMOTECMD = "hisense_uploadremotecmd";
        public static final String HISENSE_SETALIAS = "hisense_setalias";
        public static final String HISENSE_GETWIFISTATUS = "hisense_getwifistatus";

        /**
         * Name value with no doc comment and no MsgClass value sharing its prefix; like every
         * MsgName entry it is only a string and carries no class by itself.
         */
        public static final String ZB_NET_OPEN ="zb_net_open";

        //推送消息相关
        public static final String MSGPUSH_SETCONFIG ="msgpush_setconfig";
        /**
         * Get counterpart of msgpush_setconfig just above; the three push names share the msgpush_
         * prefix.
         */
        public static final String MSGPUSH_GETCONFIG ="msgpush_getconfig";
        /**
         * Third push name; unlike the two above it has no set counterpart, and no MsgClass value
         * starts with msgpush.
         */
        public static final String MSGPUSH_GETSMSBALANCE ="msgpush_getsmsbalance";

        /** 推送权限获取和设置 **/
        public static final String USER_PERMISSION_SET ="user_permission_set";
        /**
         * Get counterpart of user_permission_set. The doc comment above attaches only to the set
         * constant, because a Javadoc belongs to the next declaration.
         */
        public static final String USER_PERMISSION_GET ="user_permission_get";


    }

}
