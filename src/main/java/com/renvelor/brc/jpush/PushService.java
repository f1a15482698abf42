package com.renvelor.brc.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义后台push服务
 */
public class PushService extends JCommonService {
}
