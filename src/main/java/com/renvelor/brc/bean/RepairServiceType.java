/*
 * Serializable holder for a repair service entry's id, name, type and list of FaultTypeDtoList
 * items, all public, no logic.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RepairServiceType implements Serializable {

	private static final long serialVersionUID = -3476291765049897498L;

	public String id;
	public String name;
	public String serviceType;
	public ArrayList<FaultTypeDtoList> faultTypeDtoList;

}
