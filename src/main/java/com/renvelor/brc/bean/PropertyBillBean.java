/*
 * Holds a property bill summary: a list of Bill entries, a share date, a pay mode and a selection
 * flag, kept as public serializable fields. PropertyQuarter and PropertyYear extend it with period
 * totals.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class PropertyBillBean implements Serializable {
    private static final long serialVersionUID = -3950601922519524743L;

    /**
     * The summary starts selected (true) on creation.
     */
    public boolean billCheck = true;
    public ArrayList<Bill> arrearList;
    public String shareDate;
    public int payMode ;

    /**
     * Holds one arrear entry. Its amounts and dates stay as strings, while its year and month are
     * ints.
     */
    public static class Bill implements Serializable {
        private static final long serialVersionUID = 514011374195539968L;
        public static ChangeQuickRedirect changeQuickRedirect;
        public String arrearId;
        public String accountId;
        public String createDate;
        public String accrualDate;
        public String fee;
        public String paidupFee;
        public String price;
        public int monthDate;
        public int yearDate;
        public String penalty;
        public String paidupPenalty;
        public String resourceId;
        public String accountName;
        /**
         * Each bill line starts selected (true) on creation.
         */
        public boolean billDetailsCheck = true;
        public String paymentMode;
        public String shareDate;
        public String receviceDate;
        /**
         * Only the year and month have accessors; all other fields are read directly.
         */
        public int getMonthDate() {
            return monthDate;
        }

        public void setMonthDate(int monthDate) {
            this.monthDate = monthDate;
        }

        public int getYearDate() {
            return yearDate;
        }

        public void setYearDate(int yearDate) {
            this.yearDate = yearDate;
        }
    }
}
