/*
 * Holds a list of GatewayInfo objects, set by the constructor or by setList; getList returns that
 * same list reference rather than a copy.
 */
package com.peldelia.event;

import com.peldelia.bean.GatewayInfo;

import java.util.ArrayList;
import java.util.List;

public class UpdateGatewayList {
    List<GatewayInfo> list = new ArrayList<>();

    public List<GatewayInfo> getList() {
        return list;
    }

    public void setList(List<GatewayInfo> list) {
        this.list = list;
    }

    public UpdateGatewayList(List<GatewayInfo> list) {
        this.list = list;
    }

}
