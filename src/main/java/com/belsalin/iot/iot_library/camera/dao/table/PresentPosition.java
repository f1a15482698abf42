/*
 * Maps a saved camera preset to the tb_present_position_model table: a slot number, the device id
 * and user it belongs to, two integer command codes and an optional snapshot file path. Fields
 * other than pathSnapshot and _id have getters but no setters, so outside code can only fix them
 * through a constructor.
 */
package com.belsalin.iot.iot_library.camera.dao.table;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_present_position_model")
public class PresentPosition {
    /**
     * Generated by the database on insert (autoGen); it stays 0 in an object that has not been
     * saved.
     */
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "position",property = "NOT NULL")
    private int position;
    @Column(name = "deviceId",property = "NOT NULL")
    private String deviceId;
    @Column(name = "userName",property = "NOT NULL")
    private String userName;
    @Column(name = "setPresentPositionCmd",property = "NOT NULL")
    private int setPresentPositionCmd;
    @Column(name = "getPresentPositionCmd",property = "NOT NULL")
    private int getPresentPositionCmd;
    @Column(name = "pathSnapshot")
    private String pathSnapshot;

    /**
     * Full form; the five-argument form below leaves pathSnapshot null, which its nullable column
     * accepts and setPathSnapshot can fill later.
     */
    public PresentPosition(int position, String deviceId, String userName, int setPresentPositionCmd, int getPresentPositionCmd, String pathSnapshot) {
        this.position = position;
        this.deviceId = deviceId;
        this.userName = userName;
        this.setPresentPositionCmd = setPresentPositionCmd;
        this.getPresentPositionCmd = getPresentPositionCmd;
        this.pathSnapshot = pathSnapshot;
    }

    public PresentPosition(int position, String deviceId, String userName, int setPresentPositionCmd, int getPresentPositionCmd) {
        this.position = position;
        this.deviceId = deviceId;
        this.userName = userName;
        this.setPresentPositionCmd = setPresentPositionCmd;
        this.getPresentPositionCmd = getPresentPositionCmd;
    }

    /**
     * Leaves every field at 0 or null, for code that fills fields afterwards, such as the ORM when
     * it builds an object from a row.
     */
    public PresentPosition() {
    }

    public int getPosition() {
        return position;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserName() {
        return userName;
    }

    public int getSetPresentPositionCmd() {
        return setPresentPositionCmd;
    }

    public int getGetPresentPositionCmd() {
        return getPresentPositionCmd;
    }

    public String getPathSnapshot() {
        return pathSnapshot;
    }

    public void setPathSnapshot(String pathSnapshot) {
        this.pathSnapshot = pathSnapshot;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        return "PresentPosition{" +
                "_id=" + _id +
                ", position=" + position +
                ", deviceId='" + deviceId + '\'' +
                ", userName='" + userName + '\'' +
                ", setPresentPositionCmd=" + setPresentPositionCmd +
                ", getPresentPositionCmd=" + getPresentPositionCmd +
                ", pathSnapshot='" + pathSnapshot + '\'' +
                '}';
    }
}
