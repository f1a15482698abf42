/*
 * Receives one page of products with the total count, or a failure: onFailed(Exception) for
 * transport errors, onFailed(code, ...) for errors the server reports.
 */
package com.belsalin.iot.iot_library.util;

import com.belsalin.iot.iot_library.entity.Product;

import java.util.List;

/**
 * Result of SelectProductBusiness.getProductsByCategory: one page and the total count, or the failure.
 */
public interface OnGetProductCompletedListener {
    void onSuccess(int totalCount, List<Product> list);

    void onFailed(Exception e);

    void onFailed(int code, String message, String localizedMsg);
}
