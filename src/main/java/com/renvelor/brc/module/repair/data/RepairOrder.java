/*
 * A read-only repair order: creation time, state, rating, remark, photo URLs, paid amount, project
 * and resource names, and fee lines. The nested FeeItem is serializable as well, because every
 * object reached from an Intent extra has to be. No method sets the fields.
 */
package com.renvelor.brc.module.repair.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A repair work order from the history list; Gson fills the fields by name. Serializable so it can
 * travel in an Intent extra. State 5 awaits feedback, state 6 has been rated.
 */
public class RepairOrder implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private long founderTime;
    private int state;
    private float score;
    private String remark;
    private List<String> pictureUrls;
    private double payed;
    private String projectName;
    private String resourceName;
    /**
     * Declared as ArrayList, a serializable type, so the list itself can travel in the extra.
     */
    private ArrayList<FeeItem> payItemViewList;

    public String getId() {
        return id;
    }

    public long getFounderTime() {
        return founderTime;
    }

    public int getState() {
        return state;
    }

    public float getScore() {
        return score;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public double getPayed() {
        return payed;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public ArrayList<FeeItem> getPayItemViewList() {
        return payItemViewList;
    }

    /**
     * One fee line of the order: name, total amount, unit price and quantity.
     */
    public static class FeeItem implements Serializable {
        private static final long serialVersionUID = 1L;
        private String feeName;
        /**
         * The total is kept as received; this class never computes it from unitPriceAmounts times
         * totals.
         */
        private double amounts;
        private double unitPriceAmounts;
        private int totals;

        public String getFeeName() {
            return feeName;
        }

        public double getAmounts() {
            return amounts;
        }

        public double getUnitPriceAmounts() {
            return unitPriceAmounts;
        }

        public int getTotals() {
            return totals;
        }
    }
}
