package it.tim.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import it.tim.domain.extensions.StringExKt;

/** How the domain writes the backend's dates for the screens. */
public class DateFormatRulesTest {

    /** An order date (ISO) shows as dd-MM-yyyy; a birth date in any separator goes out as dd-MM-yy; others stay as they are. */
    @Test
    public void datesAreRewrittenAndUnreadableOnesKept() {
        assertEquals("05-03-2026", StringExKt.formatIsoDate("2026-03-05T10:15:00"));
        assertEquals("n.d.", StringExKt.formatIsoDate("n.d."));
        assertEquals("05-03-80", StringExKt.normalizeDate("05.03.1980"));
        assertEquals("05-03-80", StringExKt.normalizeDate("05-03-1980"));
        assertEquals("1980", StringExKt.normalizeDate("1980"));
    }
}
