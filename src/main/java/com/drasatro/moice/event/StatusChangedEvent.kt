/*
 * Carries mutable prepared and playing flags, plus a Long percent that defaults to zero when
 * omitted.
 */
package com.drasatro.moice.event

class StatusChangedEvent (
    var isPrepared:Boolean,
    var isPlaying:Boolean,
    var percent: Long =0
)
