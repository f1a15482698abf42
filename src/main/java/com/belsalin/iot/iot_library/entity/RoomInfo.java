/*
 * Pairs the id and name of the space a device sits in; both are plain Strings and stay null if
 * never set.
 */
package com.belsalin.iot.iot_library.entity;

/**
 * The room (space) a device belongs to.
 */
public class RoomInfo {
    private String spaceId;
    private String spaceName;

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }
}
