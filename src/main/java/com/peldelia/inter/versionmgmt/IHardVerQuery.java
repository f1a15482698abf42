/*
 * One method through which implementers receive hard version query data as a JSONObject.
 */
package com.peldelia.inter.versionmgmt;

import org.json.JSONObject;

public interface IHardVerQuery {
	void parserHardVerQueryData(JSONObject data);
}
