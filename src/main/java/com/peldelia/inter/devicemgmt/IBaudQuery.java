/*
 * One method through which implementers receive baud query data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IBaudQuery {
	void parserBaudQueryData(JSONObject response);
}
