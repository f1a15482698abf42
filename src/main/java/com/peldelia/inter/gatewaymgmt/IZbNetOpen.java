/*
 * One method through which implementers receive ZbNetOpen data as a JSONObject.
 */
package com.peldelia.inter.gatewaymgmt;

import org.json.JSONObject;

public interface IZbNetOpen {
	void parserZbNetOpenData(JSONObject data);
}
