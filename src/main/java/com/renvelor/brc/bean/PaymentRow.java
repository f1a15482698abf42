/*
 * Maps one JSON payment object to a PaymentRow through the static parse factory. It starts every
 * row with an empty detail list and state false, for other code to fill and toggle. The same
 * "paymentId" key is read twice: once as text and once as an int.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONObject;

public class PaymentRow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false in parse; it is read and changed only through getState and setState.
     */
    private boolean state;

    private String paymentId;
    private String payModeName;
    private String operateDate;
    private String totalFee;
    private String receiptType;
    /**
     * Holds the numeric form of "paymentId", not a separate JSON key.
     */
    private int paiedId;
    private ArrayList<PaymentDetailRow> detailRows;

    public static PaymentRow parse(JSONObject payment_row_jsonobj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payment_row_jsonobj}, null, changeQuickRedirect, true, 493, new Class[]{JSONObject.class}, PaymentRow.class);
        if (result.isSupported) {
            return (PaymentRow) result.result;
        } else if (payment_row_jsonobj == null) {
            // A null input gives a null row.
            return null;
        } else {
            PaymentRow row = new PaymentRow();
            row.setPaymentId(payment_row_jsonobj.optString("paymentId"));
            row.setPayModeName(payment_row_jsonobj.optString("payModeName"));
            // The JSON key is "receiptTypeName", but the value is stored as receiptType.
            row.setReceiptType(payment_row_jsonobj.optString("receiptTypeName"));
            // optInt turns "paymentId" into a number and falls back to 0 when it cannot. For
            // example, 57 or "57" gives 57, and "P57" gives 0.
            row.setPaiedId(payment_row_jsonobj.optInt("paymentId"));
            row.setOperateDate(payment_row_jsonobj.optString("operateDate"));
            row.setTotalFee(payment_row_jsonobj.optString("totalFee"));
            // Each row gets its own new empty list, so details added to one row never appear in
            // another. parse itself adds no details.
            row.setDetailRows(new ArrayList<>());
            row.setState(false);
            return row;
        }
    }

    public boolean getState() {
        return this.state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getPaymentId() {
        return this.paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPayModeName() {
        return this.payModeName;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public String getOperateDate() {
        return this.operateDate;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public String getTotalFee() {
        return this.totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getReceiptType() {
        return this.receiptType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public int getPaiedId() {
        return this.paiedId;
    }

    public void setPaiedId(int paiedId) {
        this.paiedId = paiedId;
    }

    public ArrayList<PaymentDetailRow> getDetailRows() {
        return this.detailRows;
    }

    public void setDetailRows(ArrayList<PaymentDetailRow> detailRows) {
        this.detailRows = detailRows;
    }
}
