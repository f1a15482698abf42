/*
 * Parses response JSON with org.json to pull out one top-level field, then hands that field's text
 * to fastjson to bind a bean or list; toJson goes the other way with fastjson. The methods that
 * take a tag, and isSuccess, catch parse failures, print them and return false, null or an empty
 * string instead of throwing. getSingleBean without a tag and toJson do not catch.
 */
package com.renvelor.brc.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析帮助类
 */

public class UtilJSONHelper {
    /**
     * 判断请求是否成功
     */
    public static boolean isSuccess(String json){
        try {
            JSONObject jsonObj=new JSONObject(json);
            // getBoolean throws when "success" is missing or is not a boolean, so either case ends
            // in a catch and reads as false.
            return jsonObj.getBoolean("success");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
    /**
     * Json转Bean
     */
    static public <T> T getSingleBean(String json,String tag,Class<T> clz) throws Exception {
        T bean;
        try{
            JSONObject jsonOBJ = new JSONObject(json);
            // optString gives an empty string for a missing tag, so a missing field does not reach
            // the catch here.
            String beanJson = jsonOBJ.optString(tag);
            bean = JSON.parseObject(beanJson, clz);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return bean;
    }

    /**
     * Json转Bean
     */
    static public <T> T getSingleBean(String json,Class<T> clz){
        // This overload has no try, so fastjson parse errors reach the caller.
        return JSON.parseObject(json, clz);
    }

    /**
     * 获取字符串
     */
    static public String getString(String json,String tag) throws Exception{
        // Starting from "" means a parse failure below still returns an empty string, not null.
        String str="";
        try{
            JSONObject jsonOBJ = new JSONObject(json);
            str=jsonOBJ.optString(tag);
            if(str!=null) {
                str = new String(str.getBytes(), "UTF-8");
            } else {
                str="";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }

    static public <T> List<T> getList(String json,String tag,Class<T> clz) throws Exception {
        List<T> list;
        try{
            JSONObject jsonOBJ = new JSONObject(json);
            json=jsonOBJ.optString(tag);
            list = JSON.parseArray(json, clz);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return list;
    }

    static public <T> List<T> getList(String json) throws Exception {
        try{
            // The parse is untyped, so elements are fastjson's generic values and the cast to
            // List<T> is unchecked.
            return (List<T>) JSON.parseArray(json);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对象转json
     */
    public static String toJson(Object obj) {
        if (obj == null) {
            // A null object gives null, not the text "null".
            return null;
        }
        return JSON.toJSONString(obj);
    }
}
