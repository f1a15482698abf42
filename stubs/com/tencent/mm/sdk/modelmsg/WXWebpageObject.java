// Stand-in for the old WeChat SDK web page object (com.tencent.mm.sdk.modelmsg.WXWebpageObject), not served;
// it is the served WeChat OpenSDK's web page object.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject extends com.tencent.mm.opensdk.modelmsg.WXWebpageObject {
}
