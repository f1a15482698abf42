/*
 * Maps one JSON object to a row of payment-detail strings through the static parse factory. Every
 * value is copied as text with optString, so numbers and dates keep the JSON's own formatting.
 * Callers read the fields back through getters. The setters are the only way to change a row after
 * parsing, except for timeZone, which has no setter.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class PaymentDetailRow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field has no setter; only parse assigns it, directly.
     */
    private String timeZone;

    private String accountName;
    private String accrualDate;
    private String receivable;
    private String receiptTypeTextView;
    private String arrearId;
    private String parentAccountId;
    private String createDate;
    private String penalty;
    private String paidupFee;

    public static PaymentDetailRow parse(JSONObject row_jsonobj) {
        // This is a static method, so null is passed as the target. A supported patch result is
        // returned in place of the parsing below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{row_jsonobj}, null, changeQuickRedirect, true, 492, new Class[]{JSONObject.class}, PaymentDetailRow.class);
        if (result.isSupported) {
            return (PaymentDetailRow) result.result;
        } else if (row_jsonobj == null) {
            // A null input gives a null row, not an empty one, so callers need a null check.
            return null;
        } else {
            PaymentDetailRow row = new PaymentDetailRow();
            // optString yields an empty string for a missing key, so each field of a parsed row is
            // non-null even when the JSON leaves it out.
            row.setAccountName(row_jsonobj.optString("accountName"));
            row.setAccrualDate(row_jsonobj.optString("accrualDate"));
            row.setReceivable(row_jsonobj.optString("receivable"));
            row.setReceiptTypeTextView(row_jsonobj.optString("receiptTypeTextView"));
            row.setArrearId(row_jsonobj.optString("arrearId"));
            row.setParentAccountId(row_jsonobj.optString("parentAccountId"));
            row.setCreateDate(row_jsonobj.optString("createDate"));
            row.setPenalty(row_jsonobj.optString("penalty"));
            row.setPaidupFee(row_jsonobj.optString("paidupFee"));
            // timeZone is written directly because it has no setter.
            row.timeZone = row_jsonobj.optString("timeZone");
            return row;
        }
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccrualDate() {
        return this.accrualDate;
    }

    public void setAccrualDate(String accrualDate) {
        this.accrualDate = accrualDate;
    }

    public String getReceivable() {
        return this.receivable;
    }

    public void setReceivable(String receivable) {
        this.receivable = receivable;
    }

    public String getReceiptTypeTextView() {
        return this.receiptTypeTextView;
    }

    public void setReceiptTypeTextView(String receiptTypeTextView) {
        this.receiptTypeTextView = receiptTypeTextView;
    }

    public String getArrearId() {
        return this.arrearId;
    }

    public void setArrearId(String arrearId) {
        this.arrearId = arrearId;
    }

    public String getParentAccountId() {
        return this.parentAccountId;
    }

    public void setParentAccountId(String parentAccountId) {
        this.parentAccountId = parentAccountId;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPenalty() {
        return this.penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getPaidupFee() {
        return this.paidupFee;
    }

    public void setPaidupFee(String paidupFee) {
        this.paidupFee = paidupFee;
    }
}
