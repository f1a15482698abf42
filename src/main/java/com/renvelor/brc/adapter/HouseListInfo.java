/*
 * Represents one house listing parsed from a JSON object, plus plain getters and setters. Several
 * JSON keys differ from the field names: houseMeter, housePrice and houseDecorate fill meter,
 * price and decorate. The demandTitle field is exposed as getHouseTitle and setHouseTitle. Codes
 * such as targetType and paymentMode are kept as raw strings next to their display texts
 * targetTypeStr and paymentModeStr. HouseListInfoAdapter compares targetType with "1", "2", "3"
 * and "-1".
 */
package com.renvelor.brc.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

public class HouseListInfo implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 15985563L;

	/**
	 * demandTitle is the field behind getHouseTitle and setHouseTitle.
	 */
	private String demandTitle, decorate, price, houseHeadPic;
	private String id;
	private String meter;
	/**
	 * targetType holds the listing-type code as a string, such as "3", which the list adapter
	 * treats as a rental.
	 */
	private String targetType;

    private String paymentMode;//租金的交付方式
    private String houseUnits;//户型
    private String paymentModeStr;//租金的交付方式(str)
    private String targetTypeStr;//标的类型(str)

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMeter() {
		return meter;
	}

	public void setMeter(String meter) {
		this.meter = meter;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getDecorate() {
		return decorate;
	}

	public void setDecorate(String decorate) {
		this.decorate = decorate;
	}

	public String getHouseTitle() {
		return demandTitle;
	}

	public void setHouseTitle(String demandTitle) {
		this.demandTitle = demandTitle;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}



	public String getHouseHeadPic() {
		return houseHeadPic;
	}

	public void setHouseHeadPic(String houseHeadPic) {
		this.houseHeadPic = houseHeadPic;
	}

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getTargetTypeStr() {
        return targetTypeStr;
    }

    public String getPaymentModeStr() {
        return paymentModeStr;
    }

    public String getHouseUnits() {
        return houseUnits;
    }

    public static HouseListInfo parse(JSONObject json) {
		// When the patch redirect handles the call, its result is returned and no parsing is done.
		PatchProxyResult result = PatchProxy.proxy(new Object[] {json}, null, changeQuickRedirect, true, 139, new Class[] {JSONObject.class}, HouseListInfo.class);
		if (result.isSupported) {
			return (HouseListInfo) result.result;
		}
		// A null object yields null, not an empty listing.
		if (json == null) {
			return null;
		}
		HouseListInfo info = null;
		try {
			info = new HouseListInfo();
			// optString returns "" for a missing key, so each field read here is non-null right
			// after a successful parse.
			info.id = json.optString("id");
			info.demandTitle = json.optString("demandTitle");
			info.houseHeadPic = json.optString("houseHeadPic");
			// The area, price and decoration values come from house-prefixed keys, not from keys
			// matching the field names.
			info.meter = json.optString("houseMeter");
			info.price = json.optString("housePrice");
			info.decorate = json.optString("houseDecorate");
			info.paymentMode=json.optString("paymentMode");
            info.targetType=json.optString("targetType");
            info.paymentModeStr=json.optString("paymentModeStr");
            info.targetTypeStr=json.optString("targetTypeStr");
            info.houseUnits=json.optString("houseUnits");

		} catch (Exception e) {
			// The exception is printed and whatever fields were already set are returned in the
			// partial info.
			e.printStackTrace();
		}
		return info;
	}
	
}
