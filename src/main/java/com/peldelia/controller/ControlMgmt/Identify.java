/*
 * Takes the reply JSON and returns without reading or storing anything.
 */
package com.peldelia.controller.ControlMgmt;

import org.json.JSONObject;

/**
 * Reply to control_mgmt/identify (the device blinks to show itself). No screen waits for it.
 */
public class Identify {
    public void parserIdentifyData(JSONObject jsonObject) {
    }
}
