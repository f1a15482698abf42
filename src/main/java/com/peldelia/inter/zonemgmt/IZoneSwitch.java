/*
 * One method through which implementers receive zone switch data as a JSONObject.
 */
package com.peldelia.inter.zonemgmt;

import org.json.JSONObject;

public interface IZoneSwitch {
	void parserZoneSwitchData(JSONObject jsonObject);
}
