package com.galsatix.jiabaoproject.adapter;

/** Adapter type of the history-guest grid field of the invite screen; that screen fills its grid by other means and uses no member of it. */
public class HistoryGuestAdapter {
}
