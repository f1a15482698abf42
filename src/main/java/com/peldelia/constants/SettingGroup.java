/*
 * Named group of DeviceModel entries with two counters, currentNum and totalNum, that callers set
 * and read themselves; nothing here ties the counters to the list size.
 */
package com.peldelia.constants;

import com.peldelia.bean.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class SettingGroup {
    private String groupName;
    /**
     * Starts as an empty list, so addDevice works before any list is set.
     */
    private List<DeviceModel> deviceModelList = new ArrayList<>();

    /**
     * Package-private, so code in the same package can change it without going through the setter.
     */
    int currentNum = 0;

    int totalNum = 0;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<DeviceModel> getDeviceModelList() {
        return deviceModelList;
    }

    /**
     * Stores the given list itself; passing null makes a later addDevice throw
     * NullPointerException.
     */
    public void setDeviceModelList(List<DeviceModel> deviceModelList) {
        this.deviceModelList = deviceModelList;
    }

    public void addDevice(DeviceModel model) {
        deviceModelList.add(model);
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
