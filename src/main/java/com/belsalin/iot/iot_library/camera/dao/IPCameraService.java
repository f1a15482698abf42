/*
 * Acts as the camera layer's entry point. Database calls go to a PresentPositionDao and an
 * IPCameraDao, each wrapped in a synchronized block on that DAO instance. Connection, search,
 * alarm and playback calls go straight to NativeCaller, some of them on a background pool.
 * getAllIPCamera also migrates cameras from a separate store reached by reflection through
 * DatabaseUtil, and delIPCamera removes the camera from that store too. The locks belong to each
 * service instance, so calls through different IPCameraService objects are not serialised against
 * each other.
 */
package com.belsalin.iot.iot_library.camera.dao;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.peldelia.activity.ipc.BridgeService;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;
import com.peldelia.activity.ipc.bean.AlermBean;
import com.belsalin.iot.iot_library.util.BHThreadPool;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.DbManager;

import vstc2.nativecaller.NativeCaller;

public class IPCameraService implements IIPCameraService {

    private final static String TAG = "IPCameraService";

    /**
     * Also serves as the lock for all four present-position methods.
     */
    private final IPresentPositionDao dao = new PresentPositionDao();
    /**
     * Serves as the lock and target for every IPCamera method; mixOldIPCamera and delOldIPCamera
     * also run while it is held.
     */
    private final IIPCameraDao cameraDao = new IPCameraDao();
    /**
     * Holds the memory size computed by getPhoneTotalMemory; 0 means not yet read, so a failed
     * read is retried on the next call.
     */
    private float memorySizeTotal;

    @Override
    public List<PresentPosition> getAllPresentPosition(DbManager manager, String loginUserName, String sn) {
        synchronized (dao) {
            return dao.getAllPresentPosition(manager, loginUserName, sn);
        }
    }

    @Override
    public PresentPosition getIndexPresentPosition(DbManager manager, String loginUserName, String sn, int index) {
        synchronized (dao) {
            return dao.getIndexPresentPosition(manager, loginUserName, sn, index);
        }
    }

    @Override
    public void savePresentPosition(DbManager manager, PresentPosition presentPosition) {
        synchronized (dao) {
            dao.savePresentPosition(manager, presentPosition);
        }
    }

    @Override
    public void deletePresentPosition(DbManager manager, PresentPosition presentPosition) {
        synchronized (dao) {
            dao.deletePresentPosition(manager, presentPosition);
        }
    }

    @Override
    public List<IPCamera> getAllIPCamera(DbManager manager, String loginUserName, String sn) {
        synchronized (cameraDao) {
            // The DAO always returns a fresh mutable list, which mixOldIPCamera may append to.
            return mixOldIPCamera(manager, cameraDao.getAllIPCamera(manager, loginUserName, sn));
        }
    }

    @Override
    public void saveIPCamera(DbManager manager, IPCamera ipCamera) {
        synchronized (cameraDao) {
            cameraDao.saveIPCamera(manager, ipCamera);
        }
    }

    @Override
    public void delIPCamera(DbManager manager, IPCamera ipCamera) {
        synchronized (cameraDao) {
            cameraDao.delIPCamera(manager, ipCamera);
            // Also removes the camera by UID from the DatabaseUtil store when that store's file
            // exists.
            delOldIPCamera(ipCamera);
        }

    }

    @Override
    public boolean contain(DbManager manager, IPCamera ipCamera) {
        synchronized (cameraDao) {
            return cameraDao.contain(manager, ipCamera);
        }
    }

    @Override
    public void updateStatus(DbManager manager, IPCamera ipCamera) {
        synchronized (cameraDao) {
            cameraDao.updateStatus(manager, ipCamera);
        }
    }

    @Override
    public void updateIpCamera(DbManager manager, IPCamera oryIpCamera, IPCamera destIpCamera) {
        synchronized (cameraDao) {
            cameraDao.updateIpCamera(manager, oryIpCamera, destIpCamera);
        }
    }

    @Override
    public void updateSnapshot(DbManager manager, IPCamera ipCamera, byte[] cover) {
        synchronized (cameraDao) {
            cameraDao.updateSnapshot(manager, ipCamera, cover);
        }
    }

