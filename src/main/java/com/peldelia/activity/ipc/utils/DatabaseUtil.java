/*
 * Opens an existing SQLite file in the app's database directory, named by joining the current SN
 * and user name from Config. It then reads every row of its camera table into IPCamera objects, or
 * deletes rows by uid. open must be called first, since both other methods use the db field it
 * sets.
 */
package com.peldelia.activity.ipc.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.peldelia.bean.Config;

import java.util.ArrayList;

/**
 * The camera list an older app version kept in its own SQLite file (named gateway SN + user name),
 * read once to move the cameras into the current tables.
 */
public class DatabaseUtil {
    private static final String TABLE_CAMERA = "camera";
    private final Context context;
    private SQLiteDatabase db;

    public DatabaseUtil(Context context) {
        this.context = context;
    }

    public void open() {
        Config config = Config.getInstance();
        // OPEN_READWRITE without the create flag, so a missing file throws instead of producing an
        // empty database.
        db = SQLiteDatabase.openDatabase(context.getDatabasePath(config.getCurrentSn() + config.getUserName()).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    public ArrayList<IPCamera> fetchAllCameras() {
        ArrayList<IPCamera> cameras = new ArrayList<>();
        // Columns are requested in a fixed order, so the getString indexes 0 to 3 below must stay
        // matched to name, uid, user, pwd.
        Cursor cursor = db.query(TABLE_CAMERA, new String[]{"name", "uid", "user", "pwd"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            IPCamera camera = new IPCamera();
            camera.setName(cursor.getString(0));
            camera.setUID(cursor.getString(1));
            camera.setUserName(cursor.getString(2));
            camera.setUserPwd(cursor.getString(3));
            cameras.add(camera);
        }
        cursor.close();
        return cameras;
    }

    public void deleteCamera(String uid) {
        // The uid is bound as an argument, and an unknown uid deletes nothing.
        db.delete(TABLE_CAMERA, "uid = ?", new String[]{uid});
    }
}
