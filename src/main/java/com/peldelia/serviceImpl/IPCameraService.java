/*
 * Keeps the local list of IP cameras and their preset positions, and drives the native P2P camera
 * library for connecting, searching, alarm settings and SD-card playback. Database calls go
 * through two DAOs, each guarded by its own lock. Reading the camera list also merges in entries
 * from a legacy database file whose name is the current SN followed by the user name. Some native
 * calls run on the caller's thread, while others are pushed onto AsyncTask's shared pool and so
 * return before the native work has run.
 */
package com.peldelia.serviceImpl;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.ipc.BridgeService;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.peldelia.activity.ipc.bean.AlermBean;
import com.peldelia.activity.ipc.utils.DatabaseUtil;
import com.peldelia.bean.Config;
import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;
import com.peldelia.dao.IIPCameraDao;
import com.peldelia.dao.IPresentPositionDao;
import com.peldelia.daoImpl.IPCameraDao;
import com.peldelia.daoImpl.PresentPositionDao;
import com.peldelia.service.IIPCameraService;
import com.peldelia.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.DbManager;

import vstc2.nativecaller.NativeCaller;

public class IPCameraService implements IIPCameraService {
    private static final String TAG = "IPCameraService";

    /**
     * Lock for all preset-position calls. It belongs to this instance, so two IPCameraService
     * objects do not exclude each other.
     */
    private final IPresentPositionDao dao = new PresentPositionDao();
    /**
     * Lock and DAO for camera rows. getAllIPCamera holds this lock for the whole legacy merge, so
     * saves and deletes through this instance wait until the merge ends.
     */
    private final IIPCameraDao cameraDao = new IPCameraDao();

    @Override
    public List<PresentPosition> getAllPresentPosition(DbManager db, String userName, String gWID) {
        synchronized (dao) {
            return dao.getAllPresentPosition(db, userName, gWID);
        }
    }

    @Override
    public PresentPosition getIndexPresentPosition(DbManager db, String userName, String gWID, int index) {
        synchronized (dao) {
            return dao.getIndexPresentPosition(db, userName, gWID, index);
        }
    }

    @Override
    public void savePresentPosition(DbManager db, PresentPosition presentPosition) {
        synchronized (dao) {
            dao.savePresentPosition(db, presentPosition);
        }
    }

    @Override
    public void deletePresentPosition(DbManager db, PresentPosition presentPosition) {
        synchronized (dao) {
            dao.deletePresentPosition(db, presentPosition);
        }
    }

    @Override
    public List<IPCamera> getAllIPCamera(DbManager db, String userName, String gWID) {
        synchronized (cameraDao) {
            List<IPCamera> ipCameras = cameraDao.getAllIPCamera(db, userName, gWID);
            // The legacy merge changes the DAO's list in place and returns that same list object.
            ipCameras = mixOldIPCamera(db, ipCameras);
            return ipCameras;
        }
    }

    @Override
    public void saveIPCamera(DbManager db, IPCamera cameraIntent) {
        synchronized (cameraDao) {
            cameraDao.saveIPCamera(db, cameraIntent);
        }
    }

    @Override
    public void delIPCamera(DbManager db, IPCamera ipCamera) {
        synchronized (cameraDao) {
            // Removes the row from the current database first, then removes the same UID from the
            // legacy file if that file still exists. Otherwise the next merge would find it only
            // in the legacy data and save it back.
            cameraDao.delIPCamera(db, ipCamera);
            //删除旧的
            delOldIPCamera(ipCamera);
        }
    }


    @Override
    public boolean contain(DbManager db, IPCamera ipCamera) {
        synchronized (cameraDao) {
            return cameraDao.contain(db, ipCamera);
        }
    }

    @Override
    public void updateStatus(DbManager db, IPCamera ipCamera) {
        synchronized (cameraDao) {
            cameraDao.updateStatus(db, ipCamera);
        }
    }

