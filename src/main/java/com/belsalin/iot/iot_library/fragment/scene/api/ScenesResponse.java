/*
 * One page of scenes as paging numbers plus a Scene list, which may be null.
 */
package com.belsalin.iot.iot_library.fragment.scene.api;

import com.belsalin.iot.iot_library.fragment.scene.entities.Scene;

import java.util.List;

/**
 * 情景模式列表
 * 将Json数据进行解析
 */

public class ScenesResponse {
    public int pageNo;
    public int pageSize;
    public int total;

    public List<Scene> scenes;
}
