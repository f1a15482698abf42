/*
 * Wraps one int count; its only constructor overwrites the default zero.
 */
package com.renvelor.brc.bean.EventBus;

public class PickNum {
    public int pickNum = 0;


    public PickNum(int pickNum) {
        this.pickNum = pickNum;
    }
}
