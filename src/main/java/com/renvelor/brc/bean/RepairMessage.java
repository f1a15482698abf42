/*
 * Plain holder for one repair-related message, with every field a public string and no logic or
 * parsing.
 */
package com.renvelor.brc.bean;

public class RepairMessage {

	public String id;
	public String repairId;
	public String msgType;
	public String title;
	public String message;
	public String msgTime;
	public String msgTimeStr;
	public String toUserId;
	public String people;
	public String peopleId;

}
