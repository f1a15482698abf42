/*
 * Serializable class with no fields or methods, so an instance carries no data.
 */
package com.peldelia.sdk.bean.response;

import java.io.Serializable;

public class BindGatewayResponse implements Serializable {



}
