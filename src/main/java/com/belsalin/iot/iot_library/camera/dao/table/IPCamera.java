/*
 * Maps one camera record to the tb_ip_camera table through xUtils column annotations. Each record
 * holds the owning login user, display name, UID, device credentials, a status code, the SN and an
 * optional snapshot blob. Instances come from one of three field-filling constructors or the empty
 * one, and are then read and changed through plain accessors. Identity for equals and hashCode
 * rests on the login user name, UID and SN together, so the same device saved under two login
 * users gives two unequal objects. The WLAN flag lives only in memory.
 */
package com.belsalin.iot.iot_library.camera.dao.table;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_ip_camera")
public class IPCamera implements Serializable {
    private static final long serialVersionUID = 2619899159462112742L;
    /**
     * The database fills this key on insert because of autoGen; it plays no part in equals.
     */
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "loginUserName",property = "NOT NULL")
    private String loginUserName;//登录的用户名
    @Column(name = "name")
    private String name;
    @Column(name = "uid",property = "NOT NULL")
    private String UID;
    @Column(name = "userName")
    private String userName;
    @Column(name = "pwd")
    private String userPwd;
    @Column(name = "status")
    private int status;
    @Column(name = "sn",property = "NOT NULL")
    private String sn;//SN串
    @Column(name = "snapshot")
    private byte[] snapshot = null;
    private boolean isWLANCon;

    public IPCamera() {

    }

    /**
     * Leaves loginUserName and sn null; the six-argument form adds sn, and the seven-argument form
     * adds both, with status placed before sn in that one.
     */
    public IPCamera(String name, String UID, String userName,
                    String userPasswd, int status) {
        this.name = name;
        this.UID = UID;
        this.userName = userName;
        this.userPwd = userPasswd;
        this.status = status;
    }

    public IPCamera(String name, String UID, String userName,
                    String userPasswd, String sn, int status) {
        this.name = name;
        this.sn = sn;
        this.UID = UID;
        this.userName = userName;
        this.userPwd = userPasswd;
        this.status = status;
    }

    public IPCamera(String loginUserName, String name, String UID, String userName,
                    String userPasswd, int status, String sn) {
        this.loginUserName = loginUserName;
        this.name = name;
        this.UID = UID;
        this.userName = userName;
        this.userPwd = userPasswd;
        this.status = status;
        this.sn = sn;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public boolean isWLANCon() {
        return isWLANCon;
    }

    public void setWLANCon(boolean WLANCon) {
        isWLANCon = WLANCon;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String uID) {
        UID = uID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte[] getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(byte[] snapshot) {
        this.snapshot = snapshot;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    /**
     * Equal only when the login user names match exactly and this one is non-empty, the UIDs match
     * ignoring case, and the SNs match ignoring case with this SN non-empty. For example, users
     * "u1"/"u1", UID "ab12"/"AB12" and SN "x9"/"X9" compare equal, while an empty loginUserName
     * makes every comparison except with the same object false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IPCamera iCamera = (IPCamera) o;

        if (!TextUtils.isEmpty(loginUserName)) {
            if (!loginUserName.equals(iCamera.loginUserName)) return false;
        } else {
            return false;
        }
        // Reached only after the login names matched; an empty or null SN here falls through to
        // false.
        if (UID.equalsIgnoreCase(iCamera.UID)) {
            if (!TextUtils.isEmpty(sn)) {
                return sn.equalsIgnoreCase(iCamera.sn);
            }
        }
        return false;
    }

    /**
     * Combines the same three fields that equals compares; a null field counts as 0.
     */
    @Override
    public int hashCode() {
        int result = loginUserName != null ? loginUserName.hashCode() : 0;
        result = 31 * result + (UID != null ? UID.hashCode() : 0);
        result = 31 * result + (sn != null ? sn.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IPCamera{" +
                "_id=" + _id +
                ", loginUserName='" + loginUserName + '\'' +
                ", name='" + name + '\'' +
                ", UID='" + UID + '\'' +
                ", userName='" + userName + '\'' +
                ", userPwd='" + userPwd + '\'' +
                ", status=" + status +
                ", sn='" + sn + '\'' +
                ", snapshot=" + Arrays.toString(snapshot) +
                ", isWLANCon=" + isWLANCon +
                '}';
    }
}
