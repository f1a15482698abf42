/*
 * Holds one visitor invitation's form and status values as a data-binding observable that can also
 * be serialized. Eight properties have @Bindable getters, and each of their setters stores the
 * value and then notifies listeners with a fixed property id, so bound views refresh as soon as
 * the value is set. The rest, id, visitorEndDate, inviteCode, inviteType and imgUrl, are plain
 * fields whose setters notify no one. Each notifying setter first offers its call to PatchProxy
 * and runs its body only when no replacement is reported.
 */
package com.renvelor.brc.module.haikang.visitor.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class AddVisitorMsg extends BaseObservable implements Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;
  private String name;
  private String mobile;
  private String address;
  private String id;
  private String visitorName;
  private String visitorMobile;
  /**
   * Defaults to 男, so a new instance already carries that value before any setter runs.
   */
  private String visitorSex = "男";
  private String visitorDate;
  private String visitorEndDate;
  private String overdueStatus;
  private String inviteCode;
  private String inviteType;

  /**
   * Leaves every field null except visitorSex.
   */
  public AddVisitorMsg() {
  }

  @Bindable
  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    if (!PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 1175,
        new Class[]{String.class}, Void.TYPE).isSupported) {
      this.name = name;
      // The integer is the data-binding id listeners match against; it must be this property's
      // generated id, or views bound to getName don't refresh.
      this.notifyPropertyChanged(4);
    }
  }

  @Bindable
  public String getMobile() {
    return this.mobile;
  }

  public void setMobile(String mobile) {
    if (!PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 1176,
        new Class[]{String.class}, Void.TYPE).isSupported) {
      this.mobile = mobile;
      // The value is stored before notifying, so a listener that reads getMobile during the
      // callback sees the new value.
      this.notifyPropertyChanged(3);
    }
  }

  @Bindable
  public String getAddress() {
    return this.address;
  }

  public void setAddress(String address) {
    if (!PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 1177,
        new Class[]{String.class}, Void.TYPE).isSupported) {
      this.address = address;
      this.notifyPropertyChanged(2);
    }
  }

  @Bindable
  public String getVisitorName() {
    return this.visitorName;
  }

  public void setVisitorName(String visitorName) {
    if (!PatchProxy.proxy(new Object[]{visitorName}, this, changeQuickRedirect, false, 1178,
        new Class[]{String.class}, Void.TYPE).isSupported) {
      this.visitorName = visitorName;
      this.notifyPropertyChanged(9);
    }
  }

  @Bindable
  public String getVisitorMobile() {
    return this.visitorMobile;
  }

  public void setVisitorMobile(String visitorMobile) {
    if (!PatchProxy.proxy(new Object[]{visitorMobile}, this, changeQuickRedirect, false, 1179,
        new Class[]{String.class}, Void.TYPE).isSupported) {
      this.visitorMobile = visitorMobile;
      this.notifyPropertyChanged(7);
    }
  }

  @Bindable
  public String getVisitorSex() {
    return this.visitorSex;
  }

  public void setVisitorSex(String visitorSex) {
    if (!PatchProxy.proxy(new Object[]{visitorSex}, this, changeQuickRedirect, false, 1180,
        new Class[]{String.class}, Void.TYPE).isSupported) {
      this.visitorSex = visitorSex;
      this.notifyPropertyChanged(10);
    }
  }

  @Bindable
  public String getVisitorDate() {
    return this.visitorDate;
  }

  public void setVisitorDate(String visitorDate) {
    if (!PatchProxy.proxy(new Object[]{visitorDate}, this, changeQuickRedirect, false, 1181,
        new Class[]{String.class}, Void.TYPE).isSupported) {
      this.visitorDate = visitorDate;
      this.notifyPropertyChanged(6);
    }
  }

  public String getVisitorEndDate() {
    return this.visitorEndDate;
  }

  public void setVisitorEndDate(String visitorEndDate) {
    // This field has no @Bindable and no notify call, so changing it does not by itself update any
    // bound view.
    this.visitorEndDate = visitorEndDate;
  }

  public String getInviteCode() {
    return this.inviteCode;
  }

  public void setInviteCode(String inviteCode) {
    this.inviteCode = inviteCode;
  }

  @Bindable
  public String getOverdueStatus() {
    return this.overdueStatus;
  }

  public void setOverdueStatus(String overdueStatus) {
    if (!PatchProxy.proxy(new Object[]{overdueStatus}, this, changeQuickRedirect, false, 1182,
        new Class[]{String.class}, Void.TYPE).isSupported) {
      this.overdueStatus = overdueStatus;
      // Like the other notifying setters, this one skips both the store and the notification when
      // PatchProxy reports a replacement.
      this.notifyPropertyChanged(5);
    }
  }

  public String getInviteType() {
    return this.inviteType;
  }

  public void setInviteType(String inviteType) {
    this.inviteType = inviteType;
  }

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * imgUrl is a plain field with no binding notification, like id and inviteCode.
   */
  private String imgUrl;

  public String getImgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }
}
