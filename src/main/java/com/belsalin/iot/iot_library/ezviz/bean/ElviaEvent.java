/*
 * Carries one event type fixed at construction plus optional payloads set afterwards. The name and
 * the NewBean stay null unless the sender sets them, so a receiver should check the type before
 * reading either.
 */
package com.belsalin.iot.iot_library.ezviz.bean;

/**
 * EventBus event of the Ezviz camera screens: type "ADD" (with the new camera), "NAME" (with its
 * new name), "delete" or "finish".
 */
public class ElviaEvent {
    private final String type;
    private String name;
    private NewBean newBean;

    public ElviaEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NewBean getNewBean() {
        return newBean;
    }

    public void setNewBean(NewBean newBean) {
        this.newBean = newBean;
    }
}
