package com.drasatro.moice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void durationsShowAsHoursMinutesSeconds() {
        assertEquals("01:02:03", DateUtils.millisFormat(3_723_000L));
        assertEquals("00:00:00", DateUtils.millisFormat(0));
        assertEquals("25:00:00", DateUtils.millisFormat(25 * DateUtils.ONE_HOUR));
    }

    @Test
    public void localAndUtcTimesConvertBothWays() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        DateUtils.currentFormat.setTimeZone(TimeZone.getDefault());
        assertEquals("20240101000000", DateUtils.simpleFormat(DateUtils.localToUTC("20240101080000")));
        assertEquals("20240101080000", DateUtils.simpleFormat(DateUtils.utcToLocal("20240101000000")));
        assertTrue(DateUtils.isSameDay("20240101235959", "20240101000000"));
        assertFalse(DateUtils.isSameDay("20240101", "2024010"));
    }
}
