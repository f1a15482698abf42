/*
 * Plain holder pairing a business process number with its execution key, both public strings.
 */
package com.renvelor.brc.ui.property.data;

public class KeyInfo {
	public String businessNum; //营业流程编号
	public String key; //营业执行流程KEY
}
