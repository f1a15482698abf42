/*
 * Public fields set from the reply. Equality and hash use only id, so a renamed or toggled scene
 * still matches itself, and a scene with a null id equals nothing, not even itself.
 */
package com.belsalin.iot.iot_library.fragment.scene.entities;

/**
 * A scene of the Aliyun /scene/list/get reply. Two scenes are equal when their ids are.
 */
public class Scene {
    public String id;
    public String name;
    public String icon;
    public String description;
    public boolean enable;
    public boolean valid;
    public int status;

    @Override
    public boolean equals(Object o) {
        return o instanceof Scene && id != null && id.equals(((Scene) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
