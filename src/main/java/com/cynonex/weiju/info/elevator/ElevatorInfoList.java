/*
 * Serializable list result that declares no fields and so carries no entries.
 */
package com.cynonex.weiju.info.elevator;

import java.io.Serializable;

public class ElevatorInfoList implements Serializable {



}
