/*
 * Checks that SafeCheck.check reads the host's login phone and token, sends jb_app_gettoken to the
 * server named by the system properties, and stores the returned token and contactId in the
 * userInfo preferences and in Config.
 */
package com.peldelia.network;

import static org.junit.Assert.*;

import com.peldelia.bean.Config;
import com.peldelia.serviceImpl.JBService;
import com.peldelia.utils.SharedPreferenceHelper;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.util.SpUtil;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's SafeCheck signs in to the interface server in the background. */
@RunWith(RobolectricTestRunner.class)
public class SafeCheckTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        // close also resets the login state and the cached preferences this test changes.
        server.close();
    }

    @Test
    public void checkConnectsAndStoresTheServerToken() throws Exception {
        server = new LoopbackServer().asRemote();
        // These host values come back in the request as loginName and xingeToken.
        SpUtil sp = new SpUtil(AppContext.getInstance());
        sp.setValue("loginPhone", "13800000000");
        sp.setValue("token", "hostToken");
        // Only jb_app_gettoken gets the token reply; any other request gets the default. The try
        // wraps response because a Function cannot throw its checked exception.
        server.answer = r -> {
            try {
                return "jb_app_gettoken".equals(r.optString("msg_name"))
                        ? LoopbackServer.response(r, "{\"result\":{\"token\":\"T-9\",\"contactId\":\"C-1\"}}") : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        SafeCheck.getInstance().check();
        JSONObject req = server.take("jb_app_gettoken");
        assertEquals("jb_mgmt", req.getString("msg_class"));
        JSONObject param = req.getJSONObject("param");
        assertEquals("13800000000", param.getString("loginName"));
        assertEquals("hostToken", param.getString("xingeToken"));
        assertEquals("312", param.getString("appId"));
        SharedPreferenceHelper user = SharedPreferenceHelper.getInstance(AppContext.getInstance(), "userInfo");
        // The token is stored after the reply arrives on another thread, so the test polls instead
        // of reading once.
        LoopbackServer.await("token stored", () -> "T-9".equals(user.getString("remote_token")));
        assertEquals("C-1", user.getString("contactId"));
        assertEquals("T-9", Config.getInstance().getRemoteToken());
        assertEquals(2, JBService.getLoginServerState());
    }
}
