/*
 * Tests three jobs of FormatUtils. It converts typed dates to YYMMDD for the chip access key. It
 * parses dotted day.month.year strings into expiry dates. It formats and masks dates and MRZ text
 * according to a flow's date format and masking setting. formatDateToYYMMDD is called statically,
 * and the others through INSTANCE.
 */
package com.pelmelin.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelmelin.core.configuration.DateFormat;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void typedDatesBecomeYYMMDDForTheAccessKey() {
        // For example, DDMMYY "150190" is read as day 15, month 01, year 90 and reordered to
        // "900115"; YYMMDD input passes through unchanged.
        assertEquals("900115", FormatUtils.formatDateToYYMMDD(DateFormat.DDMMYY, "150190"));
        assertEquals("900115", FormatUtils.formatDateToYYMMDD(DateFormat.MMDDYY, "011590"));
        assertEquals("900115", FormatUtils.formatDateToYYMMDD(DateFormat.YYMMDD, "900115"));
    }

    @Test
    public void onlyRealInterpretedDatesGiveAnExpiryDate() {
        assertNotNull(FormatUtils.INSTANCE.formatStringToDate("28.02.2031"));
        // 31 February does not exist, so parsing gives null instead of rolling over into March.
        assertNull(FormatUtils.INSTANCE.formatStringToDate("31.02.2031"));
        // Empty input also gives null rather than an exception.
        assertNull(FormatUtils.INSTANCE.formatStringToDate(""));
    }

    @Test
    public void datesFollowTheFlowsOrderAndSeparatorAndAreMaskedWhenAsked() {
        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();
        flow.setDateFormat(DateFormat.DDMMYY);
        // "900115" is reordered to the flow's DDMMYY order and joined with hyphens.
        assertEquals("15-01-90", FormatUtils.INSTANCE.formatDate(flow, "900115"));
        flow.setShouldMaskPersonalData(true);
        // With masking on, every digit becomes '*' and the separators stay; eight-digit input
        // gives a four-character year part.
        assertEquals("**-**-****", FormatUtils.INSTANCE.formatDate(flow, "19900115"));
        // The '<' fillers stay in place and every other character becomes '*': P, then N, L, D, 1
        // and 2.
        assertEquals("*<*****<<", FormatUtils.INSTANCE.mask("P<NLD12<<", flow));
    }
}
