/*
 * Empty Serializable marker with no state, so only its class carries meaning.
 */
package com.renvelor.brc.bean.EventBus;

import java.io.Serializable;

public class PayAgain implements Serializable {
}
