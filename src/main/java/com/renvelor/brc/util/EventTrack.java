/*
 * Records page-to-page navigation as timed events and uploads them as JSON, together with a device
 * and app header, to a log-collection endpoint. A single shared instance owns three pieces of
 * state: the header (mEventDetail), a buffer of serialised events (mEventArray), and a map of open
 * visits keyed by activity local class name. The lifecycle callbacks registered by appStart open a
 * visit when an activity starts and write it when the activity stops or is destroyed, while
 * tabChanged and the houseKeeper methods do the same for pages inside MainTabActivity. Because
 * NUM_UNIT is 1, each write tries to send at once. When the whole app goes to the background the
 * open visit is persisted to shared preferences instead: a return within AVAIABLE_INTERVAL
 * discards that snapshot, and a later return or a fresh initial() uploads it.
 */
package com.renvelor.brc.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.commonlib.event.IEvent;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTrack {
    private static final String TAG = "EventTrack";
    /**
     * Batch size for uploads and the default page level. At 1, every written event triggers
     * sendServer, and getFromPageCodeOfTop2nd treats a stack of one activity as having no
     * predecessor.
     */
    private static final int NUM_UNIT = 1;

    /**
     * One page visit: the page it came from, the page entered, its path and level, and start and
     * end times in epoch milliseconds. endTime 0 marks a visit that is still open. Instances are
     * mutable and are reused after being written; this does not alter the written record, because
     * getEventJson copies the fields into a new JSONObject.
     */
    public static class Event {
        public String fromPageCode;
        public String currentPageCode;
        public String fullPathCode;
        public int level;
        public long startTime;
        public long endTime;
    }

    private static EventTrack mEventTrackInstance;
    /**
     * Upload header holding the deviceInfo and app objects built by initialData, plus an eventList
     * that sendServer sets to the buffer just before each send.
     */
    private JSONObject mEventDetail = new JSONObject();
    /**
     * Events written but not yet handed to doSend. It is replaced with a new array after a send
     * and rebuilt by removeTmpData, sentLast and onActivityDestroyed.
     */
    private JSONArray mEventArray = new JSONArray();
    /**
     * Open visits keyed by Activity.getLocalClassName(), so two live instances of one activity
     * class share a single entry and the later put wins.
     */
    private Map<String, Event> mEvent = new HashMap<>(6);
    /**
     * True until the first tracked navigation whose activity is already on top; that navigation
     * gets fromPageCode "00". Reset by initialData.
     */
    private boolean mIsFirst = true;
    /**
     * Set through setIsExit. When true, MainTabActivity stopping with no activity left started
     * skips the background snapshot.
     */
    private boolean mIsExit = false;
    /**
     * Set in onActivityStarted when the started count becomes 1 and cleared by any stop;
     * mIsFrontToBack is the mirror, set when a stop brings the count to 0.
     */
    private boolean mIsBackToFront;
    private boolean mIsFrontToBack;
    private long mLaunchTimeStamp;
    private Application mContext;
    private EventActivityLifecycleCallbacks mEventActivityLifecycleCallbacks;
    /**
     * The buffer plus the event or events of the snapshot last persisted by saveTmpData;
     * removeTmpData, sentLast and onActivityDestroyed copy it back into mEventArray.
     */
    private JSONArray tmpEventArray = new JSONArray();
    /**
     * Switch checked only by updateLocation, sentLast and tabChanged; writeEvent and the lifecycle
     * callbacks run regardless of it.
     */
    public static Boolean sOpen = true;

    /**
     * Lazily creates the shared instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized EventTrack getInstance() {
        if (mEventTrackInstance == null) {
            mEventTrackInstance = new EventTrack();
        }
        return mEventTrackInstance;
    }

    /**
     * Overwrites the coordinates inside the existing deviceInfo. Before initialData has built it,
     * getJSONObject throws and the catch drops the update.
     */
    public void updateLocation(double latitude, double longitude) {
        if(!sOpen){
            return;
        }
        try {
            mEventDetail.getJSONObject("deviceInfo").put("longitude", longitude);
            mEventDetail.getJSONObject("deviceInfo").put("latitude", latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must precede initial and every method that reads preferences, because mContext is assigned
     * only here. Each call registers a new callbacks object with the Application.
     */
    public void appStart() {
        mContext = AppContext.getInstance();
        mEventActivityLifecycleCallbacks = new EventActivityLifecycleCallbacks();
        mContext.registerActivityLifecycleCallbacks(mEventActivityLifecycleCallbacks);
    }

    public void setIsExit(boolean exit){
        mIsExit = exit;
    }

    /**
     * Order matters. sentLast(true) first uploads snapshots left from an earlier session, each
     * carrying its own stored header. Only then does initialData rebuild the header, buffer and
     * map, and the start event is written with the new launch timestamp.
     */
    public void initial() {
        mLaunchTimeStamp = System.currentTimeMillis();
        sentLast(true);
        initialData();
        startEvent();
    }

    /**
     * Resets all session state and builds the header. Location comes from the "location_last"
     * preferences as strings, empty when absent, whereas updateLocation later writes doubles.
     * Resolution is height*width, so a screen 1920 high and 1080 wide gives "1920*1080".
     */
    private void initialData() {
        mEventDetail = new JSONObject();
        mEventArray = new JSONArray();
        mEvent = new HashMap<>(6);
        mIsFirst = true;
        mIsExit = false;
        try {
            SharedPreferences sp = mContext.getSharedPreferences("location_last", Context.MODE_PRIVATE);
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("id", InitUtil.getIMEI());
            deviceInfo.put("os", "Android");
            deviceInfo.put("osVersion", Build.VERSION.RELEASE);
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("longitude", sp.getString("longitude",""));
            deviceInfo.put("latitude", sp.getString("latitude",""));
            deviceInfo.put("resolution", AppUtils.getHeight(AppContext.getInstance()) + "*" + AppUtils.getWidth(AppContext.getInstance()));
            deviceInfo.put("timestamp", mLaunchTimeStamp);
            deviceInfo.put("other", "");
            mEventDetail.put("deviceInfo", deviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject app = new JSONObject();
            app.put("type", "00");
            app.put("version", InitUtil.getVersionCode());
            mEventDetail.put("app", app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打开APP首条事件
    public void startEvent() {
        // Uses the timestamp set in initial, so calling it earlier gives startTime 0. The action
        // is "start" rather than "change", and with NUM_UNIT at 1 the event is sent immediately.
        Event event = new EventTrack.Event();
        event.fromPageCode = "";
        event.currentPageCode = "";
        event.fullPathCode = "/00";
        event.startTime = mLaunchTimeStamp;
        event.endTime = 0;
        event.level = NUM_UNIT;
        writeEvent(event, EVENT_START);
    }

    /**
     * Milliseconds the app may stay in the background before a return counts as a new visit.
     * onActivityStarted uploads the stored snapshot when the gap exceeds this and discards it
     * otherwise.
     */
    public static final int AVAIABLE_INTERVAL = 30000;
    /**
     * Values of the action field written into each event record.
     */
    public static final String EVENT_START = "start";
    public static final String EVENT_CHANGE = "change";
    public static final String EVENT_EXIT = "exit";

    public boolean isBackToFront() {
        return mIsBackToFront;
    }

    public boolean isFrontToBack() {
        return mIsFrontToBack;
    }

    /**
     * Finds the previous page when the started activity is already on top. MainTabActivity, or a
     * stack of one activity, gives "00000". Otherwise the activity just below the top supplies its
     * page code, or "" when it is not a BaseActivity.
     */
    private String getFromPageCodeOfTop2nd(Activity activity) {
        if (activity.getLocalClassName().equals("ui.MainTabActivity")) {
            return "00000";
        }
        if (AppManager.getAppManager().getActivityNumber() == NUM_UNIT) {
            return "00000";
        }

        Activity secondTopActivity = AppManager.getAppManager().getActivityUnderTop();
        if (secondTopActivity instanceof BaseActivity) {
            return getActivityCode(secondTopActivity);
        } else {
            return "";
        }
    }

    /**
     * Each event is written separately, so with NUM_UNIT at 1 each one triggers its own sendServer
     * call.
     */
    public void writeEvents(ArrayList<Event> events){
        for (Event event : events) {
            writeEvent(event);
        }
    }

    /**
     * Public writes always use the change action; start and exit events go through the private
     * overload.
     */
    public synchronized void writeEvent(Event event) {
        int lenght = mEventArray.length();
        String action = EVENT_CHANGE;

        writeEvent(event,action);
    }

    /**
     * Appends the serialised event and sends once the buffer reaches NUM_UNIT. If sendServer finds
     * no network, the buffer keeps growing and is sent whole on a later call. A null from
     * getEventJson is skipped without logging.
     */
    private synchronized void writeEvent(Event event, String action) {
        JSONObject jsEvent = getEventJson(event, action);
        if (jsEvent != null) {
            mEventArray.put(jsEvent);

            if (mEventArray.length() >= NUM_UNIT) {
                sendServer();
            }
            BrcLog.e("event: "+jsEvent.toString());
        }
    }

    /**
     * Builds one event record. Network types "Wifi" and "noNetWork" are kept as they are; any
     * other type is prefixed with the operator name. User and project ids are read from
     * preferences at write time, not when the visit started. Any exception yields null.
     */
    private JSONObject getEventJson(Event event, String action) {
        try {
            SpUtil sp = new SpUtil(mContext);
            JSONObject object = new JSONObject();
            String netTye = NetworkUtil.getCurrentNetType(mContext);

            if (!TextUtils.isEmpty(netTye) && (netTye.equals("Wifi") || netTye.equals("noNetWork"))){
                object.put("networkType", netTye);
            }else {
                String operators = NetworkUtil.getOperators(mContext);
                object.put("networkType",  operators + netTye);
            }
            object.put("userId", sp.getStringValue("contactId"));
            object.put("userProjectId", sp.getStringValue("projectId"));
            object.put("userProjectName", sp.getStringValue("projectName"));
            object.put("action", action);
            object.put("fromFunctionCode", event.fromPageCode);
            object.put("toFunctionCode", event.currentPageCode);
            object.put("toFunctionCodeFullPath", event.fullPathCode);
            object.put("toFunctionCodeLevel", event.level);
            object.put("startTime", event.startTime);
            object.put("endTime", event.endTime);
            object.put("data", new JSONArray());
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Attaches the current buffer as eventList and posts the whole header. Right after doSend
     * hands over the request, the stored snapshots and the buffer are cleared without waiting for
     * the callback. With no network nothing is cleared and the buffer waits for the next call.
     * Exceptions are swallowed.
     */
    public void sendServer() {
        try {
            if (TextUtils.isEmpty(mEventDetail.optString("deviceInfo"))) {
                initialData();
                Log.e(TAG, "deviceInfo null");
            }
            if (mEventArray == null || mEventArray.length() == 0) {
                return;
            }

            mEventDetail.put("eventList", mEventArray);
            if (NetUtil.isNetworkAvailable()) {
                doSend(mEventDetail,true);

                SharedPreferences sp = mContext.getSharedPreferences("EVENT_TRACK", Context.MODE_PRIVATE);
                sp.edit().clear().commit();
                mEventArray = new JSONArray();
            }
        }catch (Exception e) {

        }
    }

    /**
     * Persists a snapshot without sending it. A deep copy of the header gets an eventList made of
     * the current buffer plus the given events, and saveData appends it to the stored list. The
     * combined array is kept in tmpEventArray so removeTmpData can rebuild the buffer; mEventArray
     * itself is unchanged.
     */
    public void saveTmpData(ArrayList<Event> events){
        try {
            JSONObject object = new JSONObject(mEventDetail.toString());
            tmpEventArray = new JSONArray(mEventArray.toString());
            for (Event event : events) {
                JSONObject jsEvent = getEventJson(event, EVENT_CHANGE);
                if (jsEvent != null) {
                    tmpEventArray.put(jsEvent);
                }
            }
            object.put("eventList", tmpEventArray);
            saveData(object);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Single-event form of the snapshot above, used when the app goes to the background.
     */
    public void saveTmpData(Event event){
        try {

            JSONObject object = new JSONObject(mEventDetail.toString());

            tmpEventArray = new JSONArray(mEventArray.toString());
            JSONObject jsEvent = getEventJson(event, EVENT_CHANGE);
            if (jsEvent != null) {
                tmpEventArray.put(jsEvent);
            }
            object.put("eventList", tmpEventArray);
            saveData(object);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void removeTmpData(){
        removeTmpData(1);
    }

    /**
     * Undoes the most recent snapshot by dropping the last element of the stored list and
     * rebuilding the buffer from tmpEventArray minus its last num entries. For example, a stored
     * list of 3 keeps the first 2, and a tmpEventArray of 2 buffered events plus 1 snapshot event
     * with num 1 restores the 2. With nothing stored, memory is left untouched; a parse failure
     * deletes the stored list.
     */
    public void removeTmpData(int num) {
        SharedPreferences sp = mContext.getSharedPreferences("EVENT_TRACK", Context.MODE_PRIVATE);
        String tmpData = sp.getString("EVENT_TRACK", "");
        if( TextUtils.isEmpty(tmpData)){
            return ;
        }
        try {
            JSONArray array = new JSONArray(tmpData);
            if( ( array.length() == 0 ) ){
                return ;
            }
            if( ( array.length() == 1 ) ){
                sp.edit().remove("EVENT_TRACK").commit();
            }else {
                JSONArray rest = new JSONArray();
                for( int i = 0; i < array.length() - 1; i++){
                    rest.put( array.getJSONObject(i));
                }
                SharedPreferences.Editor localEditor = sp.edit();
                // clear() wipes every key in the EVENT_TRACK preferences before the shortened list
                // is written back.
                localEditor.clear();
                if (rest.length() > 0)
                {
                    localEditor.putString("EVENT_TRACK", rest.toString());
                }
                localEditor.commit();
            }
            mEventArray = new JSONArray();
            if (tmpEventArray != null && tmpEventArray.length() > 0) {
                // When tmpEventArray.length() - num is zero or negative, the loop does not run and
                // the buffer stays empty.
                for (int i = 0; i < tmpEventArray.length() - num; i++) {
                    mEventArray.put(new JSONObject(tmpEventArray.getString(i)));
                }
            }
            tmpEventArray = new JSONArray();
        } catch (Exception e) {
            sp.edit().remove("EVENT_TRACK").commit();
            e.printStackTrace();
        }
    }

    /**
     * Appends one header object to the JSON array stored under key EVENT_TRACK, creating the array
     * when the key is empty. If the stored text is not valid JSON, the key is removed and this
     * snapshot is lost as well.
     */
    private void saveData(JSONObject eventDetail){
        Log.e(TAG, "  "+eventDetail.toString());
        SharedPreferences sp = mContext.getSharedPreferences("EVENT_TRACK", Context.MODE_PRIVATE);
        String tmpData = sp.getString("EVENT_TRACK", "");
        SharedPreferences.Editor localEditor = sp.edit();
        try {
            if (TextUtils.isEmpty(tmpData)) {
                JSONArray array = new JSONArray();
                array.put(eventDetail);
                String newTmpData = array.toString();
                localEditor.putString("EVENT_TRACK", newTmpData);
                localEditor.commit();
            } else {
                JSONArray array = new JSONArray();
                if ( !TextUtils.isEmpty( tmpData ) ){
                    array = new JSONArray(tmpData);
                }

                array.put(eventDetail);
                String newTmpData = array.toString();
                localEditor.putString("EVENT_TRACK", newTmpData);
                localEditor.commit();
            }
        }catch (JSONException e) {
            sp.edit().remove("EVENT_TRACK").commit();
            e.printStackTrace();
        }
    }

    /**
     * Uploads stored snapshots only when the network is up; sentLast repeats the network check.
     */
    public void sendTmpServer() {
        if (!NetUtil.isNetworkAvailable()) {
            return;
        }
        sentLast(true);
    }

    /**
     * Sends each stored snapshot as its own request, then removes them all and empties the buffer.
     * When enforace is false and the stored array is shorter than NUM_UNIT (with NUM_UNIT at 1,
     * only an empty array), it restores the buffer from tmpEventArray instead. Both callers here
     * pass true. Unparsable stored data is deleted.
     */
    private void sentLast(boolean enforace) {
        if(!sOpen){
            return;
        }
        if (!NetUtil.isNetworkAvailable()) {
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences("EVENT_TRACK", Context.MODE_PRIVATE);
        String tmpData = sp.getString("EVENT_TRACK", "");
        if (TextUtils.isEmpty(tmpData)) {
            return;
        }

        try {
            JSONArray list = new JSONArray(tmpData);
            if( ( list.length() < NUM_UNIT ) && !enforace){
                mEventArray = new JSONArray(tmpEventArray.toString());
                tmpEventArray = new JSONArray();
                return ;
            }else {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject detail = list.optJSONObject(i);
                    doSend(detail,false);
                }
                // Removal happens once the requests are handed over, not after they succeed.
                sp.edit().remove("EVENT_TRACK").commit();
                mEventArray = new JSONArray();
            }

        } catch (Exception e) {
            sp.edit().remove("EVENT_TRACK").commit();
            e.printStackTrace();
        }
    }

    /**
     * Hands the JSON body to OkHttpUtils as a POST tagged with mContext. Both callbacks only log
     * the outcome; nothing is put back into the buffer or preferences on error.
     */
    private void doSend(JSONObject eventDetail,final boolean tag) {
        OkHttpUtils.post("https://log.example/log-collection/api/v1/user_info_log")
                .tag(mContext)
                .postJson(eventDetail.toString())
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean fromDiskCache, JSONObject result, Request request, Response response) {
                        Log.d(TAG, " "+result.toString());
                    }

                    @Override
                    public void onJsonError(boolean fromDiskCache, Call call, Response response, Exception exception) {
                        if (response != null) {
                            Log.e(TAG, response.toString());
                        }

                    }
                });
    }

    /**
     * Ends the session in memory after MainTabActivity is destroyed. Unlike initialData it leaves
     * mIsFirst and mIsExit as they are, and the header stays empty until initialData runs again.
     */
    private void clearEvent() {
        mEventDetail = new JSONObject();
        mEventArray = new JSONArray();
        mEvent.clear();
    }

    /**
     * Returns the page code of an IEvent activity, or "" for any other activity or an empty code;
     * callers treat "" as an untracked page.
     */
    private String getActivityCode(Activity activity) {
        if (activity instanceof IEvent) {
            String code;
            IEvent iEvent =((IEvent) activity);
            code = iEvent.getPageCode();
            if (!TextUtils.isEmpty(code)) {
                return code;
            }
        }
        return "";
    }

    /**
     * Keeps mFinalCount as the number of activities started but not yet stopped. Android starts
     * the incoming activity before stopping the outgoing one, so a count above 1 at a start means
     * navigation inside the app, and 0 at a stop means the whole app has left the screen.
     */
    class EventActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{
        private int mFinalCount;
        private long mBackgroundTime;
        private long mFrontTime;

        /**
         * Called after MainTabActivity is destroyed, so the next session counts from 0 and the
         * background gap check starts from time 0 again.
         */
        private void reset(){
            mFinalCount=0;
            mBackgroundTime=0;
            mFrontTime=0;
        }

        /**
         * True for MainTabActivity showing a page other than index 0; starts and background stops
         * of that activity are then skipped.
         */
        private boolean avoid(Activity activity){
            if(activity instanceof MainTabActivity) {
                return ((MainTabActivity) activity).getCurrentPage() != 0;
            }
            return false;

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            BrcLog.d(TAG, "onActivityCreated:" + activity.getLocalClassName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The count changes before the page-code check, so untracked activities still affect
            // foreground detection.
            mFinalCount++;
            mIsBackToFront = (mFinalCount == 1);
            mIsFrontToBack = false;
            BrcLog.d(TAG, "onActivityStarted:" + activity.getLocalClassName()+"  "+mFinalCount);
            String activityCode = getActivityCode(activity);
            if (TextUtils.isEmpty(activityCode)) {
                return;
            }
            //means when write event need the startTime of new activity(for sending the time intervel)and endTime of last one
            if (mFinalCount == 1) {
                if(avoid(activity)){
                    return;
                }
                mFrontTime = System.currentTimeMillis();
                // Example: backgrounded at t=100000 and back at t=145000 gives 45000 > 30000, so
                // the snapshot is uploaded and the still-open visit restarts at mFrontTime. Back
                // at t=120000 gives 20000, so removeTmpData discards the snapshot and the visit
                // keeps its original startTime.
                if( mFrontTime - mBackgroundTime > AVAIABLE_INTERVAL) {
                    sendTmpServer();
                    if( mEvent == null ){
                        mContext.unregisterActivityLifecycleCallbacks(mEventActivityLifecycleCallbacks);
                        return ;
                    }

                    Event event = mEvent.get(activity.getLocalClassName());

                    if (event != null) {
                        event.startTime = mFrontTime;
                    }
                }else{
                    removeTmpData();
                }
            } else {
                // Another activity is still started, so this is navigation inside the app. The
                // IEvent cast holds because a non-empty code comes only from IEvent activities.
                Event event = new Event();
                event.startTime = System.currentTimeMillis();
                event.currentPageCode = activityCode;
                IEvent iEvent =((IEvent) activity);
                event.fullPathCode = iEvent.getFullPathCode();
                event.level = iEvent.getLevel();

                Activity topActivity = AppManager.getAppManager().getActivityTop();
                // When the starting activity is already what getActivityTop returns, the first
                // such navigation of the session is marked from "00" and later ones take the page
                // below it. Otherwise the activity getActivityTop returns is the source.
                if (topActivity == null || topActivity == activity) {
                    if (mIsFirst) {
                        mIsFirst = false;
                        event.fromPageCode = "00";
                    } else {
                        event.fromPageCode = getFromPageCodeOfTop2nd(activity);
                    }
                } else {
                    if(activity.getLocalClassName().equals("cn.com.egova.mobileparklibs.WebActivity")){
                        event.fromPageCode = "00000";
                    }else if (topActivity instanceof BaseActivity) {
                        String fromPageCode = getActivityCode(topActivity);
                        // An untracked source page means no visit is recorded, so this activity's
                        // later stop writes nothing.
                        if (TextUtils.isEmpty(fromPageCode)) {
                            return;
                        }
                        event.fromPageCode = fromPageCode;
                    } else {
                        // A source that is not a BaseActivity is only logged, leaving fromPageCode
                        // null.
                        BrcLog.e(TAG, "*************************************************");
                    }
                }
                // Replaces any open visit stored under the same class name.
                mEvent.put(activity.getLocalClassName(), event);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            BrcLog.d(TAG, "onActivityResumed:" + activity.getLocalClassName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            BrcLog.d(TAG, "onActivityPaused:" + activity.getLocalClassName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mFinalCount--;
            mIsFrontToBack = (mFinalCount == 0);
            mIsBackToFront = false;
            BrcLog.d(TAG, "onActivityStopped:" + activity.getLocalClassName()+"  "+mFinalCount);

            String activityCode = getActivityCode(activity);
            if (TextUtils.isEmpty(activityCode)) {
                return;
            }

            long backgroundtime = System.currentTimeMillis();
            // Only the stop that brings the count to 0 records the background moment used by the
            // gap check.
            if( mFinalCount == 0){
                mBackgroundTime = backgroundtime;
            }
            Event event = mEvent.get(activity.getLocalClassName());

            if (event != null) {
                event.endTime = backgroundtime;
            }
            // App fully backgrounded: the visit is persisted with saveTmpData rather than sent, so
            // a quick return can discard it, and it stays open in the map. An exiting
            // MainTabActivity skips this because onActivityDestroyed writes and sends its final
            // events.
            if( mFinalCount == 0 && event != null){
                if(activity.getLocalClassName().equals("ui.MainTabActivity") && mIsExit){

                }else {
                    if(avoid(activity)){
                        return;
                    }
                    saveTmpData(event);
                }
            }else {
                // Still in the foreground: the visit is written and removed only when
                // getActivityTop returns a different BaseActivity that has a page code; otherwise
                // it stays open in the map.
                Activity ta = AppManager.getAppManager().getActivityTop();

                if( ta != null && ta != activity) {
                    if (ta instanceof BaseActivity) {
                        if (!TextUtils.isEmpty(getActivityCode(ta))) {
                            if (event != null) {
                                writeEvent(event);
                                mEvent.remove(activity.getLocalClassName());
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            BrcLog.d(TAG, "onActivitySaveInstanceState:" + activity.getLocalClassName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            BrcLog.d(TAG, "onActivityDestroyed:" + activity.getLocalClassName());
            boolean isMainActivity=(activity.getLocalClassName().equals("ui.MainTabActivity"));
            if((activity instanceof IEvent)) {
                String activityCode = getActivityCode(activity);
                if (TextUtils.isEmpty(activityCode)) {
                    return;
                }
                Event event = mEvent.get(activity.getLocalClassName());
                if (event != null) {
                    // MainTabActivity destroyed on a page other than 0 reports that page: the
                    // source is sLastPageCode and the code follows the page index, 1 to 4. Other
                    // indexes leave the code unchanged.
                    if( isMainActivity){
                        MainTabActivity mta=(MainTabActivity)activity;
                        if( mta.getCurrentPage()!=0) {
                            event.fromPageCode = MainTabActivity.sLastPageCode;
                            switch (mta.getCurrentPage()) {
                                case 1:
                                    event.currentPageCode = "00031";
                                    break;
                                case 2:
                                    event.currentPageCode = "00035";
                                    break;
                                case 3:
                                    event.currentPageCode = "00036";
                                    break;
                                case 4:
                                    event.currentPageCode = "00037";
                                    break;
                            }
                        }
                    }

                    // For page code "00031" nothing is written; the buffer is rebuilt from
                    // tmpEventArray and the entry stays in the map.
                    if(event.currentPageCode=="00031"){
                        try {
                            mEventArray = new JSONArray(tmpEventArray.toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        writeEvent(event);
                        mEvent.remove(activity.getLocalClassName());
                    }
                }
            }
            // Destroying MainTabActivity ends the session: an exit event is written and sent, the
            // counters are reset and in-memory state is cleared. Destroying any other activity
            // only flushes the buffered events.
            if( isMainActivity){
                exitEvent((MainTabActivity)activity);
                reset();
                EventTrack.getInstance().clearEvent();
            }else{
                if( mEventArray == null || mEventArray.length() < NUM_UNIT ){
                    return ;
                }
                sendServer();
            }

        }
    }

    /**
     * Splits the open main-tab visit at the current time. The current segment is written, then the
     * same object becomes an open visit from "00000" to "00011" with path "/00/00000/00011". The
     * cast requires a MainTabActivity.
     */
    public void houseKeeperShow(BaseActivity activity){
            MainTabActivity mta = (MainTabActivity) activity;
            Event event = mEvent.get(mta.getLocalClassName());
            if (event != null) {
                event.endTime = System.currentTimeMillis();
                writeEvent(event);

                event.startTime = event.endTime;
                event.endTime = 0;
                event.fromPageCode="00000";
                event.currentPageCode="00011";
                event.fullPathCode="/00/"+event.fromPageCode+"/"+event.currentPageCode;
                event.level=NUM_UNIT;

            }else {
                BrcLog.e(TAG, "err no main event 1");
            }
    }

    /**
     * Reverse of houseKeeperShow: writes the open segment and reopens it from "00011" back to
     * "00000" with path "/00/00000".
     */
    public void houseKeeperHide(BaseActivity activity){
        MainTabActivity mta = (MainTabActivity) activity;
        Event event = mEvent.get(mta.getLocalClassName());
        if (event != null) {
            event.endTime = System.currentTimeMillis();
            writeEvent(event);

            event.startTime = event.endTime;
            event.fromPageCode="00011";
            event.currentPageCode="00000";
            event.fullPathCode="/00/"+event.currentPageCode;
            event.level=NUM_UNIT;

        }else {
            BrcLog.e(TAG, "err no main event 2");
        }
    }

    /**
     * Switching to tab 0 writes the open main-tab visit with path "/00/00000" and reopens it from
     * the current time. Leaving tab 0 for tabs 1 to 4 stores a new open visit whose source is that
     * tab's code and whose code is "00000"; index 2, for example, gives from "00035" and path
     * "/00/00035". Moves between two non-zero tabs record nothing.
     */
    public void tabChanged(MainTabActivity activity,int currentIndex,int lastPage){
        if(!sOpen){
            return;
        }
        if( currentIndex == 0 ){
            Event event = mEvent.get(activity.getLocalClassName());
            if( event != null ){
                event.endTime = System.currentTimeMillis();
                event.fullPathCode="/00/00000";
                event.level = NUM_UNIT;
                writeEvent(event);

                event.startTime = System.currentTimeMillis();
                event.endTime = 0;
            }else {
                BrcLog.e(TAG, "err no event");
            }
        }else {
            if( lastPage == 0 ){
                Event event = new Event();
                event.startTime = System.currentTimeMillis();

                event.currentPageCode = "00000";
                event.level = NUM_UNIT;
                switch (currentIndex) {
                    case 0:
                        break;
                    case 1:
                        event.fromPageCode="00031";
                        event.fullPathCode="/00/"+event.fromPageCode;
                        break;
                    case 2:
                        event.fromPageCode="00035";
                        event.fullPathCode="/00/"+event.fromPageCode;
                        break;
                    case 3:
                        event.fromPageCode="00036";
                        event.fullPathCode="/00/"+event.fromPageCode;
                        break;
                    case 4:
                        event.fromPageCode="00037";
                        event.fullPathCode="/00/"+event.fromPageCode;
                        break;
                }
                mEvent.put(activity.getLocalClassName(), event);
            }
        }
    }

    /**
     * Builds the final event from the current page to "00" with the exit action; page index 1
     * takes its source from sLastPageCode. sendServer then flushes whatever remains in the buffer.
     */
    private void exitEvent(MainTabActivity activity){
        Event event = new Event();
        event.currentPageCode = "00";
        event.startTime = System.currentTimeMillis();
        event.endTime = 0;
        switch (activity.getCurrentPage()) {
            case 0:
                event.fromPageCode="00000";
                break;
            case 1:
                event.fromPageCode = MainTabActivity.sLastPageCode;
                break;
            case 2:
                event.fromPageCode = "00035";
                break;
            case 3:
                event.fromPageCode = "00036";
                break;
            case 4:
                event.fromPageCode = "00037";
                break;
        }
        event.fullPathCode="/00/"+event.fromPageCode;
        event.level=NUM_UNIT;
        writeEvent(event, EVENT_EXIT);
        sendServer();
    }

}
