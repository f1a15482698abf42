/*
 * Serializable result type that declares no fields, so an instance carries no data.
 */
package com.cynonex.weiju.info.passwords;

import java.io.Serializable;

public class UnlockPasswordInfo implements Serializable {



}
