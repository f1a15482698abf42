/*
 * One method through which implementers receive zone edit data as a JSONObject.
 */
package com.peldelia.inter.zonemgmt;

import org.json.JSONObject;

public interface IZoneEdit {
	void parserZoneEditData(JSONObject jsonObject);
}
