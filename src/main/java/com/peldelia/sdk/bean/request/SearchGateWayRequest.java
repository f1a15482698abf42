/*
 * Empty request type that adds nothing to what it inherits from BaseRequest.
 */
package com.peldelia.sdk.bean.request;

public class SearchGateWayRequest extends BaseRequest {

}
