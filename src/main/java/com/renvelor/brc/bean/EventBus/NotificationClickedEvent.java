/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package com.renvelor.brc.bean.EventBus;

public class NotificationClickedEvent {
}
