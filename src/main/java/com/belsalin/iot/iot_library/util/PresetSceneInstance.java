/*
 * Keeps a house's preset security scenes in step with the cloud through one process-wide
 * singleton. The private constructor builds lookup tables keyed by product key: triggers, tense
 * and relax actions, and alarm event ids. requestSceneTemplate downloads eight scene templates,
 * then requests scenes and devices, and the device reply turns the parsed templates into
 * per-device trigger and action arrays for four modes. handleScene(index) applies one mode: it
 * switches each alarm device's notice on or off, records the chosen mode, and creates, updates or
 * deletes the one cloud scene whose name contains brc_auto_scene_tense, reporting through EventBus
 * messages. updatePresetSceneTemplate moves one product key between a mode's tense and relax
 * templates and reloads everything once both uploads have replied.
 */
package com.belsalin.iot.iot_library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.BrcScene;
import com.belsalin.iot.iot_library.entity.BrcSceneResponse;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.entity.DevicePushEvent;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.EventModel;
import com.belsalin.iot.iot_library.entity.Scene;
import com.belsalin.iot.iot_library.entity.SceneBaseAction;
import com.belsalin.iot.iot_library.entity.SceneProductBean;
import com.belsalin.iot.iot_library.entity.SceneProductEventBean;
import com.belsalin.iot.iot_library.entity.SceneTenseAcOptAction;
import com.belsalin.iot.iot_library.interfaces.PresetSceneDevicePK;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Preset Scene 的工具操作类
 */
public class PresetSceneInstance {
    /**
     * PRESET_SCENE_NAME_TENSE is matched by substring against cloud scene names in
     * requestAllScenes, so a scene created as brc_auto_scene_tense_2 is found by it.
     */
    public final static String PRESET_SCENE_NAME_RELAX = "brc_auto_scene_relax";
    public final static String PRESET_SCENE_NAME_TENSE = "brc_auto_scene_tense";

    /**
     * JSON keys shared by the payloads built here and the template entries read back;
     * handleTriggersJsonArray and handleActionsJsonArray look up KEY_PARAMS, then KEY_PRODUCT_KEY
     * or KEY_IOT_ID inside it.
     */
    public final static String KEY_PARAMS = "params";
    public final static String KEY_PRODUCT_KEY = "productKey";
    public final static String KEY_OPEN_ID = "openId";
    public final static String KEY_DEVICE_NAME = "deviceName";
    public static final String KEY_TRIGGERS = "triggers";
    public final static String KEY_ACTIONS = "actions";
    public static final String KEY_CUSTOM_DATA = "customData";

    public final static String KEY_MSG_TAG = "msgTag";
    /**
     * Message tag placed in every device push action that createDeviceBaseActionStr builds.
     */
    public final static String VALUE_MSG_TAG = "IlopBusiness_MsgSwitch";
    public final static String KEY_EVENTS = "events";
    public static final String KEY_EVENT_ID = "eventId";
    public static final String KEY_IDENTIFIER = "identifier";
    public static final String KEY_COMPARE_TYPE = "compareType";
    public static final String KEY_COMPARE_VALUE = "compareValue";
    public static final String KEY_PROPERTY_NAME = "propertyName";
    public static final String KEY_PROPERTY_VALUE = "propertyValue";
    public static final String KEY_ENABLE = "enable";
    public static final String KEY_IOT_ID = "iotId";
    public static final String KEY_ICON = "icon";
    public static final String KEY_HOUSE_ID = "houseId";
    public static final String KEY_SCENE_ID = "sceneId";
    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_NOTICE_ENABLED = "noticeEnabled";
    public static final String KEY_PUSH_SWITCH = "pushSwitch";
    public static final String KEY_NAME = "name";
    public static final String KEY_ARGS = "args";
    public static final String KEY_URI = "uri";
    public static final String KEY_ITEMS = "items";

    /**
     * createTenseEvent picks the push switch: tense actions carry ON and relax actions carry OFF.
     */
    public static final String VALUE_PUSH_SWITCH_ON = "ON";
    public static final String VALUE_PUSH_SWITCH_OFF = "OFF";
    /**
     * getTriggersObject uses this as the uri of the wrapper that holds a scene's trigger items.
     */
    public static final String VALUE_TRIGGERS_URI = "logical/or";

    /**
     * Product key to trigger JSON, filled once by initAllTriggers from the private constructor, so
     * this static map stays empty until getInstance has run. It holds 27 entries: every listed key
     * except the three that configDevicePushEvent turns into service actions.
     */
    public static HashMap<String, JSONObject> allTriggersMap = new HashMap<>();
    public List<Scene> allSceneList;
    /**
     * Product key to the action that is added to or removed from tense templates. It holds 27
     * push-event actions with switch ON, plus the three service actions that configDevicePushEvent
     * stores directly, 30 in all.
     */
    public static HashMap<String, JSONObject> allActionsMapTense = new HashMap<>();
    /**
     * Product key to the relax-template action, one OFF push event for each of the 27 keys with an
     * event id. The three service-action keys have no entry, so get returns null for them.
     */
    public static HashMap<String, JSONObject> allActionsMapRelax = new HashMap<>();

    /**
     * The eight template objects last parsed by parseSceneTemplates, each the same JSONObject held
     * in the template response. updateTenseSceneTemplate and updateRelaxSceneTemplate edit them in
     * place before sending them back. They stay null until a template list has been parsed.
     */
    public JSONObject templateRelaxHome, templateRelaxLeave, templateRelaxRelax, templateRelaxSleep;
    public JSONObject templateTenseHome, templateTenseLeave, templateTenseRelax, templateTenseSleep;

    public static final String KEY_AUTHORIZATION = "Authorization";

    /**
     * Set through setContext; postRequestSceneFailMsg and processDeviceAction read it, so it must
     * be set before either runs.
     */
    private Context context;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PresetSceneInstance mInstance;
    /**
     * Platform house id for the device list and scene requests; while it is empty, those requests
     * return before sending anything.
     */
    private String houseId = "";

    /**
     * Devices of the current house; each successful requestAllDevices reply replaces the list, and
     * the alarm, scene and lookup methods iterate it.
     */
    private List<Device> allDeviceList = new ArrayList<>();

    /**
     * The 30 product keys handled here. Every init loop iterates this list, and
     * createTriggersAndActionsParams and requestAllEventId use it to filter devices.
     */
    private List<String> pkList = new ArrayList<>();

    // 四个场景的Triggers
    public HashMap<String, JSONObject> triggersMapTenseHome = new HashMap<>();
    /**
     * Per-template maps from product key to that template's trigger entry, rebuilt by
     * parseSceneTemplates. The tense maps also decide, in setAllDeviceAlarmConfiguration, whether
     * a device's alarm notice is turned on for a mode.
     */
    public HashMap<String, JSONObject> triggersMapRelaxHome = new HashMap<>();
    public HashMap<String, JSONObject> triggersMapTenseLeave = new HashMap<>();
    public HashMap<String, JSONObject> triggersMapRelaxLeave = new HashMap<>();
    public HashMap<String, JSONObject> triggersMapTenseSleep = new HashMap<>();
    public HashMap<String, JSONObject> triggersMapRelaxSleep = new HashMap<>();
    public HashMap<String, JSONObject> triggersMapTenseRelax = new HashMap<>();
    public HashMap<String, JSONObject> triggersMapRelaxRelax = new HashMap<>();

    /**
     * Same shape as the trigger maps, but handleActionsJsonArray fills them only for the three
     * service-action keys.
     */
    public HashMap<String, JSONObject> actionsMapTenseHome = new HashMap<>();
    public HashMap<String, JSONObject> actionsMapRelaxHome = new HashMap<>();
    public HashMap<String, JSONObject> actionsMapTenseLeave = new HashMap<>();
    public HashMap<String, JSONObject> actionsMapRelaxLeave = new HashMap<>();
    public HashMap<String, JSONObject> actionsMapTenseSleep = new HashMap<>();
    public HashMap<String, JSONObject> actionsMapRelaxSleep = new HashMap<>();
    public HashMap<String, JSONObject> actionsMapTenseRelax = new HashMap<>();
    public HashMap<String, JSONObject> actionsMapRelaxRelax = new HashMap<>();

    /**
     * Trigger entries for each mode's cloud tense scene, one copy per matching device, rebuilt by
     * createTriggersAndActionsParams; processChgBrcScene checks whether they are empty.
     */
    public JSONArray triggersArrayTenseHome = new JSONArray();
    public JSONArray triggersArrayTenseLeave = new JSONArray();
    public JSONArray triggersArrayTenseSleep = new JSONArray();
    public JSONArray triggersArrayTenseRelax = new JSONArray();

    /**
     * Action counterparts of the trigger arrays. A mode's scene is created or updated only when
     * both its trigger array and its action array are non-empty.
     */
    public JSONArray actionsArrayTenseHome = new JSONArray();
    public JSONArray actionsArrayTenseLeave = new JSONArray();
    public JSONArray actionsArrayTenseSleep = new JSONArray();
    public JSONArray actionsArrayTenseRelax = new JSONArray();

    /**
     * parseSceneTemplates ignores a template list shorter than this and reads only the first eight
     * entries of a longer one.
     */
    public static final int SCENE_TEMPLATE_SIZE = 8;

    /**
     * House id for the template and selected-scene requests. While it is empty, the template fetch
     * and both template uploads return before sending anything.
     */
    private String brcHouseId = "";

    /**
     * Product key to alarm event id, 27 entries filled by initAllEventIds; the notice setters skip
     * any device whose key is absent.
     */
    public static HashMap<String, Integer> allEventIdMap = new HashMap<>();
    /**
     * The tense scene of houseId as last found by requestAllScenes, or null. It makes
     * processChgBrcScene choose update or delete over create, and it supplies the scene id.
     */
    private Scene tenseScene;
    /**
     * Marks a finished mode switch; postRequestSceneMessage posts success only while it is true,
     * and handleScene clears it at the start of each switch.
     */
    private boolean requestTenseSceneSuccess = false;

