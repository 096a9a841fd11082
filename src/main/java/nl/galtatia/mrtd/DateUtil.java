package nl.galtatia.mrtd;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Provides {@link SimpleDateFormat}s for different purposes, making sure that inconsistencies don't happen (for
 * instance because of different Java locales).
 * 
 */
public final class DateUtil {

	private DateUtil() {
		/* Won't instantiate this */
	}

	/**
	 * Return the {@link SimpleDateFormat} as used when parsing the dates for Basic Access Control.
	 * 
	 * @return the date format
	 */
	public static SimpleDateFormat getBACDateFormat() {
		// Each call returns a new instance, because SimpleDateFormat holds mutable state and is
		// not thread-safe. Two-digit years are resolved in a window around the time of creation.
		return new SimpleDateFormat("yyMMdd");
	}

	/**
	 * Return the {@link SimpleDateFormat} as used during EDL MRTD Reading.
	 * 
	 * @return the date format
	 */
	public static SimpleDateFormat getEDLDateFormat() {
		return new SimpleDateFormat("dd.MM.yyyy");
	}

	/**
	 * Return the {@link SimpleDateFormat} as used when writing out the document content as determined by the
	 * interpreter.
	 * 
	 * @return the standardized date format
	 */
	public static SimpleDateFormat getInterpreterDocumentContentOutputDateFormat() {
		return new SimpleDateFormat("dd.MM.yyyy");
	}

	/**
	 * Return the default short {@link DateFormat} of the current locale.
	 * 
	 * @return the default date format
	 */
	public static DateFormat getDefaultDateFormat() {
		// Unlike the fixed patterns above, the result depends on the default locale.
		return DateFormat.getDateInstance(DateFormat.SHORT);
	}
}
