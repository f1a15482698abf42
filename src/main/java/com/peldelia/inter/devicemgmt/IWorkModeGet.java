/*
 * One method through which implementers receive fetched work mode data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IWorkModeGet {
	void parserWorkModeData(JSONObject data);
}
