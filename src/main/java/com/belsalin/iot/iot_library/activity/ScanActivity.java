/*
 * Declares an empty screen type whose behaviour all comes from BaseFragmentActivity.
 */
package com.belsalin.iot.iot_library.activity;

public class ScanActivity extends BaseFragmentActivity {
}
