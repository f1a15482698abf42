package com.renvelor.brc.ui.category;

/** Web pages of the partner mall (严选); BaseActivity shows its disclaimer (id 16) by this class name. */
public class DiandiWebViewActivity extends EmptyWebView {
}
