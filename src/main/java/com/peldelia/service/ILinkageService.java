/*
 * Linkage contract in two layers. The cmd_gateway_linkage_ methods send requests addressed by sn,
 * token, my and seq. The DbManager methods read and write the local copies: the linkage itself,
 * its origins, its links and its time setting.
 */
package com.peldelia.service;

import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinckageTimeSettingModel;
import com.peldelia.bean.LinkageModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.LinkageModelOrigin;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface ILinkageService {
	List<LinkageModel> getAllLinkageInfo(DbManager db);
	List<LinkageModelLink> getAllLinkageLinkInfo(DbManager db, String username);
	List<LinkageModelOrigin> getAllLinkageOrigin(DbManager db, String gWID);
	void cmd_gateway_linkage_control(String sn, String token, String my, String seq, LinkageModel linkageModel) throws JSONException;
	/**
	 * Add and edit take the whole linkage at once: model, origin list, link list and time setting.
	 * The database side stores these through the separate addLinkage*Info calls.
	 */
	void cmd_gateway_linkage_add(String sn, String token, String my, String seq, LinkageModel linckageModel, List<LinkageModelOrigin> linckageOrigin, List<LinkageModelLink> linckageLink, LinckageTimeSettingModel linckageTimeSetting) throws JSONException;
	void cmd_gateway_linkage_edit(String sn, String token, String my, String seq, LinkageModel linckageModelEdit, List<LinkageModelOrigin> linckageOrigin, List<LinkageModelLink> linckageLink, LinckageTimeSettingModel linckageTimeSetting) throws JSONException;
	/**
	 * Takes a list of IDs, so several linkages are deleted in one call.
	 */
	void cmd_gateway_linkage_del(String sn, String token, String my, String seq, List<Integer> listID) throws JSONException;
	/**
	 * updateLinkage and updateLinkageInfo have the same signature. Check which fields each writes
	 * before choosing one.
	 */
	void updateLinkage(DbManager db, LinkageModel linkageModel);
	void deleteLinkageInfo(DbManager db, Integer linkageID);
	void updateLinkageInfo(DbManager db, LinkageModel linkageModel);
	List<DeviceModel> getLinkageOriginDeviceInfo(DbManager db);
	void addLinkageInfo(DbManager db, LinkageModel linkageAdd);
	void addLinkageOriginInfo(DbManager db, List<LinkageModelOrigin> originInfo);
	void addLinkageLinkInfo(DbManager db, List<LinkageModelLink> linkInfo);
	void addLinkageTimeSettingInfo(DbManager db, LinckageTimeSettingModel linckageTimeSetting);
	LinckageTimeSettingModel getLinkageTimeSettingInfo(DbManager db, int id);
	void delLinkageTimeSettingInfo(DbManager db, int gatewayLinkageId);
	void updateLinkageTimeSettingInfo(DbManager db, LinckageTimeSettingModel setting);
}
