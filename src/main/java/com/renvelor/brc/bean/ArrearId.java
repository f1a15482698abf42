/*
 * Wraps a single bill ID string behind a getter and setter, with no parsing of its own.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class ArrearId {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String arrearId;

	public String getArrearId() {
		return arrearId;
	}

	public void setArrearId(String arrearId) {
		this.arrearId = arrearId;
	}
	
}
