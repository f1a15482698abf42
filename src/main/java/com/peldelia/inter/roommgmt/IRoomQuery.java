/*
 * One method through which implementers receive room query data as a JSONObject.
 */
package com.peldelia.inter.roommgmt;

import org.json.JSONObject;

public interface IRoomQuery {
	void parserRoomData(JSONObject jobj);
}
