/*
 * Carries a single public int type, set by its only constructor.
 */
package com.belsalin.community.event;

public class PersonAddSuccessEvent {
    public int type;

    public PersonAddSuccessEvent(int type) {
        this.type = type;
    }
}
