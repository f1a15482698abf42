package com.peldelia.activity.ipc;

/**
 * Edit, restart or delete one camera: the same screen as IotSettingMainActivity, bound through
 * its own SettingMainActivity_ViewBinding.
 */
public class SettingMainActivity extends IotSettingMainActivity {
}
