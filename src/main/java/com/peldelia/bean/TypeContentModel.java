/*
 * Serializable pair of a type id string and its name.
 */
package com.peldelia.bean;

import java.io.Serializable;

public class TypeContentModel implements Serializable {
	/**
	 * The id is a String, not a number, so compare it with equals.
	 */
	private String typeID;
	private String typeName;

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}



}
