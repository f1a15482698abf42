/*
 * Serializable result type that declares no fields, so an instance carries no data.
 */
package com.cynonex.weiju.info.apartment;

import java.io.Serializable;

public class ApartmentInfo implements Serializable {



}