    /**
     * One flag per template upload; updateSceneTemplateResult goes on only after both replies have
     * set their flags.
     */
    private boolean updateTenseSceneTemplateSuccess = false;
    private boolean updateRelaxSceneTemplateSuccess = false;

    /**
     * Request types passed to requestSceneResult; only REQUEST_TENSE_SCENE sets the success flag.
     */
    public static final int REQUEST_TENSE_SCENE = 1001;
    public static final int REQUEST_RELAX_SCENE = 1002;

    /**
     * Private so that getInstance is the only way in, which means the lookup tables built in init
     * are created once per process.
     */
    private PresetSceneInstance() {
        init();
    }

    public static PresetSceneInstance getInstance() {
        if (mInstance == null) {
            synchronized (PresetSceneInstance.class) {
                if (mInstance == null) {
                    mInstance = new PresetSceneInstance();
                }
            }
        }
        return mInstance;
    }

    /**
     * pkList is filled first because every later step loops over it; an empty list would leave
     * every lookup table empty.
     */
    private void init() {
        initPkList();
        initAllTriggers();
        // initAllEventIds runs before both action maps are built, so the default branch in
        // configDevicePushEvent finds each listed pk's event id in allEventIdMap during init.
        initAllEventIds();
        initAllTenseActions();
        initAllRelaxActions();
    }

    private void initPkList() {
        // 报警类设备pk
        pkList.add("a1opD2yS1Gw");
        pkList.add("a1GzFE523io");
        pkList.add("a1CANstlPXj");
        pkList.add("a1sh2kmjBn8");
        pkList.add("a1nWyHxhBZq");
        pkList.add("a1BKM9WeQZT");
        pkList.add("a1xWuVREEXg");
        pkList.add("a18HIQhzZVR");
        pkList.add("a13WogwVXus");
        pkList.add("a19QzV9mxAw");
        pkList.add("a1AzyulJ0yB");
        pkList.add("a1MSC9ZJjog");
        pkList.add("a1PtiXtTDPU");
        pkList.add("a1Y8mWh62Ww");
        pkList.add("a1d694vhrZg");
        pkList.add("a1w9WAAP4zC");
        pkList.add("a1RVPqZmXaN");
        pkList.add("a1WISjP2og6");
        pkList.add("a1P2qsfo3OU");
        pkList.add("a1yiwSzTC4O");
        pkList.add("a1EMXILvPQF");
        pkList.add("a1HIELGNtQ0");
        pkList.add("a1gj6m2SBzz");
        pkList.add("a1aOvGfUzsA");
        pkList.add("a126rmCljts");
        pkList.add("a1wKiGZCb7u");
        pkList.add("a1tg9u6nx2c");
        pkList.add("a12YujH0KM2");
        pkList.add("a1mV16VuHJM");
        pkList.add("a18I2HBPkh1");

        PresetSceneDevicePK.initMap();
    }

    /**
     * Builds one trigger per listed product key. Four keys get a device-event trigger comparing
     * AlarmType; the others get a device-property trigger on a single state. The three keys that
     * configDevicePushEvent handles as service actions fall to default and get no trigger.
     */
    private void initAllTriggers() {
        Log.e("err", "initAllTriggers");
        JSONObject json = null;
        String str;
        int size = pkList.size();
        for (int i = 0; i < size; i++) {
            str = pkList.get(i);
            json = null;
            switch (str) {
                // These four keys trigger on a device event with uri trigger/device/event instead
                // of a property comparison.
                case "a1opD2yS1Gw":
                case "a19QzV9mxAw":
                case "a1gj6m2SBzz":
                case "a126rmCljts":
                    json = JSONObject.parseObject(createDeviceTriggerEventStr(str, "AlarmType", "EmergencyTriggerAlarm"));
                    break;
                case "a1GzFE523io":
                case "a1Y8mWh62Ww":
                case "a1yiwSzTC4O":
                case "a1mV16VuHJM":
                    json = JSONObject.parseObject(createDeviceTriggerStr(str, "ContactState"));
                    break;
                case "a1BKM9WeQZT":
                    json = JSONObject.parseObject(createDeviceTriggerStr(str, "LockState"));
                    break;
                case "a1sh2kmjBn8":
                case "a13WogwVXus":
                case "a1RVPqZmXaN":
                case "a1wKiGZCb7u":
                    json = JSONObject.parseObject(createDeviceTriggerStr(str, "GasSensorState"));
                    break;
                case "a1CANstlPXj":
                case "a1AzyulJ0yB":
                case "a1PtiXtTDPU":
                case "a1WISjP2og6":
                case "a1tg9u6nx2c":
                case "a18I2HBPkh1":
                    json = JSONObject.parseObject(createDeviceTriggerStr(str, "MotionAlarmState"));
                    break;
                case "a1nWyHxhBZq":
                case "a1d694vhrZg":
                case "a1EMXILvPQF":
                case "a12YujH0KM2":
                    json = JSONObject.parseObject(createDeviceTriggerStr(str, "WaterSensorState"));
                    break;
                case "a18HIQhzZVR":
                case "a1w9WAAP4zC":
                case "a1HIELGNtQ0":
                case "a1aOvGfUzsA":
                    json = JSONObject.parseObject(createDeviceTriggerStr(str, "SmokeSensorState"));
                    break;
                default:
                    break;
            }
            // Keys that reach default leave json null and are not put, so allTriggersMap.get
            // returns null for them.
            if (json != null) {
                allTriggersMap.put(str, json);
            }
        }
    }

    /**
     * Serialises a SceneProductBean with uri trigger/device/property; the caller parses the string
     * back into a JSONObject so it can be stored and later matched inside template arrays.
     */
    private String createDeviceTriggerStr(String pk, String compareType) {
        return JSON.toJSONString(new SceneProductBean(pk, compareType, "trigger/device/property"));
    }

    /**
     * Event variant of createDeviceTriggerStr; it also carries the event type and uses uri
     * trigger/device/event.
     */
    private String createDeviceTriggerEventStr(String pk, String compareType, String eventType) {
        return JSON.toJSONString(new SceneProductEventBean(pk, compareType, eventType, "trigger/device/event"));
    }

    /**
     * For each listed key, wraps its ON push event in an action/mq/send action and stores it in
     * allActionsMapTense. Example: a1opD2yS1Gw has id 2623, which gives an action whose events
     * list holds one event with id 2623 and switch ON.
     */
    private void initAllTenseActions() {
        String str;
        int size = pkList.size();
        for (int i = 0; i < size; i++) {
            str = pkList.get(i);
            ArrayList<DevicePushEvent> events = new ArrayList<>();
            DevicePushEvent event = configDevicePushEvent(str, true);
            JSONObject json;

            // A null event means either no event id or one of the three keys that
            // configDevicePushEvent has already stored as a service action. Skipping the put keeps
            // that service action from being overwritten.
            if (event != null) {
                events.add(event);
                json = JSON.parseObject(createDeviceBaseActionStr(str, events));
                allActionsMapTense.put(str, json);
            }
        }
    }

    /**
     * Returns the push event for a product key, with switch ON when isTense and OFF otherwise, or
     * null when the key has no event id. For three keys it always returns null; in tense mode it
     * also stores a SceneTenseAcOptAction for them in allActionsMapTense as a side effect.
     */
    private DevicePushEvent configDevicePushEvent(String pk, boolean isTense) {
        int eventId = 0;
        switch (pk) {
            case "a1xWuVREEXg":
                if (isTense) {
                    JSONObject actionJson;
                    String str = JSON.toJSONString(new SceneTenseAcOptAction(pk, "WaringDeviceControl"));
                    actionJson = JSONObject.parseObject(str);
                    allActionsMapTense.put(pk, actionJson);
                }
                break;
            case "a1P2qsfo3OU":
                if (isTense) {
                    JSONObject actionJson;
                    String str = JSON.toJSONString(new SceneTenseAcOptAction(pk, "ActivateAlarm"));
                    actionJson = JSONObject.parseObject(str);
                    allActionsMapTense.put(pk, actionJson);
                }
                break;
            case "a1MSC9ZJjog":
                if (isTense) {
                    JSONObject actionJson;
                    String str = JSON.toJSONString(new SceneTenseAcOptAction(pk, "ActivateAlarm"));
                    actionJson = JSONObject.parseObject(str);
                    allActionsMapTense.put(pk, actionJson);
                }
                break;
            // The ids in these cases equal the values that initAllEventIds stores. A changed id
            // must change in both places, or the push actions and the notice settings will name
            // different events.
            case "a1opD2yS1Gw":
                eventId = 2623;
                break;
            case "a1GzFE523io":
                eventId = 5491;
                break;
            case "a1BKM9WeQZT":
                eventId = 1099;
                break;
            case "a1sh2kmjBn8":
                eventId = 2294;
                break;
            case "a1CANstlPXj":
                eventId = 2455;
                break;
            case "a1nWyHxhBZq":
                eventId = 2573;
                break;
            case "a18HIQhzZVR":
                eventId = 9737;
                break;
            case "a13WogwVXus":
                eventId = 12682;
                break;
            case "a19QzV9mxAw":
                eventId = 12805;
                break;
            case "a1AzyulJ0yB":
                eventId = 12679;
                break;
            case "a1PtiXtTDPU":
                eventId = 12649;
                break;
            case "a1Y8mWh62Ww":
                eventId = 12680;
                break;
            case "a1d694vhrZg":
                eventId = 12681;
                break;
            case "a1w9WAAP4zC":
                eventId = 12683;
                break;
            case "a1RVPqZmXaN":
                eventId = 12740;
                break;
            case "a1WISjP2og6":
                eventId = 12377;
                break;
            case "a1yiwSzTC4O":
                eventId = 12403;
                break;
            case "a1EMXILvPQF":
                eventId = 12738;
                break;
            case "a1HIELGNtQ0":
                eventId = 12271;
                break;
            case "a1gj6m2SBzz":
                eventId = 13294;
                break;
            // The seven listed keys without a case of their own take their id from allEventIdMap
            // here; for example, a1aOvGfUzsA yields 4923. This is why init fills that map first.
            default:
                if (allEventIdMap.containsKey(pk)) {
                    eventId = allEventIdMap.get(pk);
                }
                break;
        }
        // 0 stands for no id: the three service-action keys and any unknown key end here and get
        // null.
        if (eventId == 0) {
            return null;
        }
        return createTenseEvent(eventId, isTense);
    }

