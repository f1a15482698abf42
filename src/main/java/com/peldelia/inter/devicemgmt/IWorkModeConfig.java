/*
 * One method through which implementers receive work mode config data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IWorkModeConfig {
	void parserWorkModeConfigData(JSONObject data);
}
