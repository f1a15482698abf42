/*
 * A serializable holder for one year's record: the year, its total and a list of monthly entries
 * in the nested class data. All amounts stay as strings, so any sum or chart has to parse them
 * first. A field absent from the JSON stays null.
 */
package com.renvelor.brc.module.meter.data;

import java.io.Serializable;
import java.util.List;

/**
 * One year of electricity fees from emeter/appHistory: the year, its total and the monthly fees.
 * Gson fills the fields by name.
 */
public class MeterYearlyConsume implements Serializable {
    private static final long serialVersionUID = 1L;
    private String year;
    private String total;
    /**
     * Null when the response has no data array, so check it before iterating.
     */
    private List<data> data;

    public String getYear() {
        return year;
    }

    public String getTotal() {
        return total;
    }

    public List<data> getData() {
        return data;
    }

    /**
     * The fee of one month; month is "1" to "12".
     */
    public static class data implements Serializable {
        private static final long serialVersionUID = 1L;
        private String month;
        private String fee;

        public String getMonth() {
            return month;
        }

        public String getFee() {
            return fee;
        }
    }
}
