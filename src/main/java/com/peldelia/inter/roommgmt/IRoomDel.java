/*
 * One method through which implementers receive room delete data as a JSONObject.
 */
package com.peldelia.inter.roommgmt;

import org.json.JSONObject;

public interface IRoomDel {
	void parserRoomDelData(JSONObject jobj);
}
