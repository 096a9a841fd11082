package app.analytics;

import app.numeric.RegexPattern;

/**
 * Pre-compiled regex patterns for common character classes and Unicode
 * script ranges.
 */
public abstract class UnicodePatterns {

    /** Numeric digits (Basic Latin, U+0030–U+0039). */
    public static final RegexPattern DIGIT = new RegexPattern("[0-9]");

    /** Basic Latin letters (a–z, A–Z). */
    public static final RegexPattern LETTER = new RegexPattern("[A-Za-z]");

    /** Separators and punctuation. */
    public static final RegexPattern SEPARATOR_OR_PUNCTUATION = new RegexPattern("(\\p{Z}|\\p{P})");

    /** Arabic script (U+0600–U+06FF). */
    public static final RegexPattern ARABIC = new RegexPattern("[\\u0600-\\u06FF]");

    /** Armenian script (U+0530–U+058F). */
    public static final RegexPattern ARMENIAN = new RegexPattern("[\\u0530-\\u058F]");

    /** Cyrillic script (U+0400–U+04FF). */
    public static final RegexPattern CYRILLIC = new RegexPattern("[\\u0400-\\u04FF]");

    /** Georgian script (U+10A0–U+10FF). */
    public static final RegexPattern GEORGIAN = new RegexPattern("[\\u10A0-\\u10FF]");

    /** CJK ideographs (U+4E00–U+9FFF) — shared by Chinese/Japanese/Korean. */
    public static final RegexPattern CJK_IDEOGRAPH = new RegexPattern("[\\u4E00-\\u9FFF]");

    /** Any Unicode letter followed by its non-spacing combining marks. */
    public static final RegexPattern LETTER_WITH_MARKS = new RegexPattern("\\p{L}\\p{Mn}*+");
}
