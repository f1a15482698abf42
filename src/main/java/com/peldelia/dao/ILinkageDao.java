/*
 * Declares linkage operations: a linkage has origin entries, link entries and a time setting, sent
 * to the gateway as cmd_ requests and kept in the local database through DbManager methods.
 */
package com.peldelia.dao;

import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinckageTimeSettingModel;
import com.peldelia.bean.LinkageModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.LinkageModelOrigin;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface ILinkageDao {
	List<LinkageModel> getAllLinkageInfo(DbManager dbManager);
	/**
	 * Links and origins are looked up by string ids, while the time setting is keyed by the int
	 * linkage_id.
	 */
	List<LinkageModelLink> getAllLinkageLinkInfo(DbManager dbManager, String linkID);
	List<LinkageModelOrigin> getAllLinkageOrigin(DbManager dbManager, String originID);
	void cmd_gateway_linkage_control(String msg_id, String from, String to, String token, LinkageModel linkageModel) throws JSONException;
	/**
	 * Add and edit take the linkage with its origin list, link list and time setting together, so
	 * one request carries the whole linkage.
	 */
	void cmd_gateway_linkage_add(String msgId, String address, String to, String token, LinkageModel linkageModel, List<LinkageModelOrigin> originList, List<LinkageModelLink> linkList, LinckageTimeSettingModel timeSettingModel) throws JSONException;
	void cmd_gateway_linkage_edit(String msgId, String address, String to, String token, LinkageModel linkageModel, List<LinkageModelOrigin> originList, List<LinkageModelLink> linkList, LinckageTimeSettingModel timeSettingModel) throws JSONException;
	/**
	 * Deletion takes a list of ids, so several linkages can be removed in one request.
	 */
	void cmd_gateway_linkage_del(String msgId, String address, String to, String token, List<Integer> idlist) throws JSONException;
	void updateLinkage(DbManager dbManager, LinkageModel linkageModel);
	void deleteLinkageInfo(DbManager dbManager, Integer id);
	void updateLinkageInfo(DbManager dbManager, LinkageModel linkageModel);
	List<DeviceModel> getLinkageOriginDeviceInfo(DbManager dbManager);
	void addLinkageInfo(DbManager dbManager, LinkageModel linkageModel);
	void addLinkageOriginInfo(DbManager dbManager, List<LinkageModelOrigin> list);
	void addLinkageLinkInfo(DbManager dbManager, List<LinkageModelLink> list);
	/**
	 * Local storage is split per part; storing a whole linkage means calling addLinkageInfo,
	 * addLinkageOriginInfo, addLinkageLinkInfo and addLinkageTimeSettingInfo.
	 */
	void addLinkageTimeSettingInfo(DbManager dbManager, LinckageTimeSettingModel linckageTimeSettingModel);
	LinckageTimeSettingModel getLinkageTimeSettingInfo(DbManager dbManager, int linkage_id);
	void delLinkageTimeSettingInfo(DbManager dbManager, int linkage_id);
	void updateLinkageTimeSettingInfo(DbManager dbManager, LinckageTimeSettingModel linckageTimeSettingModel);
}
