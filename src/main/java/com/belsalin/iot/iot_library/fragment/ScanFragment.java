/*
 * Empty platform Fragment subclass with no members of its own.
 */
package com.belsalin.iot.iot_library.fragment;

import android.app.Fragment;

public class ScanFragment  extends Fragment {
}
