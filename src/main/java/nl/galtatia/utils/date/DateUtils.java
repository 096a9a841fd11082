package nl.galtatia.utils.date;

import androidx.annotation.Nullable;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Date Utilities specific to this library.
 */
public class DateUtils {
    private static final String TAG = DateUtils.class.getCanonicalName();

    /**
     * Generates a date object given a string with a date value.
     *
     * @param date  The date string.
     * @return a date object or null if parsing did not work.
     */
    @Nullable
    public static Date toDate(String date) {
        try {
            if (date != null) {
                // Length picks the pattern: six digits such as "850312" use a two-digit year, and
                // eight such as "19850312" use four.
                if (date.length() == 6) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
                    dateFormat.setLenient(false);
                    return dateFormat.parse(date);
                } else if (date.length() == 8) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    dateFormat.setLenient(false);
                    return dateFormat.parse(date);
                }
            }
        } catch (ParseException pe) {
            // Falls through to the error log below.
        }

        // Null input, other lengths and parse failures all end here and return null.
        Log.e(TAG, "Unknown date format \"" + date + "\"!");
        return null;
    }

    /**
     * Return the argument to be able to pass it to
     * {@link java.text.DateFormat#format(Date, StringBuffer, java.text.FieldPosition)}
     * in order to get the most sensible order of date components of the current locale.
     *
     * This returns a list of exactly three date constants, enumerating the order of the
     * <code>{@link Calendar}.*</code> constants as they should appear in the date format.
     *
     * <code>
     * // local SimpleDateFormat
     * SimpleDateFormat dateFmt = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(
     * SimpleDateFormat.SHORT, SimpleDateFormat.SHORT, Locale.getDefault());
     * Calendar calendar = new GregorianCalendar();
     * StringBuffer formattedDate = new StringBuffer();
     *
     * // sorted list
     * int[] cals = sortByLocaleDateOrder(Locale.getDefault());
     *
     * // do actual sorting
     * dateFmt.format(calendar.getTime(), formattedDate, new FieldPosition(cals[0]));
     * dateFmt.format(calendar.getTime(), formattedDate, new FieldPosition(cals[1]));
     * dateFmt.format(calendar.getTime(), formattedDate, new FieldPosition(cals[2]));
     * </code>
     *
     * @param locale  locale to get date order for
     * @return sorted list of date order
     */
    public static int[] sortByLocaleDateOrder(Locale locale) {
        // The time letters in this pattern are ignored by the switch below.
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(
                SimpleDateFormat.LONG,
                SimpleDateFormat.LONG,
                locale);
        String skeletonFmt = simpleDateFormat.toPattern();
        // Drops quoted literals so their letters are not read as date fields.
        skeletonFmt = skeletonFmt.replaceAll("'.*?'", "");

        List<Integer> sortedList = new LinkedList<>();
        char lastChar = 0;

        for (char el : skeletonFmt.toCharArray()) {
            // A run like "yyyy" or "MMMM" adds one entry. The same letter after a different
            // character adds another.
            if (el != lastChar) {
                switch (el) {
                    case 'y':
                        sortedList.add(Calendar.YEAR);
                        break;
                    case 'M':
                    // 'L' is the standalone month form and maps to MONTH like 'M'.
                    case 'L':
                        sortedList.add(Calendar.MONTH);
                        break;
                    case 'd':
                        sortedList.add(Calendar.DAY_OF_MONTH);
                        break;
                    default:
                        break;
                }
            }
            lastChar = el;
        }

        // convert to primitive int list
        int[] sorted = new int[sortedList.size()];
        for (int i =0; i<sorted.length; i++) {
            sorted[i] = sortedList.get(i);
        }
        // Zero, two or four entries, for example from a repeated field, fall back to day, month,
        // year.
        if (sorted.length != 3) {
            Log.w(TAG, "Unexpected date pattern: " + simpleDateFormat.toPattern());
            return new int[] {Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};
        }
        return sorted;
    }
}
