/*
 * Gives callers one entry point for linkage rules. Local database reads and writes take an xUtils
 * DbManager, while gateway commands take sn, token, my and seq. Every method hands its arguments
 * unchanged to a LinkageDao created with the service and returns the DAO's result, with no
 * locking, caching or validation here. A rule is stored in four parts, each written by its own
 * call: the rule itself, its origin list, its link list and its time setting. The gateway add and
 * edit commands take all four parts together.
 */
package com.peldelia.serviceImpl;

import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinckageTimeSettingModel;
import com.peldelia.bean.LinkageModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.LinkageModelOrigin;
import com.peldelia.dao.ILinkageDao;
import com.peldelia.daoImpl.LinkageDao;
import com.peldelia.service.ILinkageService;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

/**
 * 联动
 *
 */

public class LinkageService implements ILinkageService {
    /**
     * Each LinkageService owns its own LinkageDao. Unlike IPCameraService, calls here are not
     * synchronized, so concurrent use depends on the DAO and the DbManager.
     */
    private ILinkageDao dao = new LinkageDao();

    @Override
    public List<LinkageModel> getAllLinkageInfo(DbManager db) {
        // Takes no filter, unlike the link and origin reads below, which narrow by user name and
        // by gateway id.
        return dao.getAllLinkageInfo(db);
    }

    @Override
    public List<LinkageModelLink> getAllLinkageLinkInfo(DbManager db, String username) {
        return dao.getAllLinkageLinkInfo(db, username);
    }

    @Override
    public List<LinkageModelOrigin> getAllLinkageOrigin(DbManager db, String gWID) {
        return dao.getAllLinkageOrigin(db, gWID);
    }

    @Override
    public void cmd_gateway_linkage_control(String sn, String token, String my, String seq, LinkageModel linkageModel) throws JSONException {
        dao.cmd_gateway_linkage_control(sn, token, my, seq, linkageModel);
    }

    @Override
    public void cmd_gateway_linkage_add(String sn, String token, String my, String seq, LinkageModel linckageModel, List<LinkageModelOrigin> linckageOrigin, List<LinkageModelLink> linckageLink, LinckageTimeSettingModel linckageTimeSetting) throws JSONException {
        dao.cmd_gateway_linkage_add(sn, token, my, seq, linckageModel, linckageOrigin, linckageLink, linckageTimeSetting);
    }

    @Override
    public void cmd_gateway_linkage_edit(String sn, String token, String my, String seq, LinkageModel linckageModelEdit, List<LinkageModelOrigin> linckageOrigin, List<LinkageModelLink> linckageLink, LinckageTimeSettingModel linckageTimeSetting) throws JSONException {
        dao.cmd_gateway_linkage_edit(sn, token, my, seq, linckageModelEdit, linckageOrigin, linckageLink, linckageTimeSetting);
    }

    /**
     * Deletes several rules in one gateway command, identified by the ids in listID.
     */
    @Override
    public void cmd_gateway_linkage_del(String sn, String token, String my, String seq, List<Integer> listID) throws JSONException {
        dao.cmd_gateway_linkage_del(sn, token, my, seq, listID);
    }

    @Override
    public void updateLinkage(DbManager db, LinkageModel linkageModel) {
        dao.updateLinkage(db, linkageModel);
    }

    @Override
    public void deleteLinkageInfo(DbManager db, Integer linkageID) {
        // The id is a boxed Integer, so a null reaches the DAO as it is.
        dao.deleteLinkageInfo(db, linkageID);
    }

    @Override
    public void updateLinkageInfo(DbManager db, LinkageModel linkageModel) {
        dao.updateLinkageInfo(db, linkageModel);
    }

    @Override
    public List<DeviceModel> getLinkageOriginDeviceInfo(DbManager db) {
        return dao.getLinkageOriginDeviceInfo(db);
    }

    @Override
    public void addLinkageInfo(DbManager db, LinkageModel linkageAdd) {
        dao.addLinkageInfo(db, linkageAdd);
    }

    @Override
    public void addLinkageOriginInfo(DbManager db, List<LinkageModelOrigin> originInfo) {
        dao.addLinkageOriginInfo(db, originInfo);
    }

    @Override
    public void addLinkageLinkInfo(DbManager db, List<LinkageModelLink> linkInfo) {
        dao.addLinkageLinkInfo(db, linkInfo);
    }

    @Override
    public void addLinkageTimeSettingInfo(DbManager db, LinckageTimeSettingModel linckageTimeSetting) {
        dao.addLinkageTimeSettingInfo(db, linckageTimeSetting);
    }

    @Override
    public LinckageTimeSettingModel getLinkageTimeSettingInfo(DbManager db, int id) {
        // Looked up by id, whereas the deletion below is keyed by gatewayLinkageId.
        return dao.getLinkageTimeSettingInfo(db, id);
    }

    @Override
    public void delLinkageTimeSettingInfo(DbManager db, int gatewayLinkageId) {
        dao.delLinkageTimeSettingInfo(db, gatewayLinkageId);
    }

    @Override
    public void updateLinkageTimeSettingInfo(DbManager db, LinckageTimeSettingModel setting) {
        dao.updateLinkageTimeSettingInfo(db, setting);
    }
}
