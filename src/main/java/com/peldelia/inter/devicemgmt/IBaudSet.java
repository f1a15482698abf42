/*
 * One method through which implementers receive baud set data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IBaudSet {
	void parserBaudSetData(JSONObject response);
}
