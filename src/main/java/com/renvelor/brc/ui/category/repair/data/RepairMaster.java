/*
 * Serializable data holder of seven public string fields, so instances can be put into an Intent
 * or Bundle.
 */
package com.renvelor.brc.ui.category.repair.data;

import java.io.Serializable;

/**
 * RepairMaster
 * describe 维修师傅
 */

public class RepairMaster implements Serializable {

    public String id;
    public String userId;
    public String star;
    public String name;
    public String headerImg;
    public String skill;
    public String phone;

    
}
