/*
 * Describes one visitor invitation record that, through LitePal's DataSupport, can be stored as a
 * local database row; it is also Serializable, so it can be passed between screens as a whole.
 */
package com.galsatix.jiabaoproject.bean;

import com.galsatix.jiabaoproject.Common.IItemBean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class GuestInfoHttp extends DataSupport implements IItemBean ,Serializable {


    private String equipRandomKey;//二维码密钥
    private String qrCodeContent;//二维码内容
    private String createTime;//{服务器返回}创建时间，格式（yyyy-MM-dd hh:mm:ss）
    private String timeDesc;//{服务器返回}有效时间
    private int status;//状态有效
    private int visitorType;//访客类型，0短期访客，1长期访客
    private String cardNo;//卡号
    private String visitorName;//访客姓名：
    private String visitorTel;//手机号
    private String content ;//内容
    private String visitorContent;//显示内容
    private String visitorId ; //ID  历史邀请重要操作ID

    public GuestInfoHttp() {
    }

    /**
     * Picks the list row provider by name: a which of 2 selects the history list provider, and any
     * other value, including 0 or a negative number, selects the detail provider.
     */
    @Override
    public String getViewProviderClass(int which) {

        if (which == 2)

            return "GuestListViewProvider";//历史邀请列表Provider

        else

            return "GuestDetailInfoListViewProvider";
    }

}
