/*
 * Mirrors one entry of an invitation request's dataItems array: operation type, sub-table object
 * id, sub-items and per-visitor attribute objects.
 */
package com.galsatix.jiabaoproject.bean;

import org.json.JSONObject;

public class DataItemsValues {

    private String operateType;//操作类型 READ
    private String objectId;//子表实体对象Id <string>
    private String []  subItems ;

    private JSONObject[] attributes;
    class Attributes{
        private  String visitorTel ;//和请求参数一致
        private  String cardNo ;//和请求参数一致
        private  String carNo ;//和请求参数一致
        private  String visitorName ;//和请求参数一致
    }

}