    @Override
    public void updateIpCamera(DbManager db, IPCamera oldData, IPCamera newData) {
        synchronized (cameraDao) {
            cameraDao.updateIpCamera(db, oldData, newData);
        }
    }

    @Override
    public void updateSnapshot(DbManager db, IPCamera ipCamera, byte[] snapshotByte) {
        synchronized (cameraDao) {
            cameraDao.updateSnapshot(db, ipCamera, snapshotByte);
        }
    }

    @Override
    public boolean containAllAttr(DbManager db, IPCamera ipCamera) {
        synchronized (cameraDao) {
            return cameraDao.containAllAttr(db, ipCamera);
        }
    }

    @Override
    public IPCamera getIPCamera(DbManager db, IPCamera intent) {
        synchronized (cameraDao) {
            return cameraDao.getIPCamera(db, intent);
        }
    }

    /**
     * Each legacy row is rebuilt under the current user and SN with status -1. If newIntentList
     * does not contain it (by IPCamera.equals), it is saved into the new database. If it does, it
     * is dropped from the legacy list and deleted from the legacy file by UID. Legacy rows left in
     * the list are appended as they were read, and newIntentList is returned.
     */
    private  List<IPCamera> mixOldIPCamera(DbManager db, List<IPCamera> newIntentList) {
        ArrayList<IPCamera> oldIntentList = null;

        if(existsOldDaoFile()) {
            Log.i(TAG, "存在旧版数据库");

            Config config = Config.getInstance();
            DatabaseUtil dbUtil = new DatabaseUtil(AppContext.getInstance());
            dbUtil.open();

            oldIntentList = dbUtil.fetchAllCameras();
            // The save goes through a separate service instance, so it locks that instance's own
            // DAO, not the cameraDao this call already holds.
            IPCameraService ipCameraService = new IPCameraService();

            Iterator<IPCamera> oldIntentIt = oldIntentList.iterator();
            while (oldIntentIt.hasNext()) {
                IPCamera intent = oldIntentIt.next();
                IPCamera oldIntent = new IPCamera(config.getUserName(), intent.getName(), intent.getUID(),
                        intent.getUserName(), intent.getUserPwd(), -1, config.getCurrentSn());
                // Example: a legacy UID already in the current list is removed here and deleted
                // from the legacy file. A legacy UID missing from the list is saved, stays in
                // oldIntentList, and is appended to this result below.
                if (!newIntentList.contains(oldIntent)) {
                    Log.i(TAG, "旧数据 --> 新数据库" + oldIntent.toString());
                    //旧数据库有新数据库没有的IPC，保存到新数据库
                    ipCameraService.saveIPCamera(db, oldIntent);
                } else {
                    //新旧都有的，从旧列表移除并删除旧数据库数据
                    oldIntentIt.remove();   //删除
                    Log.i(TAG, "旧数据 -已经-> 新数据库" + oldIntent.toString());
                    //删除其中的旧数据
                    dbUtil.deleteCamera(intent.getUID());

                }
            }
        }

        // oldIntentList stays null when no legacy file exists, so in that case the DAO list is
        // returned untouched.
        if(oldIntentList != null && !oldIntentList.isEmpty()) {
            newIntentList.addAll(oldIntentList);
        }

        return newIntentList;
    }

    private boolean existsOldDaoFile() {
        Config config = Config.getInstance();
        // The legacy name is the current SN joined to the user name, e.g. SN ab12 and user u1 give
        // ab12u1. It is resolved under the app's database directory.
        String nameStr = config.getCurrentSn() + config.getUserName();
        File oldDaoFile = FileUtils.getFile(AppContext.getInstance().getDatabasePath(nameStr).getPath());
        return oldDaoFile.exists();
    }

    /**
     * Deletes only the row with this UID; other legacy rows and the file itself are left in place.
     */
    private void delOldIPCamera(IPCamera ipCamera) {
        if (existsOldDaoFile()) {
            DatabaseUtil dbUtil= new DatabaseUtil(AppContext.getInstance());
            dbUtil.open();
            dbUtil.deleteCamera(ipCamera.getUID());
        }
    }

