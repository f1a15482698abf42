/*
 * One method through which implementers receive zone query data as a JSONObject.
 */
package com.peldelia.inter.zonemgmt;

import org.json.JSONObject;

public interface IZoneQuery {
	void parserZoneData(JSONObject jsonObject);
}
