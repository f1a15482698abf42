package com.icbc.paysdk;

import android.app.Activity;

import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.ThirdPayReq;

/**
 * Static entry points that copy the merchant's signed order fields, unchanged, into a request
 * object and pass it to the matching channel API.
 */
public class ICBCPayUtils {
    /**
     * 工行APP支付
     * @param interfaceName
     * @param interfaceVersion
     * @param tranData
     * @param merSignMsg
     * @param merCert
     * @param mActivity
     */
    public static void payICBC(String interfaceName, String interfaceVersion, String tranData,String merSignMsg,
                               String merCert, Activity mActivity){
        // The ICBC app path uses PayReq and sets no client type, unlike the two third-party paths
        // below.
        PayReq req = new PayReq();
        req.setInterfaceName(interfaceName);
        req.setInterfaceVersion(interfaceVersion);
        req.setTranData(tranData);
        req.setMerSignMsg(merSignMsg);
        req.setMerCert(merCert);
        ICBCAPI.getInstance().sendReq(mActivity, req);
    }

    /**
     * 微信
     * @param interfaceName
     * @param interfaceVersion
     * @param tranData
     * @param merSignMsg
     * @param merCert
     * @param WX_APPID
     * @param mActivity
     */
    public static void payICBCWX(String interfaceName, String interfaceVersion, String tranData, String merSignMsg,
                                 String merCert, String WX_APPID,Activity mActivity){
        // 初始化微信支付 注册APPID
        WXPayAPI.init(mActivity.getApplicationContext(), WX_APPID);
        // WXPayAPI.init runs before getInstance() is called, so the registered app id is in place
        // when the request is sent.
        ThirdPayReq req = new ThirdPayReq();
        req.setInterfaceName(interfaceName);
        req.setInterfaceVersion(interfaceVersion);
        req.setTranData(tranData);
        req.setMerSignMsg(merSignMsg);
        req.setMerCert(merCert);
        // The client type differs per channel: this path sets "23" and the Alipay path sets "24".
        req.setClientType("23");
        WXPayAPI.getInstance().doWXPay(mActivity, req);
    }

    /**
     * 支付宝
     * @param interfaceName
     * @param interfaceVersion
     * @param tranData
     * @param merSignMsg
     * @param merCert
     * @param mActivity
     */
    public static void payICBCAli(String interfaceName, String interfaceVersion, String tranData,String merSignMsg,
                              String merCert, Activity mActivity){
        ThirdPayReq req = new ThirdPayReq();
        req.setInterfaceName(interfaceName);
        req.setInterfaceVersion(interfaceVersion);
        req.setTranData(tranData);
        req.setMerSignMsg(merSignMsg);
        req.setMerCert(merCert);
        req.setClientType("24");
        AliPayAPI.getInstance().doAliPay(mActivity, req);
    }
}
