/*
 * Mutable holder with no logic. status stays 0 and version_info stays null until set, so callers
 * must check for null before iterating the list.
 */
package com.peldelia.peepHoleJbCompat;

import com.peldelia.bean.Version;

import java.util.List;

/**
 * Reply to cfg_ver_query: a status and the version of each configuration module.
 */
public class GatewayCfgVersionQueryRes {
    private int status;
    private List<Version> version_info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Version> getVersion_info() {
        return version_info;
    }

    public void setVersion_info(List<Version> version_info) {
        this.version_info = version_info;
    }
}
