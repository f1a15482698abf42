package com.belsalin.iot.iot_library.entity;

/**
 * One of the four preset scene buttons (index id, name), enabled when it is the house's current scene.
 */
public class DefaultScene {
    private int id;
    private String name;
    private boolean enable;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
