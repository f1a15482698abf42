/*
 * Declares an empty bean class with no fields or methods.
 */
package com.belsalin.iot.iot_library.ezviz.bean;

public class AddBean {
}
