/*
 * Callbacks that AdView fires: success after an ad is rendered, an error with a message, and a
 * click.
 */
package com.ib.mob.ad;

/**
 * 
 * AdView content ad / weather callback listener<br/>
 */
public interface AdListener {

    public void onAdLoadSuccess();

    public void onAdLoadError(String message);

    public void onAdClicked();

}
