/*
 * One method through which implementers receive voice control data as a JSONObject.
 */
package com.peldelia.inter.contorlmgmt;

import org.json.JSONObject;

public interface IVoiceControl {
	void parserVoiceControlData(JSONObject jsonObject);
}
