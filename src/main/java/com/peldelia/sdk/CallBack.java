/*
 * Abstract base for ICallBack whose subclasses fix T, which JBSdkCompat reads by reflection.
 */
package com.peldelia.sdk;

public abstract class CallBack<T> implements ICallBack<T> {

}
