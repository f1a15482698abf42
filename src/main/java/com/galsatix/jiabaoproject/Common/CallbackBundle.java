/*
 * Generic one-method callback that hands a single value of type T back to whoever registered it.
 */
package com.galsatix.jiabaoproject.Common;

public interface CallbackBundle<T> {
	public void callback(T params);
}
