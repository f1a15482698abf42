/*
 * Extends RepairClass with an integer standard response time and a selection flag, exposed through
 * plain getters and setters; the two fields stay 0 and false until set.
 */
package com.renvelor.brc.module.repair.data;

public class RepairSubClass extends RepairClass {
    private int standardResponseTime;
    private boolean select;

    public int getStandardResponseTime() {
        return standardResponseTime;
    }

    public void setStandardResponseTime(int standardResponseTime) {
        this.standardResponseTime = standardResponseTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
