/*
 * Maps one entry of a scene to the tb_scene_model_content table, keyed by pk: the scene and device
 * it points at, a model id, a type code, a delay and a device status string. The key name, on/off
 * and switch values have no @Column and exist only in memory beside the stored row.
 */
package com.belsalin.iot.iot_library.camera.dao.table;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_scene_model_content")
public class SceneModelContent implements Serializable {
    /**
     * isId without autoGen, so the caller must assign pk before saving.
     */
    @Column(name = "pk", isId = true)
    private int pk;
    @Column(name = "modelID")
    private String modelID;
    /**
     * device_id, delay and scene_id start at -1 and type at 0, so a row saved without calling
     * their setters stores those values rather than zeros.
     */
    @Column(name = "device_id")
    private int device_id = -1;
    @Column(name = "type")
    private int type = 0;
    @Column(name = "delay")
    private int delay = -1;
    @Column(name = "scene_id")
    private int scene_id = -1;
    @Column(name = "device_status")
    private String device_status;

    private String keyName;
    //true为开
    private Boolean onOrOff;
    /**
     * A Boolean wrapper like onOrOff, so it reads null until setSwitch is called; callers that
     * unbox it must handle that.
     */
    private Boolean isSwitch;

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

    public Boolean getSwitch() {
        return isSwitch;
    }

    public void setSwitch(Boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getScene_id() {
        return scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public String getDevice_status() {
        return device_status;
    }

    public void setDevice_status(String device_status) {
        this.device_status = device_status;
    }
}
