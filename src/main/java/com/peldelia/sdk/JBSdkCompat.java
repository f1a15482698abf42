/*
 * Adapts older SDK calls to JBService and GwService requests. Each method makes a
 * ResponseListenerAdapter, which gets a new message id when built, and sends a request with that
 * id. All methods except roomList also register the adapter with ResponseHelper first, and the
 * GwService calls get only the id, not the adapter. When a reply arrives, the adapter reads its
 * "status" field, turns the whole JSON into the caller's CallBack type argument and passes it to
 * onResponse, or calls onFailed with the status; a timeout gives code 701.
 */
package com.peldelia.sdk;

import android.util.Log;

import com.peldelia.bean.JBRoomResponse;
import com.peldelia.network.ResponseHelper;
import com.peldelia.network.ResponseListener;
import com.peldelia.sdk.bean.response.BindGatewayResponse;
import com.peldelia.sdk.bean.response.ListGatewayResponse;
import com.peldelia.sdk.bean.response.LoginGatewayResponse;
import com.peldelia.sdk.bean.response.LoginServerResponse;
import com.peldelia.sdk.bean.response.QuiteGatewayResponse;
import com.peldelia.sdk.bean.response.UnbindGatewayResponse;
import com.peldelia.serviceImpl.GwService;
import com.peldelia.serviceImpl.JBService;
import com.peldelia.utils.JsonUtil;
import com.peldelia.utils.MsgTool;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老sdk适配api
 */

public class JBSdkCompat {

    //++++++++++++++++++++++++++++++++以下为接口+++++++++++++++++++++++++++++++++++++++++++++

    /**
     * 获取token
     */
    public void getToken(String appKey, String appSecret, String userName, CallBack<LoginServerResponse> callBack) {
        JBService jbService = new JBService();
        // The adapter is registered before the request is issued, so it is in place by the time
        // the request goes out.
        ResponseListenerAdapter<LoginServerResponse> adapter = new ResponseListenerAdapter(callBack);
        ResponseHelper.addListener(adapter);
        jbService.jb_app_gettoken(adapter.getMsgId(), appKey, appSecret, userName, "312", adapter);
    }

    /**
     * 拉取网关列表
     */
    public void listGateway(String userId, String token, CallBack<ListGatewayResponse> callBack) {
        ResponseListenerAdapter<ListGatewayResponse> adapter = new ResponseListenerAdapter(callBack);
        ResponseHelper.addListener(adapter);
        JBService jbService = new JBService();
        jbService.jb_gw_list(adapter.getMsgId(), userId, token, adapter);
    }

    /**
     * 登录网关
     */
    public void loginGateway(String gatewayId, String gatewayPassword, String userId, CallBack<LoginGatewayResponse> callBack) {
        // A JSONException from the GwService command is only printed; this method then calls
        // neither callback method.
        try {
            ResponseListenerAdapter<LoginGatewayResponse> adapter = new ResponseListenerAdapter(callBack);
            ResponseHelper.addListener(adapter);
            GwService gwService = new GwService();
            gwService.cmd_gateway_login(adapter.getMsgId(), gatewayId, userId, gatewayPassword, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出网关
     */
    public void quitGateWay(String gatewayId, String userCode, String token, CallBack<QuiteGatewayResponse> callBack) {
        try {
            ResponseListenerAdapter<QuiteGatewayResponse> adapter = new ResponseListenerAdapter(callBack);
            ResponseHelper.addListener(adapter);
            GwService gwService = new GwService();
            gwService.cmd_remote_gw_user_quit(adapter.getMsgId(), gatewayId, userCode, token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定网关下的房间列表
     * */
    public void roomList(String userId, String token, String devId, CallBack<JBRoomResponse> callBack){
        ResponseListenerAdapter<JBRoomResponse> adapter = new ResponseListenerAdapter(callBack);
        JBService jbService = new JBService();
        jbService.jb_app_residlist(adapter.getMsgId(),userId,token,devId,adapter);
    }

    /**
     * 绑定网关
     * */
    public void bindGateWay(String gatewayId,String userId,JBRoomResponse.JBRoom room,String token,CallBack<BindGatewayResponse> callBack){
        ResponseListenerAdapter<BindGatewayResponse> adapter = new ResponseListenerAdapter(callBack);
        ResponseHelper.addListener(adapter);
        JBService jbService = new JBService();
        // room must be non-null; its getters supply the project and res fields of the bind
        // request.
        jbService.jbgwapp_bind(adapter.getMsgId(),gatewayId,userId,room.getProj_id(),room.getProj_name(),room.getRes_id(),
                room.getRes_name(),token,adapter);
    }

    /**
     * 网关解绑
     * */
    public void unbindGateWay(String gatewayId,String userId,String token,CallBack<UnbindGatewayResponse> callBack){
        try {
            ResponseListenerAdapter<UnbindGatewayResponse> adapter = new ResponseListenerAdapter(callBack);
            ResponseHelper.addListener(adapter);
            GwService gwService = new GwService();
            gwService.cmd_remote_unbind_gw(adapter.getMsgId(),gatewayId,userId,token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridges ResponseListener to CallBack; as an inner class each instance also holds the
     * enclosing JBSdkCompat.
     */
    class ResponseListenerAdapter<T> extends ResponseListener {

        private CallBack<T> callBack;

        ResponseListenerAdapter(CallBack<T> callBack) {
            super(MsgTool.buildMsgId());
            this.callBack = callBack;
        }

        @Override
        public void timeout() {
            // Timeouts use the fixed code 701 and the text "time out", apart from server status
            // values.
            callBack.onFailed(701, "time out");
        }

        @Override
        public void onResponse(JSONObject response) {
            Log.e("0-0-0-",response.toString());
            // The base class handling runs before the callback is invoked.
            super.onResponse(response);
            // If "status" is missing or not an int, the value stays -1, so the reply goes to
            // onFailed(-1, "").
            int status = -1;
            try {
                status = response.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (status == 0) {
                // The whole reply, status included, is parsed into T. If T cannot be resolved as a
                // Class, for example a CallBack made with a type variable, onResponse receives
                // null instead.
                Class<T> classType = getType(callBack);
                if (classType != null) {
                    T result = JsonUtil.toObject(response.toString(), classType);
                    callBack.onResponse(result);
                } else {
                    callBack.onResponse(null);
                }
            } else {
                // Any non-zero status becomes the error code, and the message is always empty.
                callBack.onFailed(status, "");
            }
        }

        /**
         * Walks up from the callback's runtime class. For new CallBack<LoginServerResponse>(){}
         * the generic superclass is CallBack<LoginServerResponse>, so ts[0] is
         * LoginServerResponse.class. First arguments that are not plain classes are skipped, and
         * the search goes on upward until Object, which yields null. Only superclasses are
         * checked, not interfaces.
         */
        private Class<T> getType(CallBack<T> callBackListener) {
            Class<T> tType = null;
            Class clazz = callBackListener.getClass();
            while (clazz != Object.class) {
                Type type = clazz.getGenericSuperclass();
                if (type instanceof ParameterizedType) {// 判断获取的类型是否是参数类型
                    Type[] ts = ((ParameterizedType) type).getActualTypeArguments();// 获取参数的类型
                    if (ts != null && ts.length >= 1) {
                        if (ts[0] instanceof Class) {// 判断获取的参数是否是Class类型
                            tType = (Class<T>) ts[0];
                            break;
                        }
                    }
                }
                clazz = clazz.getSuperclass();
            }
            return tType;
        }
    }
}
