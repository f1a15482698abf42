/*
 * Holds one shop property entry as public fields and converts it to a JSON object through
 * makeJSONObject, which writes each of the twelve string fields under a key equal to its field
 * name.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 店铺物件
 *
 */
public class ShopHouseListObj implements Serializable{
	private static final long serialVersionUID = -8518979361987068523L;

	public String houseName;  //物件名
	public String area; 	  //面积
	public String corp; 	  //会社名 
	public String code; 	  //店铺コード
	public String codeType;   //コードタイプ
	public String houseId;    //物件ID
	public String areaId;   //エリアID
	public String phone;      //电话
	public String build;      //楼栋
	public String name;       //名前
	public String project;    //项目
	public String floor;        //楼层
	/**
	 * isCheck is not written by makeJSONObject, so its value is lost when the entry is turned into
	 * JSON.
	 */
	public boolean isCheck;
	
	public static JSONObject makeJSONObject(ShopHouseListObj elo){
		try {
			JSONObject obj=new JSONObject();
			// org.json put with a null value drops the key, so fields still null are absent from
			// the result rather than written as null.
			obj.put("area", elo.area);
			obj.put("houseName", elo.houseName);
			obj.put("code", elo.code);
			obj.put("houseId", elo.houseId);
			obj.put("areaId", elo.areaId);
			obj.put("codeType", elo.codeType);
			obj.put("corp", elo.corp);
			obj.put("phone", elo.phone);
			obj.put("build", elo.build);
			obj.put("name", elo.name);
			obj.put("project", elo.project);
			obj.put("floor", elo.floor);
			return obj;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException; a null elo is not caught here and throws
		// NullPointerException at the first put.
		return null;
	}
}
