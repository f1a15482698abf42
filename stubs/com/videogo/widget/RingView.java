// Stand-in for com.videogo.widget.RingView of the EZVIZ open SDK (not served here).
package com.videogo.widget;

public class RingView {
}
