/*
 * Declares an empty public class with no fields or methods.
 */
package com.drasatro.moice.feature.debug;

public class DebugFactory {
}
