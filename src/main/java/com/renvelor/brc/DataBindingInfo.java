/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvelor.brc;

public class DataBindingInfo {
}
