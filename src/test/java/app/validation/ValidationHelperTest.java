/*
 * Checks ValidationHelper.isValidDate on six-digit dates in three field orders: calendar limits,
 * leap years, partly typed input and masked fields. The last argument says whether the date must
 * be complete.
 */
package app.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmelin.core.configuration.DateFormat;

import org.junit.Test;

public class ValidationHelperTest {

    @Test
    public void acceptsCompleteDateInEachFieldOrder() {
        // The same date, 31 December of year 80, in the order each DateFormat names.
        assertTrue(ValidationHelper.isValidDate("801231", DateFormat.YYMMDD, true));
        assertTrue(ValidationHelper.isValidDate("311280", DateFormat.DDMMYY, true));
        assertTrue(ValidationHelper.isValidDate("123180", DateFormat.MMDDYY, true));
    }

    @Test
    public void rejectsImpossibleMonthAndDay() {
        assertFalse(ValidationHelper.isValidDate("801331", DateFormat.YYMMDD, true));
        // April has 30 days, so the 31st fails.
        assertFalse(ValidationHelper.isValidDate("800431", DateFormat.YYMMDD, true));
        // Year 81 is not a leap year, so 29 February fails; year 80 is, so the same day passes.
        assertFalse(ValidationHelper.isValidDate("810229", DateFormat.YYMMDD, true));
        assertTrue(ValidationHelper.isValidDate("800229", DateFormat.YYMMDD, true));
    }

    @Test
    public void rejectsMonthZeroAndDayZero() {
        // Month 00 and day 00 each fail on their own.
        assertFalse(ValidationHelper.isValidDate("800015", DateFormat.YYMMDD, true));
        assertFalse(ValidationHelper.isValidDate("801200", DateFormat.YYMMDD, true));
    }

    @Test
    public void partlyTypedDatePassesOnlyWhenNotComplete() {
        // With complete set to false, whole leading fields pass: year 80 and month 12. The same
        // text fails when the date must be complete, and the three-digit 802 fails even when it
        // need not be complete.
        assertTrue(ValidationHelper.isValidDate("8012", DateFormat.YYMMDD, false));
        assertFalse(ValidationHelper.isValidDate("8012", DateFormat.YYMMDD, true));
        assertFalse(ValidationHelper.isValidDate("802", DateFormat.YYMMDD, false));
    }

    @Test
    public void maskedFieldsPassButHalfMaskedFail() {
        // XX in place of the month passes as a masked field; a month masked in only one digit, or
        // written with a character other than X, fails.
        assertTrue(ValidationHelper.isValidDate("80XX31", DateFormat.YYMMDD, true));
        assertFalse(ValidationHelper.isValidDate("80X231", DateFormat.YYMMDD, true));
        assertFalse(ValidationHelper.isValidDate("80-231", DateFormat.YYMMDD, true));
    }
}
