/*
 * Public fields named like the JSON keys, so a JSON mapper can fill them: dt holds the month, and
 * bills holds each account's paid amount as a string.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 已缴账单: one month ("YYYY-MM") of paid shop bills, parsed with fastjson. */
public class BillHistoryDetailsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String dt;
    public ArrayList<HistoryBill> bills;

    public static class HistoryBill implements Serializable {
        private static final long serialVersionUID = 1L;
        public String accountName;
        public String paidupFee;
    }
}
