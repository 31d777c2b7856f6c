/*
 * Pairs a tag with a log text in public mutable fields, with no getters.
 */
package com.drasatro.moice.event;

public class DebugEvent {

    public String tag;
    public String log;

    public DebugEvent(String tag, String log) {
        this.tag = tag;
        this.log = log;
    }
}
