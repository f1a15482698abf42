/*
 * Row entity for the xUtils table tb_timer_model_content, describing one action inside a timer:
 * the target device or scene, a delay, the device status and the owning modelID. Fields annotated
 * with @Column are mapped to table columns; isSwitch, onOrOff and keyName carry no annotation and
 * live only on the object in memory. Accessors read and write fields directly, with no checks.
 */
package com.peldelia.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_timer_model_content")
public class TimerModelContent implements Serializable{

    @Column(name = "modelID")
    private String modelID;

    /**
     * Boxed Boolean, so it can be null; getSwitch passes that through, and unboxing it into a
     * boolean throws NullPointerException.
     */
    private Boolean isSwitch;

    private Boolean onOrOff;

    private String keyName;

    @Column(name = "device_status")
    private String device_status;

    /**
     * pk is the table's primary key and is distinct from the id column below, so id alone does not
     * identify a row.
     */
    @Column(isId = true, name = "pk")
    private int pk;

    @Column(name = "id")
    private int id;

    @Column(name = "type")
    private int type;

    @Column(name = "device_id")
    private int device_id;

    @Column(name = "scene_id")
    private int scene_id;

    @Column(name = "delay")
    private int delay;

    public Boolean getSwitch() {
        return isSwitch;
    }

    public void setSwitch(Boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public Boolean getOnOrOff() {
        return onOrOff;
    }

    public void setOnOrOff(Boolean onOrOff) {
        this.onOrOff = onOrOff;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getScene_id() {
        return scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getDevice_status() {
        return device_status;
    }

    public void setDevice_status(String device_status) {
        this.device_status = device_status;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }
}
