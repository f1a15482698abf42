/*
 * Empty type with no fields or methods, usable only as a marker.
 */
package com.belsalin.iot.iot_library.adapter;

public class LocalDeviceSearcher {
}
