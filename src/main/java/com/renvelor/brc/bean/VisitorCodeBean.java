/*
 * Holds one visitor pass in public fields that fastjson fills, with a getter for each; state is
 * text, so compare it with "1" to "4" as strings.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A visitor pass, parsed with fastjson. state: 1 active, 2 used, 3 expired, 4 voided. */
public class VisitorCodeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String visitorName;
    public String effectiveEndTime;
    public String state;
    /** Keypad passwords of the pass; a pass with keys opens the key page. */
    public ArrayList<Object> keys;

    public String getVisitorName() {
        return visitorName;
    }

    public String getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public String getState() {
        return state;
    }

    public ArrayList<Object> getKeys() {
        return keys;
    }
}
