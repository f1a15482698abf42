/*
 * Holds the qrCode string that Gson maps from the JSON key of the same name.
 */
package com.belsalin.iot.iot_library.entity;

import com.google.gson.annotations.SerializedName;

public class ShareResponse {
  @SerializedName("qrCode")
  public String qrCode;
}
