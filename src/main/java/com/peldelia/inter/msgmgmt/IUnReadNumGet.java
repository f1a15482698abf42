/*
 * One method through which implementers receive unread-count data as a JSONObject.
 */
package com.peldelia.inter.msgmgmt;

import org.json.JSONObject;

public interface IUnReadNumGet {
	void parserUnReadNumGetData(JSONObject json);
}
