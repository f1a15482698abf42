/*
 * One method through which implementers receive gateway user quit data as a JSONObject.
 */
package com.peldelia.inter.gwusermgmt;

import org.json.JSONObject;

public interface IGwUserQuit {
	void parserGwUserQuitData(JSONObject data);
}
