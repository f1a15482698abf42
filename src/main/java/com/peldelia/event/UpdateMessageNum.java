/*
 * An empty class whose instances carry no data beyond their own type.
 */
package com.peldelia.event;

public class UpdateMessageNum {
}
