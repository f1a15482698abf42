/*
 * Groups one month's paid bills: YearMonth names the month, and DetailList holds a cost name and
 * an amount for each bill, both as text.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** One month ("YYYY-MM") of paid bills of the TW tenancy, parsed with fastjson. */
public class TWBillHistoryDetailsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String YearMonth;
    public ArrayList<TWHistoryBill> DetailList;

    /**
     * Static and serializable on its own, so a bill can be stored or passed without its month.
     */
    public static class TWHistoryBill implements Serializable {
        private static final long serialVersionUID = 1L;
        public String CostName;
        public String DueAmount;
    }
}
