/*
 * One method through which implementers receive power record query data as a JSONObject.
 */
package com.peldelia.inter.powermgmt;

import org.json.JSONObject;

public interface IPowerRecordQuery {
	void parserPowerRecordQueryData(JSONObject jobj);
}