    //启动BridgeService
    public void startBridgeService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BridgeService.class);
        context.startService(intent);
    }

    //停止BridgeService
    public void stopBridgeService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BridgeService.class);
        context.stopService(intent);
    }

    //复位p2p初始化参数
    public void initOther() {
        // Runs off the caller's thread: the call returns at once, and the data path is set about
        // three seconds later.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // startPPP passes this same string for UIDs starting with vstb or vstc.
                    NativeCaller.PPPPInitialOther("ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL");
                    //等待初始化完成
                    Thread.sleep(3000);
                    //设置 APP 数据存储路径
                    NativeCaller.SetAPPDataPath(AppContext.getInstance().getFilesDir().getAbsolutePath());
                } catch (InterruptedException e) {
                    // If the wait is interrupted, SetAPPDataPath is skipped and only the stack
                    // trace is printed.
                    e.printStackTrace();
                }
            }
        });
    }

    //初始化
    public void init() {
        NativeCaller.Init();
    }

    //连接列表中的所有设备
    public void connect(List<IPCamera> deviceList) {
        // Queues one connection task per camera; the tasks may run concurrently and in no fixed
        // order. An empty list does nothing.
        for(IPCamera ipCamera: deviceList) {
            startCameraPPPP(ipCamera);
        }
    }

    //断开列表中所有在线设备的连接
    public void disConnectOnLine(List<IPCamera> deviceList) {
        for(IPCamera ipCamera: deviceList) {
            // Each camera's stored status decides whether it is stopped; see stopPPP.
            stopPPP(ipCamera.getUID(), ipCamera.getStatus());
        }
    }

    private void startCameraPPPP(IPCamera ipCamera) {
        startPPP(ipCamera.getUID(), ipCamera.getUserName(), ipCamera.getUserPwd());
    }

    /**
     * Queues the connect on the shared pool after a 100 ms pause. The UID prefix, compared in
     * lower case, picks the init string and the last flag. Example: VSTD1234 matches vstd and
     * sends flag 1, while an unmatched prefix sends an empty string and 0. Prefixes are checked in
     * the order written, and a null uid throws on the pool thread rather than in the caller.
     */
    public void startPPP(final String uid, final String user, final String pwd) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted pause is ignored, and the connection still starts.
                    Thread.sleep(100);
                } catch (Exception ex) {

                }
                //DID前缀的不同，调用启动接口也有区别
                if (uid.toLowerCase().startsWith("vsta")) {
                    NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", "EFGFFBBOKAIEGHJAEDHJFEEOHMNGDCNJCDFKAKHLEBJHKEKMCAFCDLLLHAOCJPPMBHMNOMCJKGJEBGGHJHIOMFBDNPKNFEGCEGCBGCALMFOHBCGMFK", 0);
                } else if (uid.toLowerCase().startsWith("vstd")) {
                    NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", "HZLXSXIALKHYEIEJHUASLMHWEESUEKAUIHPHSWAOSTEMENSQPDLRLNPAPEPGEPERIBLQLKHXELEHHULOEGIAEEHYEIEK-$$", 1);
                } else if (uid.toLowerCase().startsWith("vstf")) {
                    NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", "HZLXEJIALKHYATPCHULNSVLMEELSHWIHPFIBAOHXIDICSQEHENEKPAARSTELERPDLNEPLKEILPHUHXHZEJEEEHEGEM-$$", 1);
                } else if (uid.toLowerCase().startsWith("vste")) {
                    NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", "EEGDFHBAKKIOGNJHEGHMFEEDGLNOHJMPHAFPBEDLADILKEKPDLBDDNPOHKKCIFKJBNNNKLCPPPNDBFDL", 0);
                }else if(uid.toLowerCase().startsWith("vstg")){
                    NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", "EEGDFHBOKCIGGFJPECHIFNEBGJNLHOMIHEFJBADPAGJELNKJDKANCBPJGHLAIALAADMDKPDGOENEBECCIK:vstarcam2018", 0);
                } else if (uid.toLowerCase().startsWith("vstb") || uid.toLowerCase().startsWith("vstc")) {
                    //vstb、vstc 前缀
                    NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", "ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL", 0);
                } else {
                    NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", "", 0);
                }
            }
        });

    }

    public void stopPPP(String uid, int status) {
        // Only status 2 triggers StopPPPP. Any other value, including the -1 given to migrated
        // legacy rows, leaves the connection alone.
        if(status == 2) {
            NativeCaller.StopPPPP(uid);
        }
    }

    //异步断开连接
    public void stopPPPAsync(final String uid) {
        // Unlike stopPPP, this stops whatever the status is, and it returns before StopPPPP has
        // run.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                NativeCaller.StopPPPP(uid);
            }
        });
    }

    //搜索摄像头
    public void searchCamera(){
        // The search is queued on the pool, but stopSearchCamera calls the library directly. A
        // stop issued right after a start can therefore reach the library before the search
        // begins.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                NativeCaller.StartSearch();
            }
        });

    }

    public void stopSearchCamera(){
        NativeCaller.StopSearch();
    }

    //释放p2p资源
    public void free() {
        NativeCaller.Free();
    }


    /**
     * 获取摄像头报警等设置
     * @param did
     */
    public void getSystemParams(String did) {
        // These three getters differ only in the fixed second argument: 4 here, 13 in getDevStatus
        // and 2 in getCameraParams.
        NativeCaller.PPPPGetSystemParams(did, 4);
    }

    /**
     * 获取摄像头在线状态
     * @param did
     */
    public void getDevStatus(String did) {
        NativeCaller.PPPPGetSystemParams(did, 13);
    }


    /**
     * 获取摄像头基本参数
     * @param did
     */
    public void getCameraParams(String did) {
        NativeCaller.PPPPGetSystemParams(did, 2);
    }

    /**
     * 获取Sd卡录像列表
     * @param did
     * @param startTime
     * @param stopTime
     */
    public void getSDCardRecordFileList(String did, int startTime, int stopTime) {
        NativeCaller.PPPPGetSDCardRecordFileList(did, startTime, stopTime);
    }

    /**
     * 设置摄像头布撤防
     * @param alermBean
     * @param armed
     */
    public void setMoveAlarm(AlermBean alermBean, boolean armed) {
        // Arming sets the motion, record, input and schedule flags all to 1, and disarming sets
        // them all to 0. Every other bean field is sent as it stands.
        alermBean.setMotion_armed(armed ? 1 : 0);
        alermBean.setRecord(armed ? 1 : 0);
        alermBean.setInput_armed(armed ? 1 : 0);
        alermBean.setSchedule_enable(armed ? 1 : 0);
        setAlarmSeting(alermBean);
    }

    /**
     * 设置摄像头灵敏度
     * @param alermBean
     * @param level
     */
    public void setMoveAlarmLevel(AlermBean alermBean, int level) {
        // The level is passed through without a range check, and the whole bean is resent.
        alermBean.setMotion_sensitivity(level);
        setAlarmSeting(alermBean);
    }

    /**
     * 设置摄像头报警配置
     * @param ad
     */
    private void setAlarmSeting(AlermBean ad) {
        // Sends the bean's fields in this fixed positional order; every argument after
        // schedule_enable is -1.
        NativeCaller.PPPPAlarmSetting(ad.getDid(), ad.getAlarm_audio(),
                ad.getMotion_armed(), ad.getMotion_sensitivity(),
                ad.getInput_armed(), ad.getIoin_level(), ad.getIolinkage(), ad.getIoout_level(),
                ad.getAlermpresetsit(), ad.getMail(), ad.getSnapshot(), ad.getRecord(), ad.getUpload_interval(),
                ad.getSchedule_enable(), -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1);
    }

    /**
     * Sdcard 录像停止播放
     *
     * @param did
     */
    public void stopPlayBack(String did) {
        NativeCaller.StopPlayBack(did);
    }

    /**
     * sdcard 录像播放暂停或者继续
     *
     * @param did
     * @param type true 暂停 false 继续
     */
    public void pausePlayBack(String did, boolean type) {
        // true maps to 1 and false to 2; 0 is never sent.
        NativeCaller.PausePlayBack(did, type ? 1 : 2);
    }

    /**
     * SDcard文件录像 开始播放
     *
     * @param did
     * @param fileName   sdcard录像文件名
     * @param sec_offset 播放偏移
     * @param clearbuf   清除缓冲区（0：不清除；1：清除）
     */
    public void startPlayBack(String did, String fileName, int sec_offset, int clearbuf) {
        // Besides the file arguments, it passes a cache directory that is created if needed, the
        // adjusted SDK level and the memory flag from the helpers below.
        NativeCaller.StartPlayBack(did, fileName, sec_offset, clearbuf, getDiskCacheDir(AppContext.getInstance()), getPhoneSDKIntForPlayBack(), getPhoneMemoryForPlayBack());
    }

    /**
     * 重启摄像头
     * @param did
     */
    public void rebootDevice(String did) {
        NativeCaller.PPPPRebootDevice(did);
    }

    /**
     * Total RAM in GB, cached after the first successful read. 0 means it has not been read yet or
     * the read failed.
     */
    private float memorySizeTotal;

    /**
     * 根据手机内存和系统版本, 决定SD卡录像的播放参数
     *
     * @return 1 或 0
     */
    private int getPhoneMemoryForPlayBack() {
        int software;
        // Example: 3.9 GB on API 26 gives 1, while 3.9 GB on API 22, or 2.0 GB on API 30, gives 0.
        if (getPhoneTotalMemory() >= 2.8 && Build.VERSION.SDK_INT >= 23)   //6.0时，sdk=23
            software = 1;
        else
            software = 0;
        return software;
    }

    private int getPhoneSDKIntForPlayBack() {
        int softInt;
        String TAG_CHINA_BRAND_XIAOMI = "xiaomi";
        // A device whose lower-cased Build.BRAND contains the local string reports level 24,
        // whatever its real SDK level. All other devices report Build.VERSION.SDK_INT.
        if (Build.BRAND.toLowerCase().contains(TAG_CHINA_BRAND_XIAOMI))
            softInt = 24;
        else
            softInt = Build.VERSION.SDK_INT;
        return softInt;
    }

    private String getDiskCacheDir(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Uses the external cache dir when external storage is mounted, otherwise the internal
            // one. Either way the directory is created if missing.
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        File file = FileUtils.getFile(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cachePath;
    }

    /**
     * 读取手机内存容量（GB）
     *
     * @return
     */
    private float getPhoneTotalMemory() {

        // A failed read leaves the field at 0, so the file is read again on the next call.
        if (0 != memorySizeTotal)
            return memorySizeTotal;
        String path = "/proc/meminfo";
        String content;
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(path);
            br = new BufferedReader(fr, 8192);
            content = br.readLine();
            // Takes the number from the first line, which /proc/meminfo gives in kB. Example:
            // MemTotal: 3915000 kB yields 3915000, which divided by 1000 twice gives 3.915.
            String[] array = content.split("\\s+");
            long memorySize = Integer.valueOf(array[1]);

            memorySizeTotal = (float) (memorySize / 1000.0 / 1000);
            br.close();
        } catch (IOException e) {

        }
        return memorySizeTotal;
    }

    /**
     * Fills {name} placeholders from left to right, one per param, e.g. a.cgi?x={x}&y={y} with 1
     * and 2 gives a.cgi?x=1&y=2. Names containing whitespace are not matched, and extra params
     * change nothing once no placeholder remains. Each param is used as a regex replacement, so
     * any $ or backslash in it is treated specially.
     */
    private String buildCgiCmd(String cgi, String... params) {
        String msg = cgi;
        for(String param: params) {
            msg = msg.replaceFirst("\\{(\\S*?)\\}", param);
        }
        return msg;
    }

}
