/*
 * Holds one recommended-list entry as string fields and gives it a readable toString. toString
 * first asks the Robust PatchProxy whether a loaded hot patch replaces it, passing the static
 * changeQuickRedirect, and builds the text from the fields only when no patch answers.
 */
package com.renvelor.brc.mvp.bean.house;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HouseRecommendListBean {
    /**
     * Static, so a single redirect slot is shared by every instance and handed to each PatchProxy
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id;
    public String title;
    public String url;
    public String sort;
    public String type;
    public String phone;
    public String content;
    @Override
    public String toString() {
        // hot-fix hook: a loaded patch may supply the result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1468, new Class[0],
                String.class);
        // When a patch handles the call, its result is cast to String and returned, and the
        // field-based text below is skipped.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fields print in the order id, url, title, not the declaration order. A null field shows
        // as the word null inside quotes, e.g. id='null'.
        return "HouseRecommendListBean{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", sort='" + sort + '\'' +
                ", type='" + type + '\'' +
                ", phone='" + phone + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
