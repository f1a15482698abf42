/*
 * Holds one record of outstanding fees for a house. It is built from a JSON object by the static
 * parse factory and read through getters. Every value is read with optString, so a key missing
 * from the JSON becomes an empty string rather than null. Several parsed fields, such as
 * customerName and relationType, have no accessor here, and only projectId can be changed after
 * parsing.
 */
package com.renvelor.brc.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 欠费信息
 */
public class HouseArrearageInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 211455955930L;

    private String customerName, relationType, relationTypeTextView;
    private String projectId;
    private String fldguid;
    private String resourceTypeId, fullId;
    private String totalFee, resourceId, customerId, projectName;
    private String parentId, resourceName;

    public String getProjectId() {
        return projectId;
    }

    /**
     * Despite its name, this writes projectId, the same field that getProjectId returns.
     */
    public void setProject(String project) {
        this.projectId = project;
    }

    public static HouseArrearageInfo parse(JSONObject json) {
        // When the patch redirect handles the call, its result is returned in place of the parsing
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 138, new Class[]{JSONObject.class}, HouseArrearageInfo.class);
        if (result.isSupported) {
            return (HouseArrearageInfo) result.result;
        }
        // A null object yields null rather than an empty record, so callers must check the result.
        if (json == null) {
            return null;
        }
        HouseArrearageInfo info = null;
        try {
            info = new HouseArrearageInfo();
            info.customerName = json.optString("customerName");
            info.relationType =  json.optString("relationType");
            info.relationTypeTextView= json.optString("relationTypeTextView");
            info.projectId=json.optString("projectId");
            info.fldguid=json.optString("fldguid");
            info.resourceTypeId=json.optString("resourceTypeId");
            info.fullId=json.optString("fullId");
            info.parentId=json.optString("parentId");
            // A lowercase "projectid" key, when present, replaces the value read from "projectId";
            // otherwise the earlier value is kept as the fallback. For example,
            // {"projectId":"A","projectid":"B"} gives "B", while {"projectId":"A"} keeps "A".
            info.projectId=json.optString("projectid", info.projectId);
            info.resourceId=json.optString("resourceId");
            info.totalFee=json.optString("totalFee");
            info.customerId=json.optString("customerId");
            info.projectName=json.optString("projectName");
            info.resourceName=json.optString("resourceName");

        } catch (Exception e) {
            // Any exception is printed and the partly filled info is still returned, so a caller
            // can get a record with some fields still null.
            e.printStackTrace();
        }
        return info;
    }
    public String gettotalFee() {
        return totalFee;
    }

    public String getresourceId() {
        return resourceId;
    }
    public String getcustomerId() {
        return customerId;
    }
    public String getprojectName() {

        return projectName;
    }
    public String getresourceName() {

        return resourceName;
    }

}
