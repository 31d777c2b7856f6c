/*
 * An event with no data; the about screen posts it on EventBus.
 */
package com.drasatro.moice.event;

public class DeveloperEvent {

    public DeveloperEvent() {
    }
}
