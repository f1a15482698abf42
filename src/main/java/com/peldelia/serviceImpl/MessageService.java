/*
 * Exposes message operations by forwarding every call, with its arguments unchanged and in the
 * same order, to one IMessageDao held by the instance. The cmd_ methods return void, so anything
 * they produce is not handed back through this class. The record insert and query methods take a
 * DbManager supplied by the caller and return the DAO's result as is. Apart from the DAO
 * reference, no state is kept, and no validation or null check happens here.
 */
package com.peldelia.serviceImpl;

import com.peldelia.bean.AlarmRecord;
import com.peldelia.bean.DoorRecord;
import com.peldelia.bean.EventRecord;
import com.peldelia.dao.IMessageDao;
import com.peldelia.daoImpl.MessageDao;
import com.peldelia.service.IMessageService;

import java.util.HashMap;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class MessageService implements IMessageService {
    /**
     * Created eagerly when the service is constructed, so each MessageService owns a separate
     * MessageDao. The field is private with no setter, so callers cannot swap in another
     * IMessageDao.
     */
    private IMessageDao dao = new MessageDao();

    @Override
    public void cmd_msg_query(String token, String gwID, String uid, String email, String mac,
                     int ts, int num, int type) {
        dao.cmd_msg_query(token, gwID, uid, email, mac, ts, num, type);
    }

    @Override
    public void cmd_msg_query(String token, String gwID, String uid, String email, String mac, int ts, int num) {
        dao.cmd_msg_query(token, gwID, uid, email, mac, ts, num);
    }

    @Override
    public void cmd_unread_num_get(String token, String gwID, String uid, String email, String mac) {
        dao.cmd_unread_num_get(token, gwID, uid, email, mac);
    }

    @Override
    public void cmd_read_msgid_set(String token, String gwID, String uid, String email, String mac, Integer id) {
        dao.cmd_read_msgid_set(token, gwID, uid, email, mac, id);
    }

    @Override
    public void cmd_msgpush_getconfig(String token, String gwID, String uid, String email, String mac) {
        dao.cmd_msgpush_getconfig(token, gwID, uid, email, mac);
    }

    @Override
    public void cmd_msgpush_setconfig(String token, String gwID, String uid, String email, String mac, int makeSound, int popUp, int checkDevice, int emailDevice) {
        dao.cmd_msgpush_setconfig(token, gwID, uid, email, mac, makeSound, popUp, checkDevice, emailDevice);
    }

    @Override
    public void cmd_msgpush_getsmsbalance(String token, String gwID, String uid, String email) {
        dao.cmd_msgpush_getsmsbalance(token, gwID, uid, email);
    }

    @Override
    public void cmd_get_email(String token, String gwID, String uid) {
        dao.cmd_get_email(token,gwID,uid);
    }

    @Override
    public void cmd_set_mail(String token, String gwID, String uid, String email) {
        dao.cmd_set_mail(token,gwID,uid,email);
    }

    @Override
    public void insertAlarmRecord(DbManager dbManager, List<AlarmRecord> list) {
        dao.insertAlarmRecord(dbManager,list);
    }

    @Override
    public void insertDoorRecord(DbManager dbManager, List<DoorRecord> list) {
        dao.insertDoorRecord(dbManager,list);
    }

    @Override
    public void insertEventRecord(DbManager dbManager, List<EventRecord> list) {
        dao.insertEventRecord(dbManager,list);
    }

    @Override
    public Integer getReadMessageId(DbManager dbManager, String userName) throws DbException {
        return dao.getReadMessageId(dbManager,userName);
    }

    @Override
    public List<AlarmRecord> getAlarmRecord(DbManager dbManager) {
        return dao.getAlarmRecord(dbManager);
    }

    @Override
    public List<String> getAlarmParent(DbManager dbManager) {
        return dao.getAlarmParent(dbManager);
    }

    @Override
    public HashMap<String, List<AlarmRecord>> getAlarmChild(DbManager dbManager, List<String> days) {
        return dao.getAlarmChild(dbManager,days);
    }

    @Override
    public List<String> getDoorParent(DbManager dbManager) {
        return dao.getDoorParent(dbManager);
    }

    @Override
    public HashMap<String, List<DoorRecord>> getDoorChild(DbManager dbManager, List<String> days) {
        return dao.getDoorChild(dbManager,days);
    }

    @Override
    public List<String> getEventParent(DbManager dbManager) {
        return dao.getEventParent(dbManager);
    }

    @Override
    public HashMap<String, List<EventRecord>> getEventChild(DbManager dbManager, List<String> days) {
        return dao.getEventChild(dbManager,days);
    }

    @Override
    public List<DoorRecord> getDoorRecord(DbManager dbManager) {
        return dao.getDoorRecord(dbManager);
    }

    @Override
    public List<EventRecord> getEventRecord(DbManager dbManager) {
        return dao.getEventRecord(dbManager);
    }
}
