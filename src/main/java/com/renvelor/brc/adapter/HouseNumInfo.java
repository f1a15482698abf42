/*
 * Builds a tree of named nodes with ids from nested JSON. parse reads "id" and "name", then calls
 * itself on each entry of the "children" array, so one call parses a whole subtree. Each node that
 * parses normally gets its own children list, which is empty for a leaf.
 */
package com.renvelor.brc.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseNumInfo  implements Serializable{
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 2114555550L;
	private String name ;
	private ArrayList<HouseNumInfo> childrenList;
    /**
     * The capitalised Id field is the one read and written by getId and setId.
     */
    private String Id;
	public static HouseNumInfo parse(JSONObject json) {
		// When the patch redirect handles the call, its node is returned and nothing is parsed
		// here.
		PatchProxyResult result = PatchProxy.proxy(new Object[] {json}, null, changeQuickRedirect, true, 141, new Class[] {JSONObject.class}, HouseNumInfo.class);
		if (result.isSupported) {
			return (HouseNumInfo) result.result;
		}
		if (json == null) {
			return null;
		}
		HouseNumInfo info = null;
		try {
			info = new HouseNumInfo();
            info.Id = json.optString("id");
			info.name = json.optString("name");
            JSONArray jsonArray=json.optJSONArray("children");
            // The list is created even when there are no children, so getChildrenList gives an
            // empty list rather than null for a parsed leaf.
            info.childrenList=new ArrayList<>();
            if(jsonArray!=null&&jsonArray.length()!=0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object entry makes optJSONObject return null, and parse(null) returns
                    // null, so the list can hold null elements. For example, children [1, {...}]
                    // yields [null, node].
                    info.childrenList.add(HouseNumInfo.parse(jsonArray.optJSONObject(i)));
                }
            }
		} catch (Exception e) {
			// The exception is printed and the node is returned with the fields read so far.
			e.printStackTrace();
		}
		return info;
	}

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

    public ArrayList<HouseNumInfo> getChildrenList() {
        return childrenList;
    }
}
