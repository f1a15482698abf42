// Stand-in for com.videogo.widget.TitleBar of the EZVIZ open SDK (not served here).
package com.videogo.widget;

public class TitleBar {
}
