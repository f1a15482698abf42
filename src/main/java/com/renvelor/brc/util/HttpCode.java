/*
 * String constants for reading responses: two field keys and the value named HTTP_OK.
 */
package com.renvelor.brc.util;

public class HttpCode {

    public static final String HTTP_STATE_CODE="stateCode";

    public static final String HTTP_OK="jb_000000";

    public static final String HTTP_DESCRIPTION="description";
}
