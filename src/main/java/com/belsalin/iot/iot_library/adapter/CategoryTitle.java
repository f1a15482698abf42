/*
 * Class with no fields or methods.
 */
package com.belsalin.iot.iot_library.adapter;

public class CategoryTitle {
}
