// Stand-in for com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener of the Aliyun Link SDK (not served here).
package com.aliyun.alink.linksdk.channel.mobile.api;

import com.aliyun.alink.linksdk.channel.core.base.AError;

public interface IMobileRequestListener {

    void onSuccess(String data);

    void onFailure(AError error);
}
