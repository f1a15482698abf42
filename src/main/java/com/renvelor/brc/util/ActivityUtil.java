/*
 * Opens the peephole camera list screen and logs in to the ICVSS camera service for the current
 * house. loginCateye maps the current house id to a brc house id. It logs in only when that id
 * differs from cateyeLoginKey or when the ICVSS instance reports that it is not logged in.
 * loginFlag and cateyeLoginKey are static, so every ActivityUtil instance shares them.
 */
package com.renvelor.brc.util;

import android.app.Activity;
import android.content.Intent;

import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.eques.icvss.api.ICVSSUserInstance;
import com.renvelor.brc.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.peldelia.activity.eques.EquesPeepHoleListActivity;
import com.belsalin.iot.iot_library.util.IotICVSSUserModule;
import com.peldelia.utils.eques.MyICVSSListener;

public class ActivityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void startCateyeActivity(Activity mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 7048, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // A null activity is ignored silently.
        if (mContext != null) {
            mContext.startActivity(new Intent(mContext, EquesPeepHoleListActivity.class));
        }
    }


    // 0表示未登录

    public static int loginFlag = 0;

    public static String cateyeLoginKey = "";

    public void loginCateye() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7049, new Class[0], void.class).isSupported) {
            return;
        }
        // This is set to 1 before any check, so it stays 1 even when no login is attempted because
        // brcHouseId is null.
        loginFlag = 1;
        //登录逻辑
        String currentHouseId = RequestDatas.getCurrentHouseId();
        String brcHouseId = HomeLinkSDKInit.getCurrentBrcHouseId(currentHouseId);
        ICVSSUserInstance icvss = IotICVSSUserModule.getInstance(MyICVSSListener.getInstance()).getIcvss();
        // Skips the login only when the id is null, or when it equals cateyeLoginKey and ICVSS
        // already reports being logged in. For example, the same id with equesIsLogin() returning
        // false still logs in again.
        if (brcHouseId != null && (!brcHouseId.equals(cateyeLoginKey) || !icvss.equesIsLogin())) {
            L.i("login cateye brchouseid==" + brcHouseId);
            icvss.equesLogin(AppContext.getInstance(), "thirdparty.ecamzone.cc:8443", brcHouseId, "YOUR_EQUES_APP_KEY");
        }
    }



}
