/*
 * Wraps a list of CommunityPersonsGroupsBean entries for delivery to another component.
 */
package com.belsalin.community.event;

import com.belsalin.community.model.CommunityPersonsGroupsBean;

import java.util.ArrayList;

public class SelectRoutePath {
    ArrayList<CommunityPersonsGroupsBean> beanList;

    /**
     * Keeps the given reference rather than a copy, so later edits to the caller's list show
     * through getBeanList; the setter behaves the same way.
     */
    public SelectRoutePath(ArrayList<CommunityPersonsGroupsBean> beanList) {
        this.beanList = beanList;
    }

    public ArrayList<CommunityPersonsGroupsBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(ArrayList<CommunityPersonsGroupsBean> beanList) {
        this.beanList = beanList;
    }
}
