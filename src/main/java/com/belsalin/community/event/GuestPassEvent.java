/*
 * Declares an empty class with no state, so only its type is available to a receiver.
 */
package com.belsalin.community.event;

public class GuestPassEvent {
}
