/*
 * Carries one service request record as public string fields. parse copies twenty JSON values into
 * a new object, each under the key that matches the field name, with no other logic.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 欠费故障投诉表扬列表
 */
public class ComplaintsPraiseBean implements Serializable{
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Fixed so serialized instances keep matching this class.
	 */
	private static final long serialVersionUID = -132775631285092066L;

	public String requirementId;//	 ID 
	public String type;//	 类型
	public String typeName;//	 类型翻译
	public String contactName;//	 用户名称
	public String finishTime;//	 完结时间
	public String customerId;//	 用户ID
	public String customerName;//	 用户名称
	public String mobileNo;//	 联系方式
	public String status;//	 当前状态编码
	public String statusName;//	 当前状态
	public String content;//	 摘要
	public String projectId;//	 流程实例ID
	public String projectName;//	 关联项目名称
	public String createTime;//	 登记时间
	public String taskId;//	 任务id
	public String isJudged;//	 是否已评价
	public String contactId;//	 联系人id
	public String dataType;//	 数据类型
	public String lastComment;//	 最新回复
	public String resourceName;//	 关联设备
	
	/**
	 * Returns null for null input. Each of the twenty fields is read with optString, so a number
	 * or boolean in the JSON arrives in string form. A key the server renames leaves its field at
	 * optString's default instead of causing an error.
	 */
	public static ComplaintsPraiseBean parse(JSONObject jsonData) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonData}, null, changeQuickRedirect, true, 449, new Class[]{JSONObject.class}, ComplaintsPraiseBean.class);
		if (proxyResult.isSupported) {
			return (ComplaintsPraiseBean) proxyResult.result;
		}else {
			if(jsonData == null){
				return null;
			}
			ComplaintsPraiseBean complaintsPraiseBean = new ComplaintsPraiseBean();
			complaintsPraiseBean.requirementId = jsonData.optString("requirementId");
			complaintsPraiseBean.type = jsonData.optString("type");
			complaintsPraiseBean.typeName = jsonData.optString("typeName");
			complaintsPraiseBean.contactName = jsonData.optString("contactName");
			complaintsPraiseBean.finishTime = jsonData.optString("finishTime");
			complaintsPraiseBean.customerId = jsonData.optString("customerId");
			complaintsPraiseBean.customerName = jsonData.optString("customerName");
			complaintsPraiseBean.mobileNo = jsonData.optString("mobileNo");
			complaintsPraiseBean.status = jsonData.optString("status");
			complaintsPraiseBean.statusName = jsonData.optString("statusName");
			complaintsPraiseBean.content = jsonData.optString("content");
			complaintsPraiseBean.projectId = jsonData.optString("projectId");
			complaintsPraiseBean.projectName = jsonData.optString("projectName");
			complaintsPraiseBean.createTime = jsonData.optString("createTime");
			complaintsPraiseBean.taskId = jsonData.optString("taskId");
			complaintsPraiseBean.isJudged = jsonData.optString("isJudged");
			complaintsPraiseBean.contactId = jsonData.optString("contactId");
			complaintsPraiseBean.dataType = jsonData.optString("dataType");
			complaintsPraiseBean.lastComment = jsonData.optString("lastComment");
			complaintsPraiseBean.resourceName = jsonData.optString("resourceName");
			return complaintsPraiseBean;
		}
	}
}
