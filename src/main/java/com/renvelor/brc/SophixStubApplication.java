/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.renvelor.brc;

public class SophixStubApplication {
}
