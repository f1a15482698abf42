package com.belsalin.iot.iot_library.entity;

/**
 * The logged-in BRC user ("userInfo" of the login reply); the same fields as a house member's
 * BrcUserInfo.
 */
public class User extends BrcUserInfo {
}
