/*
 * A type with no fields, carrying nothing beyond its class.
 */
package com.drasatro.moice.event;

public class FloatViewEvent {
}
