package com.belsalin.iot.iot_library.message.base.activity;

/**
 * The activity a BaseActivityView is set up on (initView); it shows the wait dialog of
 * BaseDialogActivity.
 */
public class BaseActivity extends BaseDialogActivity {
}
