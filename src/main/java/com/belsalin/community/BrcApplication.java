/*
 * Keeps process-wide user state in static fields and a per-instance map for passing objects
 * between screens. Construction creates the map, loads the user profile from the keys stored
 * through SpUtil via setUserInfo, and initialises the image loader. setUserInfo can be called
 * again later to refresh userInfo from the same keys.
 */
package com.belsalin.community;

import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.belsalin.community.model.UserInfo;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.SpUtil;

import java.util.Map;

/**
 * 全局数据缓存
 */

public class BrcApplication
{
    public static UserInfo userInfo = new UserInfo();

    public static boolean isSendEasyPhoto = true;

    public static AVIMClient imClient;

    public static String currentUserId = null;

    // 页面传递参数
    private Map<String, Object> intentMap;

    public BrcApplication(AppContext context)
    {
        this.intentMap = Utils.emptyHashMap();
        setUserInfo(context);

        // 初始化图片加载工具
        PhotoLoadUtil.initImageLoader(context);

    }

    public static void setUserInfo(AppContext context)
    {
        SpUtil spUtil = new SpUtil(context);

        String phone = spUtil.getStringValue("loginPhone");
        String contactId = spUtil.getStringValue("contactId");
        BrcLog.e("BrcApplication.contactId", "AppConfig.contactId:" + contactId);
        String nichen = spUtil.getStringValue("nichen");
        String projectName = spUtil.getStringValue("projectName");
        String sHeadImg = spUtil.getStringValue("sHeadImg");
        if (userInfo == null)
            userInfo = new UserInfo();
        // Project and region are set to the fixed value 1024 whatever was stored.
        userInfo.setProject(1024);
        userInfo.setRegion(1024);
        userInfo.setTelephone(phone);
        // An empty stored contactId leaves any earlier uid in place.
        if (!contactId.equals(""))
        {
            userInfo.setUid(contactId);
        }
        // With no stored nickname, a masked phone number becomes the name: "12345678901" turns
        // into "123****8901", keeping the first three characters and everything from index 7.
        // Otherwise the nickname is used as it is, even when both values are empty.
        if (TextUtils.isEmpty(nichen) && !TextUtils.isEmpty(phone))
        {
            String nick = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            userInfo.setUname(nick);
        }
        else
        {
            userInfo.setUname(nichen);
        }
        userInfo.setProjectname(projectName);
        userInfo.setHeadPic(sHeadImg);
    }

    public Map<String, Object> getIntentMap()
    {
        return intentMap;
    }

    public void setIntentMap(Map<String, Object> intentMap)
    {
        this.intentMap = intentMap;
    }

    public Object getIntentObject(String key)
    {
        return intentMap.get(key);
    }

    public void setIntentObject(String key, Object value)
    {
        intentMap.put(key, value);
    }

    public void clearIntentMap()
    {
        intentMap.clear();
    }

    /**
     * Returns true exactly when the cached user name is null or empty, the state setUserInfo
     * leaves when neither a nickname nor a phone was stored.
     */
    public static boolean isLoginBrcServer()
    {
        if (TextUtils.isEmpty(userInfo.getUname()))
        {
            return true;
        }
        return false;
    }
}
