/*
 * Serializable status result that declares no fields, so it carries no data.
 */
package com.cynonex.weiju.info.elevator;

import java.io.Serializable;

public class ElevatorStatusInfo implements Serializable {



}
