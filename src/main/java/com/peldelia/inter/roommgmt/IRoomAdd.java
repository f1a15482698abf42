/*
 * One method through which implementers receive room add data as a JSONObject.
 */
package com.peldelia.inter.roommgmt;

import org.json.JSONObject;

public interface IRoomAdd {
	void parserRoomAddData(JSONObject jobj);
}
