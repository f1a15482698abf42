/*
 * Maps one device command to the tb_device_cmd table, keyed by pk, with its name, content, back
 * and query strings, delay, flags, device id and order index. Integer wrappers let those numeric
 * columns hold null. The cmd string has no @Column, so it lives only in memory.
 */
package com.belsalin.iot.iot_library.camera.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_device_cmd")
public class DeviceModelCMDList implements Serializable {

    /**
     * Each Integer here reads null until set, unlike the int pk, which defaults to 0, so unboxing
     * them needs a null check.
     */
    @Column(name = "isstudy")
    private Integer isstudy;//是否可学习
    @Column(name = "control")
    private String control;//命令内容
    @Column(name = "delay")
    private Integer delay;//发送的延迟时间
    @Column(name = "back")
    private String back;
    @Column(name = "query")
    private String query;
    @Column(name = "deviceId")
    private Integer deviceId;//设备id
    @Column(name = "cmdIndex")
    private Integer cmdIndex;//命令的自定义顺序
    /**
     * The field is spelled Name but maps to the column name, and its accessors are getName and
     * setName.
     */
    @Column(name = "name")
    private String Name;//命令名
    private String cmd;
    /**
     * isId without autoGen, so the caller supplies pk before saving.
     */
    @Column(isId = true, name = "pk")
    private int pk;//数据库主键

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Integer getCmdIndex() {
        return cmdIndex;
    }

    public void setCmdIndex(Integer cmdIndex) {
        this.cmdIndex = cmdIndex;
    }

    public Integer getIsstudy() {
        return isstudy;
    }

    public void setIsstudy(Integer isstudy) {
        this.isstudy = isstudy;
    }

    public Integer getDelay() {
        return delay;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }
}
