/*
 * One page of Log entries with page number, page size and total.
 */
package com.belsalin.iot.iot_library.fragment.scene.api;

import com.belsalin.iot.iot_library.fragment.scene.entities.Log;

import java.util.List;

public class LogsResponse {
    public int pageNo;
    public int pageSize;
    public int total;
    public List<Log> logs;
}
