/*
 * Keeps a scene's id, name, icon, description, enable flag and status, plus a checked flag that
 * callers set. Description, enable and status have setters but no getters, so they can be filled
 * in but are never read back through this class.
 */
package com.belsalin.iot.iot_library.entity;

/**
 * A preset security scene of a house, with its checked state in the scene picker.
 */
public class Scene {
    private String id;
    private String name;
    private String icon;
    private String description;
    private boolean enable;
    private int status;
    /**
     * Starts false for every new Scene until the picker sets it.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
