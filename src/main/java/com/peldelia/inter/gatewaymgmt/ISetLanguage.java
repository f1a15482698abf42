/*
 * One method through which implementers receive set-language data as a JSONObject.
 */
package com.peldelia.inter.gatewaymgmt;

import org.json.JSONObject;

public interface ISetLanguage {
	void parserSetLanguage(JSONObject data);
}
