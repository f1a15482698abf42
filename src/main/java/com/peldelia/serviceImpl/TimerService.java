/*
 * Forwards timer calls to a TimerDao held per instance and adds no logic of its own. Methods
 * taking a DbManager work with TimerModel and TimerModelContent data through the caller's database
 * handle. The cmd_gateway_timer_ methods carry host, token, gwId and uid and let JSONException
 * propagate.
 */
package com.peldelia.serviceImpl;

import com.peldelia.bean.TimerModel;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.dao.ITimerDao;
import com.peldelia.daoImpl.TimerDao;
import com.peldelia.service.ITimerService;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

public class TimerService implements ITimerService {

    private ITimerDao dao = new TimerDao();

    @Override
    public List<TimerModel> getAllTimerInfo(DbManager dbManager) {
        return dao.getAllTimerInfo(dbManager);
    }

    @Override
    public List<TimerModelContent> getAllTimerContentInfo(DbManager dbManager, TimerModel model) {
        return dao.getAllTimerContentInfo(dbManager,model);
    }

    @Override
    public void cmd_gateway_timer_add(String host,String token, String gwId, String uid, TimerModel model, List<TimerModelContent> contents) throws JSONException {
        dao.cmd_gateway_timer_add(host,token, gwId, uid, model, contents);
    }

    @Override
    public void cmd_gateway_timer_edit(String host,String token, String gwId, String uid, TimerModel model, List<TimerModelContent> contents) throws JSONException {
        dao.cmd_gateway_timer_edit(host,token, gwId, uid, model, contents);
    }

    @Override
    public void cmd_gateway_timer_control(String host,String token, String gwId, String uid, TimerModel model) throws JSONException {
        dao.cmd_gateway_timer_control(host,token, gwId, uid, model);
    }

    @Override
    public void cmd_gateway_timer_del(String host,String token, String gwId, String uid, List<Integer> list) throws JSONException {
        dao.cmd_gateway_timer_del(host,token, gwId, uid, list);
    }

    @Override
    public void addTimerModel(DbManager dbManager, TimerModel newModel) {
        dao.addTimerModel(dbManager,newModel);
    }

    @Override
    public void addTimerModelContent(DbManager dbManager, List<TimerModelContent> list) {
        dao.addTimerModelContent(dbManager,list);
    }

    @Override
    public void deleteTimerInfo(DbManager dbManager, Integer timerId) {
        dao.deleteTimerInfo(dbManager,timerId);
    }

    @Override
    public void updateTimerInfo(DbManager dbManager, TimerModel model) {
        dao.updateTimerInfo(dbManager,model);
    }

    @Override
    public void updateTimer(DbManager dbManager, TimerModel model) {
        dao.updateTimer(dbManager,model);
    }
}
