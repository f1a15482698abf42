/*
 * Holds one device's identity and key values for an AlibabaP2P configuration run. It turns them
 * into a DeviceInfo, a request parameter builder or a JSON-style string for logs.
 */
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.config.model.DCType;

public class AlinkDeviceParams extends DCConfigParams {
    public String productKey = null;
    public String deviceName = null;
    public String productId = null;
    public String deviceId = null;
    public String regProductKey = null;
    public String regDeviceName = null;
    public String productEncryptKey = null;
    public String securityRandom = null;
    public String linkType = null;
    public String extraInfo = null;

    public AlinkDeviceParams() {
        super();
        // The type is set here. toParamMap sends this type's name as linkType, not the linkType
        // field.
        dcType = DCType.AlibabaP2P;
    }

    /**
     * Copies only the identity and key fields, so linkType and extraInfo are not carried into the
     * DeviceInfo.
     */
    public DeviceInfo toDeviceInfo() {
        DeviceInfo device = new DeviceInfo();
        device.deviceName = deviceName;
        device.productKey = productKey;
        device.productId = productId;
        device.id = deviceId;
        device.regProductKey = regProductKey;
        device.regDeviceName = regDeviceName;
        device.productEncryptKey = productEncryptKey;
        device.securityRandom = securityRandom;

        return device;
    }

    public ParamsBuilder<String, String> toParamMap(boolean containSsid, boolean containLinktype) {
        ParamsBuilder<String, String> builder = new ParamsBuilder<String, String>(2);

        // productKey and deviceName go in on every call. ssid comes from the inherited field and
        // only when containSsid is true.
        builder.add("productKey", productKey).add("deviceName", deviceName);

        if (containSsid) {
            builder.add("ssid", ssid);
        }

        // The registration pair is added through addUnchecked, unlike the other entries, which use
        // add.
        builder.addUnchecked("regProductKey", regProductKey).addUnchecked("regDeviceName", regDeviceName);

        if (containLinktype) {
            // Because this is dcType's name, it follows whatever dcType currently holds.
            builder.add("linkType", dcType.getName());
        }
        return builder;
    }

    @Override
    public String toString() {
        // Values are inserted unescaped, and null prints as null. productEncryptKey appears only
        // as its length, 0 when null.
        return "{\"productKey\":\"" + productKey + "\",\"deviceName\":\"" + deviceName
                + "\",\"productId\":\""+ productId + "\",\"deviceId\":\""+ deviceId
                + "\",\"regProductKey\":\"" + regProductKey + "\",\"regDeviceName\":\""+ regDeviceName
                + "\",\"dcType\":\"" + dcType + "\",\"linkType\":\""+ linkType
                + "\",\"productEncryptKeyLen\":\"" + (productEncryptKey == null ? 0 : productEncryptKey.length())
                + "\",\"securityRandom\":\"" + securityRandom + "\"}";
    }

}
