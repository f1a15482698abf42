/*
 * Empty response type with no fields or methods of its own.
 */
package com.peldelia.sdk.bean.response;

public class GetTokenResponse {

}
