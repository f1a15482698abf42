/*
 * Builds a nested action payload: a uri plus params with a message tag, a device id and a custom
 * data block that repeats the id beside a copied list of push events. One constructor call fills
 * the whole tree.
 */
package com.belsalin.iot.iot_library.entity;

import java.util.ArrayList;

public class SceneBaseAction {
    public String uri;
    public SceneTenseActionParams params;
    public class TenseCustomData {
        public String iotId;
        public ArrayList<DevicePushEvent> events;

        public TenseCustomData(String iotId,ArrayList<DevicePushEvent> eventList) {
            this.iotId = iotId;
            // A null eventList throws NullPointerException from addAll.
            this.events = new ArrayList<>();
            this.events.addAll(eventList);
        }
    }

    public class SceneTenseActionParams {
        public String msgTag;
        public String iotId;
        public TenseCustomData customData;

        public SceneTenseActionParams(String iotId, String msgTag,ArrayList<DevicePushEvent> event) {
            this.iotId = iotId;
            this.msgTag = msgTag;
            customData = new TenseCustomData(iotId, event);
        }
    }

    public SceneBaseAction(String iotId,String uri,String tag,ArrayList<DevicePushEvent> eventList) {
        this.uri = uri;
        this.params = new SceneTenseActionParams(iotId, tag, eventList);
    }
}