    /**
     * The action carries the product key, uri action/mq/send, the fixed message tag and the given
     * events.
     */
    private String createDeviceBaseActionStr(String pk, ArrayList<DevicePushEvent> events) {
        return JSON.toJSONString(new SceneBaseAction(pk, "action/mq/send", PresetSceneInstance.VALUE_MSG_TAG, events));
    }

    private DevicePushEvent createTenseEvent(int eventId, boolean isTense) {
        if (isTense) {
            return new DevicePushEvent(eventId, VALUE_PUSH_SWITCH_ON);
        }
        return new DevicePushEvent(eventId, VALUE_PUSH_SWITCH_OFF);
    }

    /**
     * Relax counterpart of initAllTenseActions with switch OFF. The three service-action keys get
     * no relax action because configDevicePushEvent stores nothing for them when isTense is false.
     */
    private void initAllRelaxActions() {
        String str;
        int size = pkList.size();
        for (int i = 0; i < size; i++) {
            str = pkList.get(i);
            ArrayList<DevicePushEvent> events = new ArrayList<>();
            DevicePushEvent event = configDevicePushEvent(str, false);
            JSONObject json;

            if (event != null) {
                events.add(event);
                json = JSON.parseObject(createDeviceBaseActionStr(str, events));
                allActionsMapRelax.put(str, json);
            }
        }
    }

    /**
     * Maps 27 listed keys to their alarm event ids. The three service-action keys have no case and
     * stay absent, so setAllDeviceAlarmConfiguration and setSingleDeviceAlarmConfiguration skip
     * their devices.
     */
    private void initAllEventIds() {
        String str;
        int size = pkList.size();
        for (int i = 0; i < size; i++) {
            str = pkList.get(i);
            switch (str) {
                case "a1opD2yS1Gw":
                    allEventIdMap.put(str, 2623);
                    break;
                case "a1GzFE523io":
                    allEventIdMap.put(str, 5491);
                    break;
                case "a1BKM9WeQZT":
                    allEventIdMap.put(str, 1099);
                    break;
                case "a1sh2kmjBn8":
                    allEventIdMap.put(str, 2294);
                    break;
                case "a1CANstlPXj":
                    allEventIdMap.put(str, 2455);
                    break;
                case "a1nWyHxhBZq":
                    allEventIdMap.put(str, 2573);
                    break;
                case "a18HIQhzZVR":
                    allEventIdMap.put(str, 9737);
                    break;
                case "a13WogwVXus":
                    allEventIdMap.put(str, 12682);
                    break;
                case "a19QzV9mxAw":
                    allEventIdMap.put(str, 12805);
                    break;
                case "a1AzyulJ0yB":
                    allEventIdMap.put(str, 12679);
                    break;
                case "a1PtiXtTDPU":
                    allEventIdMap.put(str, 12649);
                    break;
                case "a1Y8mWh62Ww":
                    allEventIdMap.put(str, 12680);
                    break;
                case "a1d694vhrZg":
                    allEventIdMap.put(str, 12681);
                    break;
                case "a1w9WAAP4zC":
                    allEventIdMap.put(str, 12683);
                    break;
                case "a1RVPqZmXaN":
                    allEventIdMap.put(str, 12740);
                    break;
                case "a1WISjP2og6":
                    allEventIdMap.put(str, 12377);
                    break;
                case "a1yiwSzTC4O":
                    allEventIdMap.put(str, 12403);
                    break;
                case "a1EMXILvPQF":
                    allEventIdMap.put(str, 12738);
                    break;
                case "a1HIELGNtQ0":
                    allEventIdMap.put(str, 12271);
                    break;
                case "a1gj6m2SBzz":
                    allEventIdMap.put(str, 13294);
                    break;
                case "a1aOvGfUzsA":
                    allEventIdMap.put(str, 4923);
                    break;
                case "a126rmCljts":
                    allEventIdMap.put(str, 4935);
                    break;
                case "a1wKiGZCb7u":
                    allEventIdMap.put(str, 4932);
                    break;
                case "a1tg9u6nx2c":
                    allEventIdMap.put(str, 4912);
                    break;
                case "a12YujH0KM2":
                    allEventIdMap.put(str, 16085);
                    break;
                case "a1mV16VuHJM":
                    allEventIdMap.put(str, 16300);
                    break;
                case "a18I2HBPkh1":
                    allEventIdMap.put(str, 16084);
                    break;
                default:
                    break;
            }
        }
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String id) {
        // The scene found for another house is not kept, so it is never updated in this one.
        if (!TextUtils.equals(houseId, id)) {
            tenseScene = null;
        }
        houseId = id;
    }

    public String getBrcHouseId() {
        return brcHouseId;
    }

    public void setBrcHouseId(String id) {
        brcHouseId = id;
    }

