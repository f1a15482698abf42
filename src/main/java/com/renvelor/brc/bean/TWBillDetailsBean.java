/*
 * Serializable model of one month's bills: a YearMonth string, a list of TWBill entries and a
 * selection flag. Each TWBill keeps its amounts, due date and identifiers as strings, plus its own
 * selection flag. makeJSONObject turns one entry back into a JSONObject whose keys match the field
 * names.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TWBillDetailsBean implements Serializable {
    /**
     * Fixed serialVersionUID keeps serialized instances readable after class changes; altering it
     * breaks deserializing data saved earlier.
     */
    private static final long serialVersionUID = -5195981499702256459L;
    public String YearMonth;
    public ArrayList<TWBill> DetailList;
    /**
     * Selection flag starts true, so a newly built month counts as selected.
     */
    public boolean billCheck = true;

    public static class TWBill implements Serializable {
        private static final long serialVersionUID = 6377612228607410976L;
        public String IsCharge;
        public String IsPrec;
        public String DebtsAmount;
        public String DueAmount;
        public String FreezeAmount;
        public String MayPayAmount;
        public String RefundAmount;
        public String BankAmount;
        public String PaidAmount;
        public String FeesDueDate;
        public String WaivAmount;
        public String PrecAmount;
        public String PrePaidAmount;
        public String FeesID;
        public String CostName;

        /**
         * Per-entry selection flag, also true by default; makeJSONObject leaves it out of the
         * output.
         */
        public boolean billDetailsCheck = true;

        /**
         * Copies the fifteen string fields under identical keys. With org.json, putting a null
         * value removes the key, so null fields are simply absent. A null bean throws
         * NullPointerException.
         */
        public static JSONObject makeJSONObject(TWBill bean) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("IsCharge", bean.IsCharge);
                jsonObject.put("IsPrec", bean.IsPrec);
                jsonObject.put("DebtsAmount", bean.DebtsAmount);
                jsonObject.put("DueAmount", bean.DueAmount);
                jsonObject.put("FreezeAmount", bean.FreezeAmount);
                jsonObject.put("MayPayAmount", bean.MayPayAmount);
                jsonObject.put("RefundAmount", bean.RefundAmount);
                jsonObject.put("BankAmount", bean.BankAmount);
                jsonObject.put("PaidAmount", bean.PaidAmount);
                jsonObject.put("FeesDueDate", bean.FeesDueDate);
                jsonObject.put("WaivAmount", bean.WaivAmount);
                jsonObject.put("PrecAmount", bean.PrecAmount);
                jsonObject.put("PrePaidAmount", bean.PrePaidAmount);
                jsonObject.put("FeesID", bean.FeesID);
                jsonObject.put("CostName", bean.CostName);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return jsonObject;
        }
    }
}
