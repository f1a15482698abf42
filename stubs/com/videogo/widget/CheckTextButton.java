// Stand-in for com.videogo.widget.CheckTextButton of the EZVIZ open SDK (not served here).
package com.videogo.widget;

public class CheckTextButton {
}
