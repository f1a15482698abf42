/*
 * One method through which implementers receive gateway alias set data as a JSONObject.
 */
package com.peldelia.inter.gatewaymgmt;

import org.json.JSONObject;

public interface IGwAliasSet {
	void parserGwAliasSetData(JSONObject jsonObject);
}
