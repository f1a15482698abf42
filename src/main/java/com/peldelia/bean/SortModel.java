/*
 * Serializable holder for one entry of a sorted list: device attribute, brand, device type, a
 * count of types and the TypeContentModel entries under it, plus sortLetters for the pinyin
 * initial. Every accessor only reads or writes its own field, with no checks and no copying.
 */
package com.peldelia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName：SortModel
 * @Description：排序
 */
public class SortModel implements Serializable {


	private String devAttr;
	private String brand;
	private String sortLetters;  //显示数据拼音的首字母
	private String devType;
	/**
	 * Kept as text, so parse it before comparing or adding counts.
	 */
	private String typeCount;
	private List<TypeContentModel> typeContent;

	public String getDevAttr() {
		return devAttr;
	}

	public void setDevAttr(String devAttr) {
		this.devAttr = devAttr;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public String getTypeCount() {
		return typeCount;
	}

	public void setTypeCount(String typeCount) {
		this.typeCount = typeCount;
	}

	public List<TypeContentModel> getTypeContent() {
		return typeContent;
	}

	public void setTypeContent(List<TypeContentModel> typeContent) {
		this.typeContent = typeContent;
	}

}
