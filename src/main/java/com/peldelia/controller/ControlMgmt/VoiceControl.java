/*
 * Implements the voice control parser with an empty body, so incoming data is ignored.
 */
package com.peldelia.controller.ControlMgmt;

import com.peldelia.inter.contorlmgmt.IVoiceControl;

import org.json.JSONObject;

public class VoiceControl implements IVoiceControl {
    @Override
    public void parserVoiceControlData(JSONObject jsonObject) {
    }
}