    @Override
    public boolean containAllAttr(DbManager manager, IPCamera ipCamera) {
        synchronized (cameraDao) {
            return cameraDao.containAllAttr(manager, ipCamera);
        }
    }

    @Override
    public IPCamera getIPCamera(DbManager manager, IPCamera ipCamera) {
        synchronized (cameraDao) {
            return cameraDao.getIPCamera(manager, ipCamera);
        }
    }

    /**
     * Merges cameras from the DatabaseUtil store into ipCameras, with matching done by
     * IPCamera.equals. Trace: on the first call, the old store holds U1 and the table is empty, so
     * U1 is saved to the table and the old entry is appended to the result. On the next call, the
     * table already has U1, so it is dropped from the old list and deleted from the old store.
     */
    private List<IPCamera> mixOldIPCamera(DbManager manager, List<IPCamera> ipCameras) {
        ArrayList<IPCamera> oldIpCameras = null;
        if (existsOldDaoFile()) {
            Log.i(TAG, "存在旧版数据库");
            try {
                // A missing class or method throws into the catch below, which leaves ipCameras
                // exactly as the DAO returned it.
                final Class<?> databaseUtilClazz = Class.forName("com.peldelia.activity.ipc.utils.DatabaseUtil");
                final Constructor<?> databaseUtilConstructor = databaseUtilClazz.getConstructor(Context.class);
                final Object databaseUtil = databaseUtilConstructor.newInstance(JiaBaoUtils.getAppInstance());
                databaseUtilClazz.getDeclaredMethod("open").invoke(databaseUtil);

                final Method fetchAllCamerasMethod = databaseUtilClazz.getDeclaredMethod("fetchAllCameras");
                //noinspection unchecked
                oldIpCameras = (ArrayList<IPCamera>) fetchAllCamerasMethod.invoke(databaseUtil);
                // A separate instance, so the save below locks that instance's own cameraDao
                // rather than the one already held.
                final IPCameraService service = new IPCameraService();
                //noinspection ConstantConditions
                final Iterator<IPCamera> iterator = oldIpCameras.iterator();
                while (iterator.hasNext()) {
                    final IPCamera oldCamera = iterator.next();
                    // The copy takes the current login user name and sn from config, the name, UID
                    // and credentials from the old entry, and status -1.
                    final IPCamera newCamera = new IPCamera((String) JiaBaoUtils.invokeConfigMethod("getUserName"), oldCamera.getName(), oldCamera.getUID(),
                            oldCamera.getUserName(), oldCamera.getUserPwd(), -1, (String) JiaBaoUtils.invokeConfigMethod("getCurrentSn"));
                    if (!ipCameras.contains(newCamera)) {
                        Log.i(TAG, "旧数据 --> 新数据库" + newCamera.toString());
                        // The old entry stays in oldIpCameras and is appended to the result after
                        // the loop.
                        service.saveIPCamera(manager, newCamera);
                    } else {
                        // Already in the table, so it is removed from the list to avoid returning
                        // it twice, and deleted from the old store.
                        iterator.remove();
                        Log.i(TAG, "旧数据 -已经-> 新数据库" + newCamera.toString());
                        final Method deleteCameraMethod = databaseUtilClazz.getDeclaredMethod("deleteCamera", String.class);
                        deleteCameraMethod.invoke(databaseUtil, oldCamera.getUID());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Appends the old entries themselves, not the rebuilt copies, so their login user name and
        // sn are those read from the old store. If an exception cut the loop short, entries not
        // yet visited are appended too.
        if (oldIpCameras != null && !oldIpCameras.isEmpty())
            ipCameras.addAll(oldIpCameras);
        return ipCameras;
    }

    private boolean existsOldDaoFile() {
        // The file name is the current sn followed by the user name, both read through
        // invokeConfigMethod; for example, sn "S1" and user "U1" give database "S1U1".
        final String dbName = (String) JiaBaoUtils.invokeConfigMethod("getCurrentSn") + (String) JiaBaoUtils.invokeConfigMethod("getUserName");
        String path = JiaBaoUtils.getAppInstance().getDatabasePath(dbName).getPath();
        File file = getFile(path);
        return file.exists();
    }

    private void delOldIPCamera(IPCamera ipCamera) {
        if(existsOldDaoFile()) {
            try {
                final Class<?> databaseUtilClazz = Class.forName("com.peldelia.activity.ipc.utils.DatabaseUtil");
                final Constructor<?> databaseUtilConstructor = databaseUtilClazz.getConstructor(Context.class);
                final Object databaseUtil = databaseUtilConstructor.newInstance(JiaBaoUtils.getAppInstance());
                databaseUtilClazz.getDeclaredMethod("open").invoke(databaseUtil);

                final Method deleteCameraMethod = databaseUtilClazz.getDeclaredMethod("deleteCamera", String.class);
                deleteCameraMethod.invoke(databaseUtil, ipCamera.getUID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins the parts as nested paths: getFile("a", "b") gives new File(new File("a"), "b"). With
     * no parts it returns null, and a null array throws NullPointerException.
     */
    public static File getFile(String... names) {
        if (names == null) {
            throw new NullPointerException("names must not be null");
        }
        File res = null;
        for (String name : names) {
            if (res == null)
                res = new File(name);
            else
                res = new File(res, name);
        }
        return res;
    }

    /**
     * Starts BridgeService through an explicit Intent on the given context; stopBridgeService
     * below stops it the same way.
     */
    public void startBridgeService(Context context) {
        final Intent i = new Intent();
        i.setClass(context, BridgeService.class);
        context.startService(i);
    }

    public void stopBridgeService(Context context) {
        final Intent i = new Intent();
        i.setClass(context, BridgeService.class);
        context.stopService(i);
    }

    public void initOther() {
        // Runs on the AsyncTask pool. The data path is set only after PPPPInitialOther and a 3
        // second pause, and an interrupt during the pause skips it.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is the same string that startPPP passes for vstb and vstc UIDs.
                    String str1 = "ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL";
                    NativeCaller.PPPPInitialOther(str1);
                    Thread.sleep(3000L);
                    String str2 = JiaBaoUtils.getAppInstance().getFilesDir().getAbsolutePath();
                    NativeCaller.SetAPPDataPath(str2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void init() {
        NativeCaller.Init();
    }

    public void connect(List<IPCamera> ipCameras) {
        // Each startPPP call hands its work to BHThreadPool instead of connecting on this thread.
        for (IPCamera ipCamera : ipCameras) {
            startCameraPPPP(ipCamera);
        }
    }

    public void disConnectOnLine(List<IPCamera> cameraLists) {
        // Only cameras whose status is 2 are actually stopped; see stopPPP.
        for (IPCamera camera : cameraLists) {
            stopPPP(camera.getUID(), camera.getStatus());
        }
    }

    private void startCameraPPPP(IPCamera cameraInfo) {
        startPPP(cameraInfo.getUID(), cameraInfo.getUserName(), cameraInfo.getUserPwd());
    }

    /**
     * Picks the connection string from the UID's case-insensitive prefix, checked in the order
     * vsta, vstd, vstf, vste, vstg, then vstb or vstc. For example, "VSTD12" lowercases to
     * "vstd12" and takes the second branch, with last argument 1. Any other prefix gets an empty
     * string and 0.
     */
    public void startPPP(final String uid, final String user, final String pwd) {
        BHThreadPool.getInstance().executeTask(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A short delay before the native call; an interrupt is ignored and
                            // the call still runs.
                            Thread.sleep(100);
                        } catch (Exception ignored) {
                        }
                        // Only the vstd and vstf branches set this to 1; every other branch passes
                        // 0.
                        int len = 0;
                        if (uid.toLowerCase().startsWith("vsta")) {
                            String str = "EFGFFBBOKAIEGHJAEDHJFEEOHMNGDCNJCDFKAKHLEBJHKEKMCAFCDLLLHAOCJPPMBHMNOMCJKGJEBGGHJHIOMFBDNPKNFEGCEGCBGCALMFOHBCGMFK";
                            NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", str, len);
                        } else if (uid.toLowerCase().startsWith("vstd")) {
                            String str = "HZLXSXIALKHYEIEJHUASLMHWEESUEKAUIHPHSWAOSTEMENSQPDLRLNPAPEPGEPERIBLQLKHXELEHHULOEGIAEEHYEIEK-$$";
                            len = 1;
                            NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", str, len);
                        } else if (uid.toLowerCase().startsWith("vstf")) {
                            String str = "HZLXEJIALKHYATPCHULNSVLMEELSHWIHPFIBAOHXIDICSQEHENEKPAARSTELERPDLNEPLKEILPHUHXHZEJEEEHEGEM-$$";
                            len = 1;
                            NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", str, len);
                        } else if (uid.toLowerCase().startsWith("vste")) {
                            String str = "EEGDFHBAKKIOGNJHEGHMFEEDGLNOHJMPHAFPBEDLADILKEKPDLBDDNPOHKKCIFKJBNNNKLCPPPNDBFDL";
                            NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", str, 0);
                        } else if (uid.toLowerCase().startsWith("vstg")) {
                            String str = "EEGDFHBOKCIGGFJPECHIFNEBGJNLHOMIHEFJBADPAGJELNKJDKANCBPJGHLAIALAADMDKPDGOENEBECCIK:vstarcam2018";
                            NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", str, 0);
                        } else if (uid.toLowerCase().startsWith("vstb") || uid.toLowerCase().startsWith("vstc")) {
                            String str = "ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL";
                            NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", str, 0);
                        } else {
                            NativeCaller.StartPPPPExt(uid, user, pwd, 1, "", "", 0);
                        }
                    }

                });
    }

    /**
     * Calls StopPPPP on the caller's thread, and only when status equals 2; any other value does
     * nothing.
     */
    public void stopPPP(String uid, int status) {
        if (status == 2) {
            NativeCaller.StopPPPP(uid);
        }
    }

    /**
     * The catch covers only handing the task to the pool; an exception thrown by StopPPPP arises
     * on the pool thread instead.
     */
    public void stopPPPAsync(final String uid) {
        try {
            BHThreadPool.getInstance().executeTask(() -> NativeCaller.StopPPPP(uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchCamera() {
        // StartSearch runs on the AsyncTask pool, while stopSearchCamera below calls StopSearch on
        // the caller's thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                NativeCaller.StartSearch();
            }

        });
    }

    public void stopSearchCamera() {
        NativeCaller.StopSearch();
    }

    public void free() {
        NativeCaller.Free();
    }

    /**
     * These three requests differ only in the type code passed to PPPPGetSystemParams: 4, 13 and
     * 2.
     */
    public void getSystemParams(String uid) {
        NativeCaller.PPPPGetSystemParams(uid, 4);
    }

    public void getDevStatus(String uid) {
        NativeCaller.PPPPGetSystemParams(uid, 13);
    }

    public void getCameraParams(String uid) {
        NativeCaller.PPPPGetSystemParams(uid, 2);
    }

    public void getSDCardRecordFileList(String uid, int year, int month) {
        NativeCaller.PPPPGetSDCardRecordFileList(uid, year, month);
    }

    public void setMoveAlarmLevel(AlermBean alm, int level) {
        // The bean is changed before it is sent, so the caller's AlermBean keeps the new
        // sensitivity.
        alm.setMotion_sensitivity(level);
        setAlarmSeting(alm);
    }

    public void setMoveAlarm(AlermBean alm, boolean open) {
        // One flag drives four fields: true writes 1 to motion_armed, record, input_armed and
        // schedule_enable, and false writes 0; the whole bean is then sent.
        alm.setMotion_armed(open ? 1 : 0);
        alm.setRecord(open ? 1 : 0);
        alm.setInput_armed(open ? 1 : 0);
        alm.setSchedule_enable(open ? 1 : 0);
        setAlarmSeting(alm);
    }

    private void setAlarmSeting(AlermBean alm) {
        // Sends the bean's fields in this fixed order, followed by a run of -1 for the remaining
        // native parameters, so argument positions must stay aligned with the native signature.
        NativeCaller.PPPPAlarmSetting(alm.getDid(), alm.getAlarm_audio(),
                alm.getMotion_armed(), alm.getMotion_sensitivity(),
                alm.getInput_armed(), alm.getIoin_level(),
                alm.getIolinkage(), alm.getIoout_level(),
                alm.getAlermpresetsit(), alm.getMail(), alm.getSnapshot(),
                alm.getRecord(), alm.getUpload_interval(),
                alm.getSchedule_enable(), -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1);
    }

    public void stopPlayBack(String uid) {
        NativeCaller.StopPlayBack(uid);
    }

    /**
     * @param uid
     * @param isPause true 为暂停，false 为播放
     */
    public void pausePlayBack(String uid, boolean isPause) {
        NativeCaller.PausePlayBack(uid, isPause ? 1 : 2);
    }

    public void startPlayBack(String uid, String playbackId, int sec, int nu) {
        // The cache directory, SDK value and memory flag are computed here on the calling thread,
        // which touches storage and /proc/meminfo.
        NativeCaller.StartPlayBack(uid, playbackId, sec, nu, getDiskCacheDir(JiaBaoUtils.getAppInstance()), getPhoneSDKIntForPlayBack(), getPhoneMemoryForPlayBack());
    }

    public void rebootDevice(String uid) {
        NativeCaller.PPPPRebootDevice(uid);
    }

    /**
     * 总内存不小于 2.8 且系统版本不低于 M 时返回 1，否则返回 0
     */
    private int getPhoneMemoryForPlayBack() {
        // For example, 3.0 on API 23 gives 1, while 2.0, or any size on API 22, gives 0; a failed
        // read leaves 0 and so also gives 0.
        if (getPhoneTotalMemory() < 2.8 || Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return 0;
        }
        return 1;
    }

    /**
     * 小米品牌固定返回 24，其余返回系统 SDK 版本
     */
    private int getPhoneSDKIntForPlayBack() {
        // The brand is lowercased and matched as a substring.
        boolean isXiaoMi = android.os.Build.BRAND
                .toLowerCase().contains("xiaomi");
        return isXiaoMi ? 24 : Build.VERSION.SDK_INT;
    }

    private String getDiskCacheDir(Context context) {
        String cachePath;
        // The external cache is used only when external storage is mounted. The directory is
        // created if missing, and the path is returned whether or not mkdirs succeeds.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        File file = getFile(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cachePath;
    }

    /**
     * 通过读取文件获得运行内存信息
     */
    private float getPhoneTotalMemory() {
        // The value is cached after the first successful read; a stored 0 triggers another read.
        if (memorySizeTotal != 0) {
            return memorySizeTotal;
        }
        FileReader localFileReader;
        BufferedReader localBufferedReader;
        String t = "0";
        try {
            localFileReader = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(localFileReader, 8192);
            // Only the first line, normally MemTotal, is parsed: "MemTotal: 3000000 kB" splits
            // into ["MemTotal:", "3000000", "kB"], and 3000000 / 1000 / 1000 gives 3.0.
            String str_num = localBufferedReader.readLine();
            String[] st = str_num.split("\\s+");
            t = st[1];
            int memoryKB = Integer.valueOf(t);
            double y = memoryKB;
            memorySizeTotal = (float) (y / 1000d / 1000d);
            localBufferedReader.close();
        } catch (IOException ignored) {
        }
        return memorySizeTotal;
    }

    /**
     * Fills each {...} placeholder in turn with the next param: ("a.cgi?x={x}&y={y}", "1", "2")
     * gives "a.cgi?x=1&y=2". Each param is a regex replacement string, so $ or a backslash in it
     * is treated specially. Params beyond the number of placeholders change nothing.
     */
    private String buildCgiCmd(String cgi, String... params) {
        String cgiCmd = cgi;
        for (String par : params) {
            cgiCmd = cgiCmd.replaceFirst("\\{(\\S*?)\\}", par);
        }
        return cgiCmd;
    }
}
