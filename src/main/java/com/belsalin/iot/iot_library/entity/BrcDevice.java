/*
 * Extends the Device record with an integer scene status that has a getter and setter; toString
 * prints only this field, not inherited ones.
 */
package com.belsalin.iot.iot_library.entity;

public class BrcDevice extends Device {
    private int sceneStatus;

    public int getSceneStatus() {
        return sceneStatus;
    }

    public void setSceneStatus(int sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    @Override
    public String toString() {
        return "BrcDevice{" +
                "sceneStatus=" + sceneStatus +
                '}';
    }
}