    /**
     * Looks up the one cloud scene whose name contains PRESET_SCENE_NAME_TENSE, reading only the
     * first page of 50. tenseScene is cleared once a response is parsed, so if the lookup finds
     * nothing, processChgBrcScene creates a scene instead of updating one.
     */
    public void requestAllScenes() {
        if (TextUtils.isEmpty(houseId)) {
            return;
        }
        NetCallback callback = new NetCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                super.onResponse(jsonObject);
                L.e("requestScenes data: " + jsonObject);
                // The reply's data field is read as a string and parsed again into
                // BrcSceneResponse, whose own data list holds the scenes.
                String data = jsonObject.getString("data");
                BrcSceneResponse response = JSON.parseObject(data, BrcSceneResponse.class);
                if (response != null) {
                    tenseScene = null;
                    List<BrcScene> brcScenes = response.data;
                    if (brcScenes != null && brcScenes.size() > 0) {
                        BrcScene brcScene;
                        String name;
                        for (int i = 0; i < brcScenes.size(); i++) {
                            brcScene = brcScenes.get(i);
                            if (brcScene != null) {
                                name = brcScene.getName();
                                // The first scene whose name contains the tense prefix wins; the
                                // break ends the search, so any later match is ignored.
                                if (!TextUtils.isEmpty(name) && name.contains(PRESET_SCENE_NAME_TENSE)) {
                                    tenseScene = new Scene();
                                    tenseScene.setDescription(brcScene.description);
                                    tenseScene.setEnable(brcScene.enable);
                                    tenseScene.setIcon(brcScene.icon);
                                    tenseScene.setId(brcScene.sceneId);
                                    tenseScene.setName(brcScene.name);
                                    tenseScene.setStatus(brcScene.status);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        };

        NetErrorHandle netErrorHandle = new NetErrorHandle() {
            @Override
            public void commonHandler(String msg, int code) {
                super.commonHandler(msg, code);
            }

            @Override
            public void onUnauthorized(String msg) {
                super.onUnauthorized(msg);
                L.e(msg);
            }

            @Override
            public void onRequestTimeout(String msg) {
                super.onRequestTimeout(msg);
            }
        };

        NetModel model = new NetModel("https://apiiot.example");
        NetAsynRequest request = new NetAsynRequest("/devicecenter/api/scene/list/", "POST",
                callback, netErrorHandle) {
            @Override
            public JSONObject getBody() {
                params.put("houseId", houseId);
                params.put("pageNo", 1);
                params.put("pageSize", 50);
                return params;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put(KEY_AUTHORIZATION, RequestDatas.getAuthorization());
                return header;
            }
        };
        model.asyncRequestData(request);
    }

    /**
     * Loads the first page of at most 100 devices of houseId. On code 200 it replaces
     * allDeviceList and rebuilds the four tense trigger and action arrays; any other code is only
     * logged and the old list is kept.
     */
    public void requestAllDevices() {
        if (TextUtils.isEmpty(houseId)) {
            return;
        }
        Map<String, Object> model = new HashMap<>();
        model.put("pageNo", 1);
        model.put("pageSize", 100);
        model.put("houseId", houseId);
        APIModel apiModel = new APIModel("/homelink/house/device/list", model);
        apiModel.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();
                if (200 == code) {
                    JSONObject jsonObject = JSONObject.parseObject(ioTResponse.getData().toString());
                    e("zhangsan", "requestAllDevices data: " + jsonObject);
                    // createTriggersAndActionsParams copies entries out of the template maps, so
                    // the templates must already be parsed; requestSceneTemplate parses them
                    // before it starts this request.
                    allDeviceList = JSON.parseArray(jsonObject.getString("data"), Device.class);
                    createTriggersAndActionsParams();
                } else {
                    L.i("code==" + code + "  " + ioTResponse.getMessage());
                }
            }
        });
    }

    /**
     * Requests the alarm event list for each device whose key is in pkList; null entries and
     * devices with other keys are skipped.
     */
    private void requestAllEventId() {
        if (allDeviceList != null) {
            final int size = allDeviceList.size();
            Device device;
            String iotId;
            String pk;
            for (int i = 0; i < size; i++) {
                device = allDeviceList.get(i);
                if (device != null) {
                    iotId = device.getIotId();
                    pk = device.getProductKey();
                    L.e("iotId: " + iotId + "; pk: " + pk);
                    if (pkList.contains(pk)) {
                        requestItemEventId(iotId, pk);
                    }
                }
            }
        }
    }

    /**
     * Fetches one device's alarm info list, API version 1.0.3, and collects the eventId of each
     * non-null entry; an empty iotId returns before any request is made.
     */
    public void requestItemEventId(final String iotId, final String pk) {
        if (TextUtils.isEmpty(iotId)) {
            return;
        }
        Map<String, Object> model = new HashMap<>();
        model.put("iotId", iotId);
        APIModel apiModel = new APIModel("/scene/device/alarm/info/list", "1.0.3", model);
        apiModel.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();
                if (200 == code) {
                    Object data = ioTResponse.getData();
                    if (data != null) {
                        L.e("iotId: " + iotId + "; pk: " + pk + "; eventModel: " + data.toString());
                        List<EventModel> eventModelList = JSON.parseArray(data.toString(), EventModel.class);
                        List<Object> alarmList = new ArrayList<>();
                        if (eventModelList != null) {
                            EventModel model;
                            for (int i = 0; i < eventModelList.size(); i++) {
                                model = eventModelList.get(i);
                                if (model != null) {
                                    alarmList.add(model.getEventId());
                                }
                            }
                        }
                    }
                } else {
                    L.i("code==" + code + "  " + ioTResponse.getMessage());
                }
            }
        });
    }

    /**
     * Downloads the scene templates for brcHouseId and chains the rest: parse the templates,
     * request the scenes and devices, and let the device reply turn the parsed templates into
     * per-device arrays. With isCalledAfterUpdate true it also posts message 1003 carrying pk.
     */
    public void requestSceneTemplate(final boolean isCalledAfterUpdate, final String pk) {
        if (TextUtils.isEmpty(brcHouseId)) {
            return;
        }
        String urlRequestSceneTemplate = "/scenecenter/api/app/jiabao/scene/temple/list";
        L.e("url: " + urlRequestSceneTemplate);
        NetCallback callback = new NetCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                super.onResponse(jsonObject);
                e("zhangsan", "requestSceneTemplate: " + jsonObject);
                // Parsing finishes before requestAllDevices is issued, so the template maps are
                // filled by the time the device reply builds arrays from them.
                parseSceneTemplates(jsonObject);
                requestAllScenes();
                requestAllDevices();
                if (isCalledAfterUpdate) {
                    EventBus.getDefault().post(new EventMessage(1003, pk));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        };

        NetErrorHandle netErrorHandle = new NetErrorHandle() {
            @Override
            public void commonHandler(String msg, int code) {
                super.commonHandler(msg, code);
            }
        };

        NetModel model = new NetModel("https://apiiot.example");
        NetAsynRequest request = new NetAsynRequest(urlRequestSceneTemplate, "GET", callback, netErrorHandle) {
            @Override
            public JSONObject getBody() {
                return new JSONObject();
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put("houseId", brcHouseId);
                header.put(KEY_AUTHORIZATION, RequestDatas.getAuthorization());
                return header;
            }
        };
        model.asyncRequestData(request);
    }

    /**
     * Moves one product key between the tense and relax templates of the mode given by name.
     * Status 1 adds the key's trigger and action to the tense template and removes them from the
     * relax template; status 2 does the reverse. Both flags are reset first, so
     * updateSceneTemplateResult waits for this pair of replies.
     */
    public void updatePresetSceneTemplate(final String pk, int status, String name) {
        updateTenseSceneTemplateSuccess = false;
        updateRelaxSceneTemplateSuccess = false;
        updateTenseSceneTemplate(pk, status, name);
        updateRelaxSceneTemplate(pk, status, name);
    }

    /**
     * Sends the named mode's tense template back with the key's trigger and action added for
     * status 1 or removed for status 2; any other status sends it unchanged.
     */
    public void updateTenseSceneTemplate(final String pk, final int status, final String presetSceneName) {
        if (TextUtils.isEmpty(brcHouseId)) {
            return;
        }
        String urlUpdateSceneTemplate = "/scenecenter/api/app/jiabao/scene/temple/update";
        L.e("url: " + urlUpdateSceneTemplate);
        NetCallback callback = new NetCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                super.onResponse(jsonObject);
                e("zhangsan", "updateTenseSceneTemplate: " + jsonObject);
                updateTenseSceneTemplateSuccess = true;
                updateSceneTemplateResult(pk, status);

            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        };

        NetErrorHandle netErrorHandle = new NetErrorHandle() {
            @Override
            public void commonHandler(String msg, int code) {
                super.commonHandler(msg, code);
            }
        };

        NetModel model = new NetModel("https://apiiot.example");
        NetAsynRequest request = new NetAsynRequest(urlUpdateSceneTemplate, "PUT", callback, netErrorHandle) {
            @Override
            public JSONObject getBody() {
                JSONObject template = new JSONObject();
                // Each of the four mode names selects one tense template. The selected template is
                // the cached object itself, so the edits below also change the cache.
                switch (presetSceneName) {
                    case "在家":
                        template = templateTenseHome;
                        break;
                    case "离家":
                        template = templateTenseLeave;
                        break;
                    case "睡眠":
                        template = templateTenseSleep;
                        break;
                    case "一键撤防":
                        template = templateTenseRelax;
                        break;
                }
                if (template != null) {
                    JSONArray triggers;
                    JSONArray actions;
                    switch (status) {
                        case 2:
                            // remove takes out an element equal to the stored JSONObject, so a
                            // template entry whose content differs from the one built in init
                            // stays in place.
                            triggers = template.getJSONArray(PresetSceneInstance.KEY_TRIGGERS);
                            JSONObject trigger = allTriggersMap.get(pk);
                            triggers.remove(trigger);
                            actions = template.getJSONArray(PresetSceneInstance.KEY_ACTIONS);
                            JSONObject relaxAction = allActionsMapTense.get(pk);
                            actions.remove(relaxAction);
                            // The edited arrays are written back under the same keys as JSON
                            // strings, and that is the form the update request sends.
                            template.put(PresetSceneInstance.KEY_TRIGGERS, triggers.toJSONString());
                            template.put(PresetSceneInstance.KEY_ACTIONS, actions.toJSONString());
                            break;
                        case 1:
                            triggers = template.getJSONArray(PresetSceneInstance.KEY_TRIGGERS);
                            trigger = allTriggersMap.get(pk);
                            triggers.add(trigger);
                            actions = template.getJSONArray(PresetSceneInstance.KEY_ACTIONS);
                            JSONObject tenseAction = allActionsMapTense.get(pk);
                            actions.add(tenseAction);
                            template.put(PresetSceneInstance.KEY_TRIGGERS, triggers.toJSONString());
                            template.put(PresetSceneInstance.KEY_ACTIONS, actions.toJSONString());
                            break;
                    }
                }
                L.e("updateTenseSceneTemplate template: " + template);
                return template;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put(KEY_AUTHORIZATION, RequestDatas.getAuthorization());
                return header;
            }
        };
        model.asyncRequestData(request);
    }

    /**
     * Relax counterpart: status 2 adds the key's trigger and its OFF push action to the named
     * mode's relax template, and status 1 removes them.
     */
    public void updateRelaxSceneTemplate(final String pk, final int status, final String presetSceneName) {
        if (TextUtils.isEmpty(brcHouseId)) {
            return;
        }
        String urlUpdateSceneTemplate = "/scenecenter/api/app/jiabao/scene/temple/update";
        L.e("url: " + urlUpdateSceneTemplate);
        NetCallback callback = new NetCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                super.onResponse(jsonObject);
                e("zhangsan", "updateRelaxSceneTemplate: " + jsonObject);
                updateRelaxSceneTemplateSuccess = true;
                updateSceneTemplateResult(pk, status);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        };

        NetErrorHandle netErrorHandle = new NetErrorHandle() {
            @Override
            public void commonHandler(String msg, int code) {
                super.commonHandler(msg, code);
            }
        };

        NetModel model = new NetModel("https://apiiot.example");
        NetAsynRequest request = new NetAsynRequest(urlUpdateSceneTemplate, "PUT", callback, netErrorHandle) {
            @Override
            public JSONObject getBody() {
                JSONObject template = new JSONObject();
                switch (presetSceneName) {
                    case "在家":
                        template = templateRelaxHome;
                        break;
                    case "离家":
                        template = templateRelaxLeave;
                        break;
                    case "睡眠":
                        template = templateRelaxSleep;
                        break;
                    case "一键撤防":
                        template = templateRelaxRelax;
                        break;
                }
                if (template != null) {
                    JSONArray triggers;
                    JSONArray actions;
                    switch (status) {
                        case 2:
                            triggers = template.getJSONArray(PresetSceneInstance.KEY_TRIGGERS);
                            JSONObject trigger = allTriggersMap.get(pk);
                            triggers.add(trigger);
                            actions = template.getJSONArray(PresetSceneInstance.KEY_ACTIONS);
                            JSONObject relaxAction = allActionsMapRelax.get(pk);
                            actions.add(relaxAction);
                            template.put(PresetSceneInstance.KEY_TRIGGERS, triggers.toJSONString());
                            template.put(PresetSceneInstance.KEY_ACTIONS, actions.toJSONString());
                            break;
                        case 1:
                            triggers = template.getJSONArray(PresetSceneInstance.KEY_TRIGGERS);
                            trigger = allTriggersMap.get(pk);
                            triggers.remove(trigger);
                            actions = template.getJSONArray(PresetSceneInstance.KEY_ACTIONS);
                            JSONObject tenseAction = allActionsMapRelax.get(pk);
                            actions.remove(tenseAction);
                            template.put(PresetSceneInstance.KEY_TRIGGERS, triggers.toJSONString());
                            template.put(PresetSceneInstance.KEY_ACTIONS, actions.toJSONString());
                            break;
                    }
                }
                L.e("updateRelaxSceneTemplate template: " + template);
                return template;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put(KEY_AUTHORIZATION, RequestDatas.getAuthorization());
                return header;
            }
        };
        model.asyncRequestData(request);
    }

    /**
     * Goes on only once both template uploads have replied. It reloads the templates with
     * isCalledAfterUpdate true, then turns the key's alarm notice off for status 2 or on for
     * status 1, in line with the template the key was moved into.
     */
    public void updateSceneTemplateResult(String pk, int status) {
        if (updateTenseSceneTemplateSuccess && updateRelaxSceneTemplateSuccess) {
            requestSceneTemplate(true, pk);
            if (status == 2) {
                setSingleDeviceAlarmConfiguration(pk, false);
            } else if (status == 1) {
                setSingleDeviceAlarmConfiguration(pk, true);
            }
        }
    }

    /**
     * Clears all sixteen per-template maps and refills them from the first eight entries of the
     * data array, matched by name. A null response, or a list with fewer than eight entries,
     * leaves the old maps and templates as they were.
     */
    private void parseSceneTemplates(JSONObject response) {
        JSONArray templateArray;
        if (response != null) {
            templateArray = response.getJSONArray("data");
            if (templateArray != null && templateArray.size() >= SCENE_TEMPLATE_SIZE) {
                triggersMapTenseHome.clear();
                actionsMapTenseHome.clear();
                triggersMapTenseLeave.clear();
                actionsMapTenseLeave.clear();
                triggersMapTenseSleep.clear();
                actionsMapTenseSleep.clear();
                triggersMapTenseRelax.clear();
                actionsMapTenseRelax.clear();
                triggersMapRelaxHome.clear();
                actionsMapRelaxHome.clear();
                triggersMapRelaxLeave.clear();
                actionsMapRelaxLeave.clear();
                triggersMapRelaxSleep.clear();
                actionsMapRelaxSleep.clear();
                triggersMapRelaxRelax.clear();
                actionsMapRelaxRelax.clear();

                JSONObject singleTemplate;
                String name;
                // 获取8个模板
                for (int i = 0; i < SCENE_TEMPLATE_SIZE; i++) {
                    singleTemplate = templateArray.getJSONObject(i);
                    if (singleTemplate != null) {
                        name = singleTemplate.getString(KEY_NAME);
                        L.e("parseSceneTemplates name: " + name);
                        // Unlisted names are ignored, so a template missing from the list leaves
                        // its field holding the previously parsed object while its maps stay
                        // cleared.
                        switch (name) {
                            case "brc_auto_scene_tense_home":
                                templateTenseHome = singleTemplate;
                                handleTriggersJsonArray(triggersMapTenseHome, singleTemplate.getJSONArray(PresetSceneInstance.KEY_TRIGGERS));
                                handleActionsJsonArray(actionsMapTenseHome, templateTenseHome.getJSONArray(PresetSceneInstance.KEY_ACTIONS));
                                break;
                            case "brc_auto_scene_relax_home":
                                templateRelaxHome = singleTemplate;
                                handleTriggersJsonArray(triggersMapRelaxHome, singleTemplate.getJSONArray(PresetSceneInstance.KEY_TRIGGERS));
                                handleActionsJsonArray(actionsMapRelaxHome, templateRelaxHome.getJSONArray(PresetSceneInstance.KEY_ACTIONS));
                                break;
                            case "brc_auto_scene_tense_leave":
                                templateTenseLeave = singleTemplate;
                                handleTriggersJsonArray(triggersMapTenseLeave, singleTemplate.getJSONArray(PresetSceneInstance.KEY_TRIGGERS));
                                handleActionsJsonArray(actionsMapTenseLeave, templateTenseLeave.getJSONArray(PresetSceneInstance.KEY_ACTIONS));
                                break;
                            case "brc_auto_scene_relax_leave":
                                templateRelaxLeave = singleTemplate;
                                handleTriggersJsonArray(triggersMapRelaxLeave, singleTemplate.getJSONArray(PresetSceneInstance.KEY_TRIGGERS));
                                handleActionsJsonArray(actionsMapRelaxLeave, templateRelaxLeave.getJSONArray(PresetSceneInstance.KEY_ACTIONS));
                                break;
                            case "brc_auto_scene_tense_sleep":
                                templateTenseSleep = singleTemplate;
                                handleTriggersJsonArray(triggersMapTenseSleep, singleTemplate.getJSONArray(PresetSceneInstance.KEY_TRIGGERS));
                                handleActionsJsonArray(actionsMapTenseSleep, templateTenseSleep.getJSONArray(PresetSceneInstance.KEY_ACTIONS));
                                break;
                            case "brc_auto_scene_relax_sleep":
                                templateRelaxSleep = singleTemplate;
                                handleTriggersJsonArray(triggersMapRelaxSleep, singleTemplate.getJSONArray(PresetSceneInstance.KEY_TRIGGERS));
                                handleActionsJsonArray(actionsMapRelaxSleep, templateRelaxSleep.getJSONArray(PresetSceneInstance.KEY_ACTIONS));
                                break;
                            case "brc_auto_scene_tense_relax":
                                templateTenseRelax = singleTemplate;
                                handleTriggersJsonArray(triggersMapTenseRelax, singleTemplate.getJSONArray(PresetSceneInstance.KEY_TRIGGERS));
                                handleActionsJsonArray(actionsMapTenseRelax, templateTenseRelax.getJSONArray(PresetSceneInstance.KEY_ACTIONS));
                                break;
                            case "brc_auto_scene_relax_relax":
                                templateRelaxRelax = singleTemplate;
                                handleTriggersJsonArray(triggersMapRelaxRelax, singleTemplate.getJSONArray(PresetSceneInstance.KEY_TRIGGERS));
                                handleActionsJsonArray(actionsMapRelaxRelax, templateRelaxRelax.getJSONArray(PresetSceneInstance.KEY_ACTIONS));
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Keys each trigger by the productKey inside its params. Entries with no params or an empty
     * key are dropped, and a later trigger with the same key replaces an earlier one.
     */
    private void handleTriggersJsonArray(HashMap<String, JSONObject> map, JSONArray jsonTriggerArray) {
        if (jsonTriggerArray != null) {
            final int size = jsonTriggerArray.size();
            if (map == null) {
                map = new HashMap<>();
            }
            JSONObject singleTrigger;
            JSONObject params;
            String pk; // 产品的 productKey
            for (int i = 0; i < size; i++) {
                singleTrigger = jsonTriggerArray.getJSONObject(i);
                if (singleTrigger != null) {
                    params = singleTrigger.getJSONObject(KEY_PARAMS);
                    if (params != null) {
                        pk = params.getString(KEY_PRODUCT_KEY);
                        if (!TextUtils.isEmpty(pk)) {
                            map.put(pk, singleTrigger);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keys each action by product key, found as a substring of its params iotId. Only the three
     * service-action keys are recognised, so every other action stays out of the map, and a later
     * match replaces an earlier one.
     */
    private void handleActionsJsonArray(HashMap<String, JSONObject> map, JSONArray jsonActionArray) {
        if (jsonActionArray != null) {
            final int size = jsonActionArray.size();
            if (map == null) {
                map = new HashMap<>();
            }
            JSONObject singleAction;
            JSONObject params;
            String iotId;
            for (int i = 0; i < size; i++) {
                singleAction = jsonActionArray.getJSONObject(i);
                if (singleAction != null) {
                    params = singleAction.getJSONObject(KEY_PARAMS);
                    if (params != null) {
                        iotId = params.getString(KEY_IOT_ID);
                        if (!TextUtils.isEmpty(iotId)) {
                            if (iotId.contains("a1xWuVREEXg")) {
                                map.put("a1xWuVREEXg", singleAction);
                            } else if (iotId.contains("a1MSC9ZJjog")) {
                                map.put("a1MSC9ZJjog", singleAction);
                            } else if (iotId.contains("a1P2qsfo3OU")) {
                                map.put("a1P2qsfo3OU", singleAction);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps a trigger array as an object with uri logical/or, an empty params object and the array
     * as items. createTenseScene and updateTenseScene send this shape; the Brc variants send the
     * bare array as a string instead.
     */
    private JSONObject getTriggersObject(JSONArray triggerArray) {
        JSONObject triggers = new JSONObject();
        triggers.put(KEY_URI, VALUE_TRIGGERS_URI);
        triggers.put(KEY_PARAMS, new JSONObject());
        triggers.put(KEY_ITEMS, triggerArray);
        return triggers;
    }

    /**
     * Applies mode index 0 to 3 in this order: alarm notices for all alarm devices, then the
     * house's selected scene id, then the cloud scene change. Without a house id or devices it
     * only posts message 1002. An index outside 0 to 3 still runs the first two steps; no trigger
     * map matches, so every notice is turned off, and no scene request or 1001 message follows.
     */
    public void handleScene(int index) {
        if (TextUtils.isEmpty(houseId) || allDeviceList == null || allDeviceList.size() <= 0) {
            // 房屋 id 为空或者设备列表为空
            EventBus.getDefault().post(new EventMessage(1002));
            return;
        }
        // 设置所有布撤防设备的推送事件
        setAllDeviceAlarmConfiguration(index);

        setHouseSelectedSceneId(index);
        // Cleared before the switch, so postRequestSceneMessage posts only after this switch has
        // finished.
        requestTenseSceneSuccess = false;
        // 切换布撤防
        switch (index) {
            case 0:
                processChgBrcScene(index, triggersArrayTenseHome, actionsArrayTenseHome);
                break;
            case 1:
                processChgBrcScene(index, triggersArrayTenseLeave, actionsArrayTenseLeave);
                break;
            case 2:
                processChgBrcScene(index, triggersArrayTenseSleep, actionsArrayTenseSleep);
                break;
            case 3:
                // Mode 3 silences and clears devices right after starting the scene request; these
                // calls run whether or not that request succeeds.
                processChgBrcScene(index, triggersArrayTenseRelax, actionsArrayTenseRelax);
                // 如果是一键撤防，则关闭声光报警
                closeAcoustoOpticAlarm();
                // 如果是一键撤防，则向一级设备下发 ClearAlarm 属性
                setLevel1DevicesClearStatus();
                break;
        }
    }

    /**
     * Sends ClearAlarm 0 to each device whose key is in level1Devices, as items holding ClearAlarm
     * 0 plus the iotId; the reply is ignored.
     */
    private void setLevel1DevicesClearStatus() {
        String iotId, pk;
        PanelDevice panelDevice;
        JSONObject param;
        JSONObject property;
        for (Device device : allDeviceList) {
            pk = device.getProductKey();
            if (PresetSceneDevicePK.level1Devices.contains(pk)) {
                iotId = device.getIotId();
                panelDevice = new PanelDevice(iotId);

                property = new JSONObject();
                property.put("ClearAlarm", 0);
                param = new JSONObject();
                param.put(KEY_ITEMS, property);
                param.put(KEY_IOT_ID, iotId);
                panelDevice.setProperties(param.toJSONString(), new IPanelCallback() {
                    @Override
                    public void onComplete(boolean b, Object o) {
                    }
                });
            }
        }
    }

    /**
     * Picks one of four outcomes from tenseScene and the mode's arrays. Scene present and both
     * arrays non-empty: update. Present but either array empty: delete. Absent and both non-empty:
     * create. Absent with an empty array: finish at once with a success message.
     */
    private void processChgBrcScene(int index, JSONArray triggers, JSONArray actions) {
        if (tenseScene != null) {
            // 云端有scene，更新scene
            if (triggers.size() > 0 && actions.size() > 0) {
                updateBrcTenseScene(index);
            } else {
                // 否则删除该scene
                deleteBrcTenseScene(index);
            }
        } else {
            // 云端没有scene，创建scene
            if (triggers.size() > 0 && actions.size() > 0) {
                createBrcTenseScene(index);
            } else {
                swichSceneFinish(index);
            }
        }
    }

    /**
     * Used when nothing needs to change in the cloud, so the caller still gets the 1001 message
     * for this index.
     */
    private void swichSceneFinish(int index) {
        requestTenseSceneSuccess = true;
        postRequestSceneMessage(index);
    }

    /**
     * Creates the tense scene through the API client, version 1.0.1, with the triggers wrapped by
     * getTriggersObject and the actions array as it is. processChgBrcScene calls
     * createBrcTenseScene instead.
     */
    public void createTenseScene(final int index) {
        L.e("createTenseScene index: " + index);
        if (TextUtils.isEmpty(houseId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put(PresetSceneInstance.KEY_GROUP_ID, houseId);
        params.put(PresetSceneInstance.KEY_ENABLE, true);
        // Example: index 2 gives brc_auto_scene_tense_2, which contains the tense prefix, so a
        // later requestAllScenes picks it up as tenseScene.
        params.put(PresetSceneInstance.KEY_NAME, "brc_auto_scene_tense_" + index);
        params.put(PresetSceneInstance.KEY_ICON, "https://g.aliplus.com/scene_icons/default.png");
        switch (index) {
            case 0:
                params.put(PresetSceneInstance.KEY_TRIGGERS, getTriggersObject(triggersArrayTenseHome));
                params.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseHome);
                break;
            case 1:
                params.put(PresetSceneInstance.KEY_TRIGGERS, getTriggersObject(triggersArrayTenseLeave));
                params.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseLeave);
                break;
            case 2:
                params.put(PresetSceneInstance.KEY_TRIGGERS, getTriggersObject(triggersArrayTenseSleep));
                params.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseSleep);
                break;
            case 3:
                params.put(PresetSceneInstance.KEY_TRIGGERS, getTriggersObject(triggersArrayTenseRelax));
                params.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseRelax);
                break;
        }
        L.e("createTenseScene map: " + params);
        APIModel model = new APIModel("/scene/create", "1.0.1", params);
        model.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();
                L.e("createTenseScene code: " + code);
                if (200 == code) {
                    requestSceneResult(index, PresetSceneInstance.REQUEST_TENSE_SCENE);
                    Object data = ioTResponse.getData();
                    if (data != null) {
                        L.e("createTenseScene data: " + data);
                    }
                } else {
                    L.i("createTenseScene code==" + code + "  " + ioTResponse.getMessage());
                }
            }
        });
    }

    /**
     * Backend variant of createTenseScene: the same name and icon, houseId in place of groupId,
     * and triggers and actions sent as JSON strings. A reply goes to requestSceneResult;
     * unauthorized and timeout errors post message 1009 instead, and other errors post nothing
     * from here.
     */
    public void createBrcTenseScene(final int index) {
        L.e("createBrcTenseScene index: " + index);
        if (TextUtils.isEmpty(houseId)) {
            return;
        }
        JSONObject jsonParams = new JSONObject();
        jsonParams.put(PresetSceneInstance.KEY_HOUSE_ID, houseId);
        jsonParams.put(PresetSceneInstance.KEY_ENABLE, true);
        jsonParams.put(PresetSceneInstance.KEY_NAME, "brc_auto_scene_tense_" + index);
        jsonParams.put(PresetSceneInstance.KEY_ICON, "https://g.aliplus.com/scene_icons/default.png");
        switch (index) {
            case 0:
                jsonParams.put(PresetSceneInstance.KEY_TRIGGERS, triggersArrayTenseHome.toString());
                jsonParams.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseHome.toString());
                break;
            case 1:
                jsonParams.put(PresetSceneInstance.KEY_TRIGGERS, triggersArrayTenseLeave.toString());
                jsonParams.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseLeave.toString());
                break;
            case 2:
                jsonParams.put(PresetSceneInstance.KEY_TRIGGERS, triggersArrayTenseSleep.toString());
                jsonParams.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseSleep.toString());
                break;
            case 3:
                jsonParams.put(PresetSceneInstance.KEY_TRIGGERS, triggersArrayTenseRelax.toString());
                jsonParams.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseRelax.toString());
                break;
        }
        L.e("createBrcTenseScene map: " + jsonParams);
        NetCallback callback = new NetCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                super.onResponse(jsonObject);
                L.e("createBrcTenseScene data: " + jsonObject);
                requestSceneResult(index, PresetSceneInstance.REQUEST_TENSE_SCENE);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        };

        NetErrorHandle netErrorHandle = new NetErrorHandle() {
            @Override
            public void commonHandler(String msg, int code) {
                super.commonHandler(msg, code);
            }

            @Override
            public void onUnauthorized(String msg) {
                super.onUnauthorized(msg);
                L.e(msg);
                postRequestSceneFailMsg(msg);
            }

            @Override
            public void onRequestTimeout(String msg) {
                super.onRequestTimeout(msg);
                postRequestSceneFailMsg("执行场景超时，请检查网络连接");
            }
        };

        NetModel model = new NetModel("https://apiiot.example");
        NetAsynRequest request = new NetAsynRequest("/devicecenter/api/scene/create/", "POST", callback, netErrorHandle) {
            @Override
            public JSONObject getBody() {
                // The body was built before the request and is only captured here; the arrays were
                // already turned into strings, so later changes to them do not reach this request.
                return jsonParams;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put(KEY_AUTHORIZATION, RequestDatas.getAuthorization());
                return header;
            }
        };
        model.asyncRequestData(request);
    }

    /**
     * API-client update of the existing tense scene. It returns without a request when there is no
     * house id or no known scene id, and it sends the triggers inside the logical/or wrapper.
     */
    public void updateTenseScene(final int index) {
        L.e("updateTenseScene index: " + index);
        if (TextUtils.isEmpty(houseId) || tenseScene == null || TextUtils.isEmpty(tenseScene.getId())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put(PresetSceneInstance.KEY_GROUP_ID, houseId);
        params.put(PresetSceneInstance.KEY_SCENE_ID, tenseScene.getId());
        params.put(PresetSceneInstance.KEY_ENABLE, true);
        params.put(PresetSceneInstance.KEY_NAME, "brc_auto_scene_tense_" + index);
        params.put(PresetSceneInstance.KEY_ICON, "https://g.aliplus.com/scene_icons/default.png");
        switch (index) {
            case 0:
                params.put(PresetSceneInstance.KEY_TRIGGERS, getTriggersObject(triggersArrayTenseHome));
                params.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseHome);
                break;
            case 1:
                params.put(PresetSceneInstance.KEY_TRIGGERS, getTriggersObject(triggersArrayTenseLeave));
                params.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseLeave);
                break;
            case 2:
                params.put(PresetSceneInstance.KEY_TRIGGERS, getTriggersObject(triggersArrayTenseSleep));
                params.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseSleep);
                break;
            case 3:
                params.put(PresetSceneInstance.KEY_TRIGGERS, getTriggersObject(triggersArrayTenseRelax));
                params.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseRelax);
                break;
        }
        APIModel model = new APIModel("/scene/update", "1.0.1", params);
        model.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();
                L.e("updateTenseScene code: " + code);
                if (200 == code) {
                    requestSceneResult(index, PresetSceneInstance.REQUEST_TENSE_SCENE);
                    Object data = ioTResponse.getData();
                    if (data != null) {
                        L.e("updateTenseScene data: " + data);
                    }
                } else {
                    L.i("updateTenseScene code==" + code + "  " + ioTResponse.getMessage());
                }
            }
        });
    }

    /**
     * Backend update of tenseScene. The sceneId ties the request to the scene found by
     * requestAllScenes, and the name is rewritten for the new mode, for example
     * brc_auto_scene_tense_0 for mode 0.
     */
    public void updateBrcTenseScene(final int index) {
        L.e("updateBrcTenseScene index: " + index);
        if (TextUtils.isEmpty(houseId) || tenseScene == null || TextUtils.isEmpty(tenseScene.getId())) {
            return;
        }
        JSONObject jsonParams = new JSONObject();
        jsonParams.put(PresetSceneInstance.KEY_HOUSE_ID, houseId);
        jsonParams.put(PresetSceneInstance.KEY_SCENE_ID, tenseScene.getId());
        jsonParams.put(PresetSceneInstance.KEY_ENABLE, true);
        jsonParams.put(PresetSceneInstance.KEY_NAME, "brc_auto_scene_tense_" + index);
        jsonParams.put(PresetSceneInstance.KEY_ICON, "https://g.aliplus.com/scene_icons/default.png");
        switch (index) {
            case 0:
                jsonParams.put(PresetSceneInstance.KEY_TRIGGERS, triggersArrayTenseHome.toString());
                jsonParams.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseHome.toString());
                break;
            case 1:
                jsonParams.put(PresetSceneInstance.KEY_TRIGGERS, triggersArrayTenseLeave.toString());
                jsonParams.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseLeave.toString());
                break;
            case 2:
                jsonParams.put(PresetSceneInstance.KEY_TRIGGERS, triggersArrayTenseSleep.toString());
                jsonParams.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseSleep.toString());
                break;
            case 3:
                jsonParams.put(PresetSceneInstance.KEY_TRIGGERS, triggersArrayTenseRelax.toString());
                jsonParams.put(PresetSceneInstance.KEY_ACTIONS, actionsArrayTenseRelax.toString());
                break;
        }
        L.e("updateBrcTenseScene map: " + jsonParams);
        NetCallback callback = new NetCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                super.onResponse(jsonObject);
                L.e("updateBrcTenseScene data: " + jsonObject);
                requestSceneResult(index, PresetSceneInstance.REQUEST_TENSE_SCENE);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        };

        NetErrorHandle netErrorHandle = new NetErrorHandle() {
            @Override
            public void commonHandler(String msg, int code) {
                super.commonHandler(msg, code);
                L.i("1463--->" + msg);
            }

            @Override
            public void onUnauthorized(String msg) {
                super.onUnauthorized(msg);
                L.e(msg);
                postRequestSceneFailMsg(msg);
            }

            @Override
            public void onRequestTimeout(String msg) {
                super.onRequestTimeout(msg);
                postRequestSceneFailMsg("执行场景超时，请检查网络连接");
            }
        };

        NetModel model = new NetModel("https://apiiot.example");
        NetAsynRequest request = new NetAsynRequest("/devicecenter/api/scene/update/", "POST", callback, netErrorHandle) {
            @Override
            public JSONObject getBody() {
                return jsonParams;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put(KEY_AUTHORIZATION, RequestDatas.getAuthorization());
                return header;
            }
        };
        model.asyncRequestData(request);
    }

    /**
     * API-client delete of tenseScene; on success it goes through requestSceneResult, like create
     * and update.
     */
    public void deleteTenseScene(final int index) {
        L.e("deleteTenseScene");
        if (TextUtils.isEmpty(houseId) || tenseScene == null || TextUtils.isEmpty(tenseScene.getId())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put(PresetSceneInstance.KEY_GROUP_ID, houseId);
        params.put(PresetSceneInstance.KEY_SCENE_ID, tenseScene.getId());
        APIModel model = new APIModel("/scene/delete", "1.0.1", params);
        model.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();
                L.e("deleteTenseScene code: " + code);
                if (200 == code) {
                    requestSceneResult(index, PresetSceneInstance.REQUEST_TENSE_SCENE);
                    Object data = ioTResponse.getData();
                    if (data != null) {
                        L.e("deleteTenseScene data: " + data);
                    }
                } else {
                    L.i("deleteTenseScene code==" + code + "  " + ioTResponse.getMessage());
                }
            }
        });
    }

    /**
     * Backend delete, used when the new mode has no triggers or no actions. Once the scene is gone
     * on the server, requestAllScenes leaves tenseScene null, and the next switch to a mode with
     * content creates a scene.
     */
    public void deleteBrcTenseScene(final int index) {
        L.e("deleteBrcTenseScene");
        if (TextUtils.isEmpty(houseId) || tenseScene == null || TextUtils.isEmpty(tenseScene.getId())) {
            return;
        }
        NetCallback callback = new NetCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                super.onResponse(jsonObject);
                L.e("deleteBrcTenseScene data: " + jsonObject);
                requestSceneResult(index, PresetSceneInstance.REQUEST_TENSE_SCENE);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        };

        NetErrorHandle netErrorHandle = new NetErrorHandle() {
            @Override
            public void commonHandler(String msg, int code) {
                super.commonHandler(msg, code);
            }

            @Override
            public void onUnauthorized(String msg) {
                super.onUnauthorized(msg);
                L.e(msg);
                postRequestSceneFailMsg(msg);
            }

            @Override
            public void onRequestTimeout(String msg) {
                super.onRequestTimeout(msg);
                postRequestSceneFailMsg("执行场景超时，请检查网络连接");
            }
        };

        NetModel model = new NetModel("https://apiiot.example");
        NetAsynRequest request = new NetAsynRequest("/devicecenter/api/scene/delete/",
                "POST", callback, netErrorHandle) {
            @Override
            public JSONObject getBody() {
                params.put("houseId", houseId);
                params.put("sceneId", tenseScene.getId());
                return params;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put(KEY_AUTHORIZATION, RequestDatas.getAuthorization());
                return header;
            }
        };
        model.asyncRequestData(request);
    }

    /**
     * Sets the alarm notice for each device whose key has an event id: on when the mode's tense
     * trigger map contains the key, off otherwise; level-2 devices also get SecuritySettings.
     * Calls are posted to the main thread 250 ms apart, so the first runs at 0 ms, the second at
     * 250 ms and the third at 500 ms.
     */
    private void setAllDeviceAlarmConfiguration(int index) {
        final int size = allDeviceList.size();
        HashMap<String, JSONObject> map = new HashMap<>();
        switch (index) {
            case 0:
                map = triggersMapTenseHome;
                break;
            case 1:
                map = triggersMapTenseLeave;
                break;
            case 2:
                map = triggersMapTenseSleep;
                break;
            case 3:
                map = triggersMapTenseRelax;
                break;
        }
        Device device;
        String iotId;
        String pk;
        // Counts only devices that pass the event-id filter, so skipped devices leave no gap in
        // the schedule.
        long delayMillis = 0;
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < size; i++) {
            device = allDeviceList.get(i);
            if (device != null) {
                pk = device.getProductKey();
                if (!allEventIdMap.containsKey(pk)) {
                    continue;
                }
                iotId = device.getIotId();
                final String finalPk = pk;
                final String finalIotId = iotId;
                HashMap finalMap = map;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The map is read when the runnable runs, not when it is posted, so a
                        // template parse in between changes the result.
                        boolean config = finalMap.containsKey(finalPk);
                        setDeviceAlarmConfiguration(finalIotId, allEventIdMap.get(finalPk), config);
                        if (PresetSceneDevicePK.level2Devices.contains(finalPk)) {
                            setDeviceSecuritySetting(finalIotId, config);
                        }
                    }
                }, delayMillis * 250);
                delayMillis++;
            }
        }
    }

    /**
     * Sets the notice only for the first device in the list with this key, posted at once to the
     * main thread. Nothing happens when the key has no event id or no device has it.
     */
    private void setSingleDeviceAlarmConfiguration(final String pk, final boolean config) {
        if (allDeviceList == null) {
            return;
        }
        final int size = allDeviceList.size();
        Device device;
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < size; i++) {
            device = allDeviceList.get(i);
            if (device != null) {
                if (!device.getProductKey().equals(pk)) {
                    continue;
                }
                if (!allEventIdMap.containsKey(pk)) {
                    continue;
                }
                final String iotId = device.getIotId();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int finalEventId = allEventIdMap.get(pk);
                        setDeviceAlarmConfiguration(iotId, finalEventId, config);
                        if (PresetSceneDevicePK.level2Devices.contains(pk)) {
                            setDeviceSecuritySetting(iotId, config);
                        }
                    }
                });
                break;
            }
        }
    }

    // 设置二级设备的 SecuritySettings 属性
    private void setDeviceSecuritySetting(String iotId, boolean config) {
        PanelDevice panelDevice = new PanelDevice(iotId);
        JSONObject param;
        JSONObject property;
        property = new JSONObject();
        // config true writes 1 and false writes 0; the payload is items holding SecuritySettings
        // plus the iotId.
        property.put("SecuritySettings", config ? 1 : 0);
        param = new JSONObject();
        param.put(KEY_ITEMS, property);
        param.put(KEY_IOT_ID, iotId);
        panelDevice.setProperties(param.toJSONString(), new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object propsObjects) {
                Log.i("lisi", new Gson().toJson(propsObjects));
            }
        });
    }

    /**
     * Turns the cloud notice for one event of one device on or off through noticeEnabled, API
     * version 1.0.5; the reply is only logged.
     */
    public void setDeviceAlarmConfiguration(String iotId, int eventId, boolean config) {
        L.e("setDeviceAlarmConfiguration");
        Map<String, Object> params = new HashMap<>();
        params.put(PresetSceneInstance.KEY_IOT_ID, iotId);
        params.put(PresetSceneInstance.KEY_EVENT_ID, eventId);
        params.put(PresetSceneInstance.KEY_NOTICE_ENABLED, config);
        L.e("setDeviceAlarmConfiguration map: " + params);
        APIModel model = new APIModel("/message/center/device/notice/set", "1.0.5", params);
        model.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();
                L.e("setDeviceAlarmConfiguration code: " + code);
                if (200 == code) {
                    Object data = ioTResponse.getData();
                    if (data != null) {
                        L.e("setDeviceAlarmConfiguration data: " + data);
                    }
                } else {
                    L.i("setDeviceAlarmConfiguration code==" + code + "  " + ioTResponse.getMessage());
                }
            }
        });
    }

    /**
     * Records the chosen mode for brcHouseId under a path built from RequestDatas.brcid. The index
     * is sent as a string sceneId, so 3 becomes "3". A successful reply refreshes the house list
     * through HomeLinkSDKInit.requestBrcHouses.
     */
    public void setHouseSelectedSceneId(final int sceneId) {
        L.e("setHouseSelectedSceneId");
        String setSceneIdUrl = String.format("/pmcenter/api/user/%s/house/scene", RequestDatas.brcid);
        L.e("setSceneIdUrl: " + setSceneIdUrl);
        NetCallback callback = new NetCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                super.onResponse(jsonObject);
                L.e("setHouseSelectedSceneId data: " + jsonObject);
                HomeLinkSDKInit.requestBrcHouses(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        };

        NetErrorHandle netErrorHandle = new NetErrorHandle() {
            @Override
            public void commonHandler(String msg, int code) {
                super.commonHandler(msg, code);
                TextUtils.isEmpty(msg);
            }

            @Override
            public void onUnauthorized(String msg) {
                super.onUnauthorized(msg);
                L.e(msg);
            }

            @Override
            public void onRequestTimeout(String msg) {
                super.onRequestTimeout(msg);
            }
        };

        NetModel model = new NetModel("https://apiiot.example");
        NetAsynRequest request = new NetAsynRequest(setSceneIdUrl, "POST", callback, netErrorHandle) {
            @Override
            public JSONObject getBody() {
                params.put(PresetSceneInstance.KEY_SCENE_ID, "" + sceneId);
                params.put(PresetSceneInstance.KEY_HOUSE_ID, brcHouseId);
                return params;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                header.put(KEY_AUTHORIZATION, RequestDatas.getAuthorization());
                return header;
            }
        };
        model.asyncRequestData(request);
    }

    /**
     * Common end of every successful create, update or delete: it refreshes tenseScene, marks the
     * switch as done and posts 1001 with the index. The refresh is asynchronous, so the message
     * can arrive before tenseScene changes.
     */
    private void requestSceneResult(int index, int requestType) {
        requestAllScenes();
        if (requestType == PresetSceneInstance.REQUEST_TENSE_SCENE) {
            requestTenseSceneSuccess = true;
        }
        postRequestSceneMessage(index);

    }

    private void postRequestSceneMessage(int index) {
        if (requestTenseSceneSuccess) {
            EventBus.getDefault().post(new EventMessage(1001, index));
        }
    }

    /**
     * Posts message 1009 with the text, falling back to the switch_scene_fail_message resource
     * when msg is null or empty; this reads context, so setContext must have been called.
     */
    private void postRequestSceneFailMsg(String msg) {
        L.i("postRequestSceneFailMsg==========" + msg);
        String defMsg = context.getString(R.string.switch_scene_fail_message);
        if (TextUtils.isEmpty(msg)) {
            msg = defMsg;
        }
        EventBus.getDefault().post(new EventMessage(1009, msg));
    }

    /**
     * Rebuilds the four tense arrays. They are cleared first so that repeated device replies do
     * not pile up entries; then, for each mode index 0 to 3, every device whose key is in pkList
     * is visited. Example: two devices with the same key and a home trigger for it give two
     * entries in triggersArrayTenseHome, each with its own iotId and deviceName.
     */
    private void createTriggersAndActionsParams() {
        triggersArrayTenseHome.clear();
        triggersArrayTenseLeave.clear();
        triggersArrayTenseSleep.clear();
        triggersArrayTenseRelax.clear();
        actionsArrayTenseHome.clear();
        actionsArrayTenseLeave.clear();
        actionsArrayTenseSleep.clear();
        actionsArrayTenseRelax.clear();

        Device device;
        String pk, iotId, deviceName;
        for (int i = 0; i < 4; i++) {
            if (allDeviceList != null) {
                final int size = allDeviceList.size();
                for (int j = 0; j < size; j++) {
                    device = allDeviceList.get(j);
                    if (device != null) {
                        pk = device.getProductKey();
                        iotId = device.getIotId();
                        deviceName = device.getDeviceName();
                        if (!TextUtils.isEmpty(pk)) {
                            if (pkList.contains(pk)) {
                                updateTriggersAndActions(i, pk, iotId, deviceName);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the mode's template maps; a key missing from a template gives null, and
     * replacePkAndDeviceName then adds nothing for it. The action maps hold only the three
     * service-action keys, so most devices add a trigger and no action.
     */
    private void updateTriggersAndActions(int index, String pk, String iotId, String deviceName) {
        L.e("updateTriggersAndActions index: " + index + "; pk: " + pk + "; iotId: " + iotId + "; deviceName: " + deviceName);
        switch (index) {
            case 0:
                replacePkAndDeviceName(index, triggersMapTenseHome.get(pk), actionsMapTenseHome.get(pk), iotId, deviceName);
                break;
            case 1:
                replacePkAndDeviceName(index, triggersMapTenseLeave.get(pk), actionsMapTenseLeave.get(pk), iotId, deviceName);
                break;
            case 2:
                replacePkAndDeviceName(index, triggersMapTenseSleep.get(pk), actionsMapTenseSleep.get(pk), iotId, deviceName);
                break;
            case 3:
                replacePkAndDeviceName(index, triggersMapTenseRelax.get(pk), actionsMapTenseRelax.get(pk), iotId, deviceName);
                break;
        }
    }

    /**
     * Writes iotId and deviceName into a copy of the template entry, and the array holds that
     * copy, so each device gets its own JSONObject.
     */
    private void replacePkAndDeviceName(int index, JSONObject trigger, JSONObject action, String iotId, String deviceName) {
        JSONObject params;
        if (trigger != null) {
            trigger = JSON.parseObject(trigger.toJSONString());
            params = trigger.getJSONObject(KEY_PARAMS);
            // An entry without a params object is left out of the array altogether.
            if (params != null) {
                trigger.getJSONObject(KEY_PARAMS).put(KEY_IOT_ID, iotId);
                trigger.getJSONObject(KEY_PARAMS).put(KEY_DEVICE_NAME, deviceName);
                switch (index) {
                    case 0:
                        triggersArrayTenseHome.add(trigger);
                        break;
                    case 1:
                        triggersArrayTenseLeave.add(trigger);
                        break;
                    case 2:
                        triggersArrayTenseSleep.add(trigger);
                        break;
                    case 3:
                        triggersArrayTenseRelax.add(trigger);
                        break;
                }
            }
        }
        if (action != null) {
            action = JSON.parseObject(action.toJSONString());
            params = action.getJSONObject(KEY_PARAMS);
            if (params != null) {
                action.getJSONObject(KEY_PARAMS).put(KEY_IOT_ID, iotId);
                action.getJSONObject(KEY_PARAMS).put(KEY_DEVICE_NAME, deviceName);
                switch (index) {
                    case 0:
                        actionsArrayTenseHome.add(action);
                        break;
                    case 1:
                        actionsArrayTenseLeave.add(action);
                        break;
                    case 2:
                        actionsArrayTenseSleep.add(action);
                        break;
                    case 3:
                        actionsArrayTenseRelax.add(action);
                        break;
                }
            }
        }
    }

    /**
     * Returns the key of the first device with this iotId, or an empty string for an empty iotId,
     * a null list or no match.
     */
    private String getPkByIotId(String iotId) {
        if (!TextUtils.isEmpty(iotId) && allDeviceList != null) {
            String id, pk;
            final int size = allDeviceList.size();
            Device device;
            for (int i = 0; i < size; i++) {
                device = allDeviceList.get(i);
                if (device != null) {
                    id = device.getIotId();
                    if (iotId.equals(id)) {
                        pk = device.getProductKey();
                        return pk;
                    }
                }
            }
        }
        return "";
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * On each device of the three service-action keys, invokes the service those keys use in
     * allActionsMapTense with its single argument set to 0; devices with other keys are left
     * alone.
     */
    private void closeAcoustoOpticAlarm() {
        if (allDeviceList == null) {
            return;
        }
        String pk;
        final int size = allDeviceList.size();
        Device device;
        for (int i = 0; i < size; i++) {
            device = allDeviceList.get(i);
            if (device != null) {
                pk = device.getProductKey();
                switch (pk) {
                    case "a1P2qsfo3OU":
                        processDeviceAction(device.getIotId(), "ActivateAlarm",
                                "AlarmMode", 0);
                        break;
                    case "a1xWuVREEXg":
                        processDeviceAction(device.getIotId(), "WaringDeviceControl",
                                "SetWaringDeviceAlarm", 0);
                        break;
                    case "a1MSC9ZJjog":
                        processDeviceAction(device.getIotId(), "ActivateAlarm",
                                "AlarmMode", 0);
                        break;
                }
            }
        }
    }

    /**
     * Initialises a PanelDevice and invokes the service only inside the init callback, once init
     * has completed; the invoke runs whatever the init result flag says. Payload example: the
     * iotId, identifier ActivateAlarm and args holding AlarmMode 0.
     */
    private void processDeviceAction(String iotId, String keyId, String objKey, int objValue) {
        PanelDevice panelDevice = new PanelDevice(iotId);
        panelDevice.init(context.getApplicationContext(), new IPanelCallback() {
            @Override
            public void onComplete(boolean b, Object o) {
                JSONObject obj = new JSONObject();
                obj.put(KEY_IOT_ID, iotId);
                obj.put(KEY_IDENTIFIER, keyId);
                JSONObject args = new JSONObject();
                args.put(objKey, objValue);
                obj.put(KEY_ARGS, args);
                panelDevice.invokeService(obj.toString(), new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object result) {
                        L.e("invokeService: " + result.toString());
                    }
                });
            }
        });

    }

    /**
     * Returns the field's list itself, not a copy; the next device reply replaces the field, so a
     * reference held by a caller does not follow that change.
     */
    public List<Device> getAllDeviceList() {
        return allDeviceList;
    }

    /**
     * These getters return the live maps, which parseSceneTemplates clears and refills in place.
     */
    public HashMap<String, JSONObject> getTriggersMapTenseHome() {
        return triggersMapTenseHome;
    }

    public HashMap<String, JSONObject> getTriggersMapRelaxHome() {
        return triggersMapRelaxHome;
    }

    public HashMap<String, JSONObject> getTriggersMapTenseLeave() {
        return triggersMapTenseLeave;
    }

    public HashMap<String, JSONObject> getTriggersMapRelaxLeave() {
        return triggersMapRelaxLeave;
    }

    public HashMap<String, JSONObject> getTriggersMapTenseSleep() {
        return triggersMapTenseSleep;
    }

    public HashMap<String, JSONObject> getTriggersMapRelaxSleep() {
        return triggersMapRelaxSleep;
    }

    public HashMap<String, JSONObject> getTriggersMapTenseRelax() {
        return triggersMapTenseRelax;
    }

    public HashMap<String, JSONObject> getTriggersMapRelaxRelax() {
        return triggersMapRelaxRelax;
    }

    // 分段输出过长的日志
    public static void e(String tag, String msg) {
        // Each chunk is 2001 characters minus the tag length: with a 3-character tag, a
        // 5000-character message is logged as chunks of 1998, 1998 and 1004 characters.
        int size = 2001 - tag.length();
        while (msg.length() > size) {
            L.e(tag, msg.substring(0, size));
            msg = msg.substring(size);
        }
        L.e(tag, msg);
    }

    /**
     * True when any loaded device has this key; a null or empty list gives false.
     */
    public boolean checkScanDeviceHasInDeviceList(String pk) {
        if (allDeviceList != null && allDeviceList.size() != 0) {
            for (Device device : allDeviceList) {
                if (device.getProductKey().equals(pk)) {
                    return true;
                }
            }
        }
        return false;
    }
}
