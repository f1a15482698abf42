/*
 * Plain data holder with two int fields and a resource id string.
 */
package com.renvelor.brc.ui.category.repair.data;

/**
 * Insure
 * describe 保险资格
 */
public class Insure {

    public int insured;
    public int residualTimes;
    public String resourceId;


}
