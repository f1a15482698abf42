// Stand-in for com.videogo.widget.CustomTouchListener of the EZVIZ open SDK (not served here); the project only declares fields of it.
package com.videogo.widget;

public interface CustomTouchListener {
}
