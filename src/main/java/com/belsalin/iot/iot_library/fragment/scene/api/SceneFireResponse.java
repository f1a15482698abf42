/*
 * Scene-fire reply fields: a numeric code, a string data and an id.
 */
package com.belsalin.iot.iot_library.fragment.scene.api;

/**
 * 触发执行情景模式请求成功的反馈数据
 * 将Json数据进行解析
 */
public class SceneFireResponse {
    public int code;
    public String data;
    public String id;
}
