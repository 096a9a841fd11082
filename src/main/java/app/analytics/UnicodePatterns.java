package app.analytics;

import kotlin.text.Regex;

/**
 * Pre-compiled regex patterns for common character classes and Unicode
 * script ranges.
 */
public abstract class UnicodePatterns {

    /** Numeric digits (Basic Latin, U+0030–U+0039). */
    public static final Regex DIGIT = new Regex("[0-9]");

    /** Basic Latin letters (a–z, A–Z). */
    public static final Regex LETTER = new Regex("[A-Za-z]");

    /** Separators and punctuation. */
    public static final Regex SEPARATOR_OR_PUNCTUATION = new Regex("(\\p{Z}|\\p{P})");

    /** Arabic script (U+0600–U+06FF). */
    public static final Regex ARABIC = new Regex("[\\u0600-\\u06FF]");

    /** Armenian script (U+0530–U+058F). */
    public static final Regex ARMENIAN = new Regex("[\\u0530-\\u058F]");

    /** Cyrillic script (U+0400–U+04FF). */
    public static final Regex CYRILLIC = new Regex("[\\u0400-\\u04FF]");

    /** Georgian script (U+10A0–U+10FF). */
    public static final Regex GEORGIAN = new Regex("[\\u10A0-\\u10FF]");

    /** CJK ideographs (U+4E00–U+9FFF) — shared by Chinese/Japanese/Korean. */
    public static final Regex CJK_IDEOGRAPH = new Regex("[\\u4E00-\\u9FFF]");

    /** Any Unicode letter followed by its non-spacing combining marks. */
    public static final Regex LETTER_WITH_MARKS = new Regex("\\p{L}\\p{Mn}*+");
}
