/*
 * Response type that adds a FaceInfo payload, read by Gson from the JSON key "data", to the fields
 * of HttpRet.
 */
package com.renvelor.brc.module.face.data;

import com.google.gson.annotations.SerializedName;
import com.renvelor.brc.bean.base.HttpRet;

import java.io.Serializable;

public class FaceInfo2 extends HttpRet implements Serializable {
    private static final long serialVersionUID = -3727816739451014529L;

    @SerializedName("data")
    public FaceInfo data;
}
