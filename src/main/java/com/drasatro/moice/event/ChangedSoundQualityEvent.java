/*
 * A type with no fields: the class itself is the whole message.
 */
package com.drasatro.moice.event;

public class ChangedSoundQualityEvent {
}
