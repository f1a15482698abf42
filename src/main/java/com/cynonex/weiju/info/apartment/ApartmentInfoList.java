/*
 * Serializable list result that declares no fields and so carries no entries.
 */
package com.cynonex.weiju.info.apartment;

import java.io.Serializable;

public class ApartmentInfoList implements Serializable {



}
