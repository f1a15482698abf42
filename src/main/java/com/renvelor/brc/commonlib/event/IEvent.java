/*
 * Contract for page events: each supplies a page code, a full path code and a level.
 */
package com.renvelor.brc.commonlib.event;

/**
 * 事件基接口
 *
 */
public interface IEvent {

    String getPageCode();

    String getFullPathCode();

    /**
     * 1一级页面，2二级页面，3三级页面
     *
     * @return
     */
    int getLevel();

}
