/*
 * Wraps a list of invitations so the whole set can be shown through one list provider and passed
 * around as a single Serializable object.
 */
package com.galsatix.jiabaoproject.bean;

import com.galsatix.jiabaoproject.Common.IItemBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GuestInviteInfoHttp implements IItemBean ,Serializable{


    private String visitorId;//第一次取服务器反馈的ID ，搜寻历史，结果为0时无数据

    ArrayList<GuestInfo> guestInfoList;//邀请列表

    public GuestInviteInfoHttp() {
    }

    public ArrayList<GuestInfo> getGuestInfoList() {
        return guestInfoList;
    }

    /**
     * Stores the caller's list itself, so later changes made to that list show through the getter.
     */
    public void setGuestInfoList(ArrayList<GuestInfo> guestInfoList) {
        this.guestInfoList = guestInfoList;
    }

    @Override
    public String getViewProviderClass(int which) {

        return "GuestHistoryListViewProvider";

    }

}
