// Stand-in for com.videogo.widget.CustomTouchListener of the EZVIZ open SDK (not served here).
package com.videogo.widget;

public interface CustomTouchListener {
}
