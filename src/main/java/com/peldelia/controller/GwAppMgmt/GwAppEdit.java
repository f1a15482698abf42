/*
 * Receives the reply JSON object and returns at once, keeping no state.
 */
package com.peldelia.controller.GwAppMgmt;

import org.json.JSONObject;

/**
 * Reply to gwapp_mgmt/gwapp_edit (gateway alias changed on the server). No screen waits for it.
 */
public class GwAppEdit {
    public void parserGwEditData(JSONObject data) {
    }
}
