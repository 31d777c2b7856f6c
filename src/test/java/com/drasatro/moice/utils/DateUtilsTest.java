/*
 * Checks DateUtils under Robolectric: duration text, local and UTC conversion in GMT+8, empty
 * titles for unreadable times, and that conversions on two threads at once match the single-thread
 * results.
 */
package com.drasatro.moice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void durationsShowAsHoursMinutesSeconds() {
        // 3,723,000 ms is 3723 s, that is 1 h, 2 min and 3 s, each field padded to two digits.
        assertEquals("01:02:03", DateUtils.millisFormat(3_723_000L));
        assertEquals("00:00:00", DateUtils.millisFormat(0));
        // Hours past 24 are not folded into days.
        assertEquals("25:00:00", DateUtils.millisFormat(25 * DateUtils.ONE_HOUR));
    }

    @Test
    public void localAndUtcTimesConvertBothWays() {
        // At GMT+8, local 08:00 is 00:00 UTC on the same date, as the asserts below expect.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        // currentFormat keeps its own zone, so it is set to the new default too.
        DateUtils.currentFormat.setTimeZone(TimeZone.getDefault());
        assertEquals("20240101000000", DateUtils.simpleFormat(DateUtils.localToUTC("20240101080000")));
        assertEquals("20240101080000", DateUtils.simpleFormat(DateUtils.utcToLocal("20240101000000")));
        assertTrue(DateUtils.isSameDay("20240101235959", "20240101000000"));
        // Strings of unequal length give false rather than an exception.
        assertFalse(DateUtils.isSameDay("20240101", "2024010"));
    }

    @Test
    public void anEmptyOrMalformedTimeGivesAnEmptyTitle() {
        assertEquals("", DateUtils.recordTitleFormat(""));
        assertEquals("", DateUtils.recordTitleFormat("yesterday"));
    }

    /** Runs the check 20000 times, counting each false or failed one as wrong. */
    private static void repeat(BooleanSupplier check, AtomicInteger wrong) {
        // Exceptions are counted, not thrown: one thrown on the sync thread would end only that
        // thread and never fail the test.
        for (int i = 0; i < 20000; i++) {
            try {
                if (!check.getAsBoolean()) wrong.incrementAndGet();
            } catch (RuntimeException e) {
                wrong.incrementAndGet();
            }
        }
    }

    /** A list row shows its UTC time as local while the sync thread stamps its changes. */
    @Test
    public void utcAndLocalTimesConvertOnTwoThreadsAtOnce() throws InterruptedException {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        // Expected values are taken once, before the second thread starts.
        Date local = DateUtils.utcToLocal("20240101000000");
        Date localSSS = DateUtils.utcToLocalSSS("20240101000000000");
        String shown = DateUtils.fullTimeFormat("20240101080000");
        Date utcSSS = DateUtils.localSSSToUTC("20240101080000000");
        AtomicInteger wrong = new AtomicInteger();
        Thread sync = new Thread(() -> repeat(() -> shown.equals(DateUtils.fullTimeFormat("20240101080000"))
                && utcSSS.equals(DateUtils.localSSSToUTC("20240101080000000")), wrong));
        sync.start();
        repeat(() -> local.equals(DateUtils.utcToLocal("20240101000000"))
                && localSSS.equals(DateUtils.utcToLocalSSS("20240101000000000")), wrong);
        // Join before reading the count so every increment of the sync thread is in; both threads
        // share the AtomicInteger.
        sync.join();
        assertEquals(0, wrong.get());
    }
}
