/*
 * On failure, one of the two onFailed forms is called: either with the thrown exception, or with a
 * code plus a raw message and a localized message.
 */
package com.belsalin.iot.iot_library.util;

import com.belsalin.iot.iot_library.entity.Category;

import java.util.List;

/**
 * Result of SelectProductBusiness.getCategories: one page and the total count, or the failure.
 */
public interface OnGetCategoryCompletedListener {
    void onSuccess(int totalCount, List<Category> list);

    void onFailed(Exception e);

    void onFailed(int code, String message, String localizedMsg);
}
