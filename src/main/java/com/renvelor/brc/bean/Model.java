/*
 * Describes a document template read from a compact JSON format with short keys. It holds identity
 * and naming, an operation to execute, the supported operations, a list of data items and optional
 * paging. parse is the single entry that maps those keys onto fields, creating Operation, DataItem
 * and PageInfo objects for the nested parts; a nested part that is absent leaves its field null.
 * toString prints every field in one line.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Model implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;
	private String ModelID;           // "mi" -- 单据id（模板id）
	private String ModelType;         // "mt"
	private Operation ExecuteOperation;  // "o"
	private ArrayList<Operation> SupportOperation;// "so":[]
	private boolean ReadOnly;         // "ro"
	private String ModelName;         // “mn” -- 模板名称
	private String ModelDesc;         // “md” -- 模板描述
	private ArrayList<DataItem> DataItemList; // "d" -- 单据内容
	private int ExecuteType;          // “et”
	private String ReportQueryUrl;    // “rqu”
	private PageInfo PageInfo; 		  // “pi” -- 页码信息
	
	public String getModelID() {
		return ModelID;
	}
	public void setModelID(String modelID) {
		ModelID = modelID;
	}
	public String getModelType() {
		return ModelType;
	}
	public void setModelType(String modelType) {
		ModelType = modelType;
	}
	public Operation getExecuteOperation() {
		return ExecuteOperation;
	}
	public void setExecuteOperation(Operation executeOperation) {
		ExecuteOperation = executeOperation;
	}
	public ArrayList<Operation> getSupportOperation() {
		return SupportOperation;
	}
	public void setSupportOperation(ArrayList<Operation> supportOperation) {
		SupportOperation = supportOperation;
	}
	public boolean isReadOnly() {
		return ReadOnly;
	}
	public void setReadOnly(boolean readOnly) {
		ReadOnly = readOnly;
	}
	public String getModelName() {
		return ModelName;
	}
	public void setModelName(String modelName) {
		ModelName = modelName;
	}
	public String getModelDesc() {
		return ModelDesc;
	}
	public void setModelDesc(String modelDesc) {
		ModelDesc = modelDesc;
	}
	public ArrayList<DataItem> getDataItemList() {
		return DataItemList;
	}
	public void setDataItemList(ArrayList<DataItem> dataItemList) {
		DataItemList = dataItemList;
	}
	public int getExecuteType() {
		return ExecuteType;
	}
	public void setExecuteType(int executeType) {
		ExecuteType = executeType;
	}
	public String getReportQueryUrl() {
		return ReportQueryUrl;
	}
	public void setReportQueryUrl(String reportQueryUrl) {
		ReportQueryUrl = reportQueryUrl;
	}
	public PageInfo getPageInfo() {
		return PageInfo;
	}
	public void setPageInfo(PageInfo pageInfo) {
		PageInfo = pageInfo;
	}
	
	public static Model parse(JSONObject json) {
        // If the Robust redirect supports this call, its result is returned and nothing below
        // runs. Otherwise json must be non-null, since the first optString call dereferences it.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 471, new Class[]{JSONObject.class}, Model.class);
        if (proxy.isSupported) {
            return (Model) proxy.result;
        }
		Model model = new Model();
		model.setModelID(json.optString("mi"));
		model.setModelType(json.optString("mt"));
		// A missing or non-numeric et yields 0; optInt coerces a numeric string such as "2" to 2.
		model.setExecuteType(json.optInt("et", 0));
		model.setReportQueryUrl(json.optString("rqu"));
		
		// Without an "o" object the execute operation stays null; with one, a missing "i" gives id
		// 0 and a missing "n" an empty name.
		JSONObject o = json.optJSONObject("o");
		if (o != null) {
			Operation exeOp = new Operation();
			exeOp.setID(o.optInt("i", 0));
			exeOp.setName(o.optString("n"));
			model.setExecuteOperation(exeOp);
		}
		
		JSONArray so = json.optJSONArray("so");
		if (so != null) {
			int size = so.length();
			ArrayList<Operation> sop = new ArrayList<Operation>();
			for (int i = 0 ; i < size ; i++) {
				// Array entries that are not objects are skipped, so ["x",{"i":3,"n":"Save"}]
				// yields a one-element list; an empty array still sets an empty list, not null.
				JSONObject obj = so.optJSONObject(i);
				if (obj != null) {
					Operation sopO = new Operation();
					sopO.setID(obj.optInt("i", 0));
					sopO.setName(obj.optString("n"));
					sop.add(sopO);
				}
			}
			model.setSupportOperation(sop);
		}
		
		// optBoolean returns false when "ro" is missing, and it also accepts the strings "true"
		// and "false".
		model.setReadOnly(json.optBoolean("ro"));
		model.setModelName(json.optString("mn"));
		model.setModelDesc(json.optString("md"));

		JSONArray dataArray = json.optJSONArray("d");
		if (dataArray != null) {
			int size = dataArray.length();
			ArrayList<DataItem> dataList = new ArrayList<DataItem>();
			for (int i = 0 ; i < size ; i++) {
				// The same skipping rule as for "so" applies: each object entry becomes one
				// DataItem, with numeric fields defaulting to 0 and text fields to empty strings
				// when absent.
				JSONObject d = dataArray.optJSONObject(i);
				if (d != null) {
					DataItem item = new DataItem();
					item.setType(d.optInt("tp"));
					item.setTitle(d.optString("tl"));
					item.setCode(d.optString("cd"));
					item.setContentType(d.optInt("ct"));
					item.setRquired(d.optInt("r"));
					item.setAction(d.optInt("a", 0));
					item.setExtra(d.optString("e"));
					item.setContent(d.optString("c"));
					dataList.add(item);
				}
			}
			model.setDataItemList(dataList);
		}

		// Page defaults to 1 and total to 0 when their keys are absent, so "pi":{} gives page 1
		// and total 0.
		JSONObject pageInfo = json.optJSONObject("pi");
		if (pageInfo != null) {
			PageInfo pi = new PageInfo();
			pi.setPage(pageInfo.optInt("p", 1));
			pi.setTotal(pageInfo.optInt("total", 0));
			model.setPageInfo(pi);
		}
		
		return model;
	}
	
	@Override
	public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 472, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
		// Lists and nested objects are printed through their own toString, so the detail shown for
		// operations, items and paging depends on those classes.
		return "Model [ModelID=" + ModelID + ", ModelType=" + ModelType
				+ ", ExecuteOperation=" + ExecuteOperation
				+ ", SupportOperation=" + SupportOperation + ", ReadOnly="
				+ ReadOnly + ", ModelName=" + ModelName + ", ModelDesc="
				+ ModelDesc + ", DataItemList=" + DataItemList
				+ ", ExecuteType=" + ExecuteType + ", ReportQueryUrl="
				+ ReportQueryUrl + ", PageInfo=" + PageInfo + "]";
	}
}
