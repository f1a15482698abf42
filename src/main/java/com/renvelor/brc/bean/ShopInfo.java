/*
 * Serializable holder of public fields for one display item: image URL, main and sub titles, two
 * link fields, a link type and an int position.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

/**
 * 
 * 店铺出售/出租/招商轮循图的展示类
 * 
 */
public class ShopInfo implements Serializable {

	private static final long serialVersionUID = 188622662L;

	public String imgUrl;
	public String mainTitle;
	public String subTitle;
	public String url;
	public String linkAdd; // 链接地址
	public int location;   // 位置
	public String urlType; // 链接类型
}
