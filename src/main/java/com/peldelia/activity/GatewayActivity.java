package com.peldelia.activity;

/**
 * The module's landing screen (started from AnfangFragment, the push receivers and the login
 * screens): the list of the user's gateways, which is what ManageGatewayActivity shows and does,
 * with the same extras (loginName, token, notification, msgId).
 */
public class GatewayActivity extends ManageGatewayActivity {
}
