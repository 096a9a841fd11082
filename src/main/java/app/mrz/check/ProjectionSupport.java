/*
 * Helper routines that turn scanned data, log items and exceptions into report records.
 * analyzeText profiles a string by its code points, and fillMrz summarizes a parsed MRZ into an
 * MRZOCR record. toLogEntry and toErrorLog build ExceptionLogData with text capped by
 * StringLimits.truncate: 255 characters for messages and categories, 8192 for stack traces.
 * parseDate reads strict dates in UTC. The only instance state is the CodePoints used for
 * character tests, while the static zone and encoder are shared by all callers.
 */
package app.mrz.check;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.regex.Pattern;

import nl.galtatia.logging.data.MRZOCR;
import nl.galtatia.mrtd.model.ExceptionLogItem;

import report.ExceptionLogData;
import report.LevelData;
import report.Worker;

public final class ProjectionSupport {
    /**
     * Used by parseDate so parsed dates do not depend on the device's default time zone.
     */
    public static final TimeZone utc = TimeZone.getTimeZone("UTC");

    public final CodePoints codePoints;

    public ProjectionSupport(CodePoints codePointQueries) {
        fe.Intrinsics.checkNotNullParameter(codePointQueries, "codePointQueries");
        this.codePoints = codePointQueries;
    }

    /**
     * analyzeText uses this to report whether the whole text can be encoded as US-ASCII.
     */
    public static final CharsetEncoder asciiEncoder = StandardCharsets.US_ASCII.newEncoder();
    public static final Set eyeColors = u7.fg_2.a(new rh.a_2[]{rh.a_2.BLACK, rh.a_2.BLUE, rh.a_2.BROWN, rh.a_2.GRAY, rh.a_2.GREEN, rh.a_2.MULTI_COLORED, rh.a_2.PINK});
    public static final Set genders = u7.fg_2.a(new gf.f_2[]{gf.f_2.MALE, gf.f_2.FEMALE});
    public static final Set numericCodes = u7.fg_2.a(new Integer[]{1, 2, 3, 9, 4, 5, 8, 7, 6});

    /**
     * Prints the full stack trace, causes included, into an in-memory buffer and returns at most
     * 8192 characters. When the text is cut, its last character is an ellipsis. If printing
     * throws, that throwable propagates to the caller.
     */
    public static String stackTraceToString(Throwable th) {
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        String result;
        try {
            th.printStackTrace(printer);
            printer.flush();
            String raw = writer.toString();
            fe.Intrinsics.checkNotNullExpressionValue(raw, "toString(...)");
            result = StringLimits.truncate(8192, raw);
        } catch (Throwable handle) {
            try {
                throw handle;
            } finally {
                u7.j1_2.a(printer, handle);
            }
        }
        printer.close();
        return result;
    }

    /**
     * Copies an ExceptionLogItem into a report entry. The level text goes through Level.parse, so
     * a name like "WARNING" or numeric text like "900" becomes a name, value and resource bundle.
     * Text that Level.parse rejects leaves the level null instead of throwing. The message is cut
     * to 255 characters and the stack trace to 8192.
     */
    public static ExceptionLogData toLogEntry(ProjectionSupport projection, ExceptionLogItem item) {
        ExceptionLogData entry = new ExceptionLogData();
        projection.getClass();
        entry.setCategory(item.getCategory());
        String levelText = item.getLevel();
        LevelData levelData = null;
        if (levelText != null) {
            try {
                Level parsed = Level.parse(levelText);
                if (parsed != null) {
                    LevelData data = new LevelData();
                    data.setName(parsed.getName());
                    data.setValue(parsed.intValue());
                    data.setResourceBundleName(parsed.getResourceBundleName());
                    levelData = data;
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
        entry.setLevel(levelData);
        String msg = item.getMessage();
        entry.setMessage(msg != null ? StringLimits.truncate(255, msg) : null);
        String st = item.getStackTrace();
        entry.setStackTrace(st != null ? StringLimits.truncate(8192, st) : null);
        entry.setTimestamp(item.getTimestamp());
        return entry;
    }

    /**
     * Profiles text into a Worker record. present is false for null or empty text, and null text
     * gets no other field set. The remaining fields are filled only when CodePoints.toCodePoints
     * returns an array. For empty text the loop-based flags and asciiEncodable are null and length
     * is 0.
     */
    public static Worker analyzeText(ProjectionSupport projection, String text) {
        Boolean hasAny;
        Worker stats = new Worker();
        CodePoints codePoints = projection.codePoints;
        stats.setPresent(!(text == null || text.length() == 0));

        if (text != null) {
            codePoints.getClass();
            int[] codePointArray = CodePoints.toCodePoints(text);
            if (codePointArray != null) {
                // Each flag is null for empty input
                Boolean isAlphanumericOnly;
                if (codePointArray.length == 0) {
                    isAlphanumericOnly = null;
                } else {
                    // Whitespace and the filler code point are skipped. The flag ends true only if
                    // at least one other code point was seen and all of them are letters or
                    // digits. So "A B" gives true, "A-B" gives false, and text of only whitespace
                    // gives false.
                    boolean allAlnum = false;
                    for (int value : codePointArray) {
                        if (Character.isWhitespace(value) || value == CodePoints.FILLER) continue;
                        if (!Character.isLetterOrDigit(value)) {
                            allAlnum = false;
                            break;
                        }
                        allAlnum = true;
                    }
                    isAlphanumericOnly = allAlnum;
                }
                stats.setAlphanumericOnly(isAlphanumericOnly);

                Boolean letterCaseSeen;
                if (codePointArray.length == 0) {
                    letterCaseSeen = null;
                } else {
                    // Non-letters are ignored, and the flag is true only when at least one letter
                    // appears and all letters are upper case. So "AB12" gives true, while "Ab" and
                    // "123" both give false.
                    boolean allUppercaseLetters = false;
                    for (int value : codePointArray) {
                        if (!Character.isLetter(value)) continue;
                        if (!Character.isUpperCase(value)) {
                            allUppercaseLetters = false;
                            break;
                        }
                        allUppercaseLetters = true;
                    }
                    letterCaseSeen = allUppercaseLetters;
                }
                stats.setUpperCaseOnly(letterCaseSeen);
                stats.setUpperAlphanumeric(CodePoints.allAccepted(codePointArray, false, codePoints.upperAlphanumericSet));
                stats.setAlphabetOnly(CodePoints.allAccepted(codePointArray, true, codePoints.alphabetSet));

                Boolean definedFlag;
                if (codePointArray.length == 0) {
                    definedFlag = null;
                } else {
                    // Any code point unassigned in the JDK's Unicode tables makes this false.
                    boolean definedOnly = true;
                    for (int value : codePointArray) {
                        if (!Character.isDefined(value)) {
                            definedOnly = false;
                            break;
                        }
                    }
                    definedFlag = definedOnly;
                }
                stats.setAllDefined(definedFlag);

                Boolean fillerFlag;
                if (codePointArray.length == 0) {
                    fillerFlag = null;
                } else {
                    boolean containsFiller = false;
                    for (int value : codePointArray) {
                        if (value == CodePoints.FILLER) {
                            containsFiller = true;
                            break;
                        }
                    }
                    fillerFlag = containsFiller;
                }
                stats.setContainsFiller(fillerFlag);

                Boolean whitespaceFlag;
                if (codePointArray.length == 0) {
                    whitespaceFlag = null;
                } else {
                    boolean containsWhitespace = false;
                    for (int value : codePointArray) {
                        if (Character.isWhitespace(value)) {
                            containsWhitespace = true;
                            break;
                        }
                    }
                    whitespaceFlag = containsWhitespace;
                }
                stats.setContainsWhitespace(whitespaceFlag);

                // Length counts UTF-16 chars, not code points, so a supplementary character such
                // as an emoji adds 2.
                stats.setLength(text.length());
                // Empty block or script names are dropped before joining, and a list with no names
                // left gives null.
                stats.setUnicodeBlocks(joinNonEmpty(",", CodePoints.unicodeBlockNames(codePointArray)));
                stats.setUnicodeScripts(joinNonEmpty(",", CodePoints.unicodeScriptNames(codePointArray)));
                stats.setAsciiEncodable(text.length() == 0 ? null : asciiEncoder.canEncode(text));
                // NFD splits accented letters into a base letter plus a combining mark, so "é"
                // becomes "e" followed by U+0301, which the pattern then finds. The (?s) flag lets
                // . cross line breaks, so marks after a newline still count.
                String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
                fe.Intrinsics.checkNotNull(normalized);
                Pattern markPattern = Pattern.compile("(?s).*\\p{InCombiningDiacriticalMarks}.*");
                fe.Intrinsics.checkNotNullExpressionValue(markPattern, "compile(...)");
                hasAny = markPattern.matcher(normalized).matches();
                stats.setHasDiacritics(hasAny);
            }
        }
        return stats;
    }

    /**
     * Returns null for a null throwable, and level must be non-null. The timestamp is the current
     * time, category and message are cut to 255 characters, and the stack trace comes from
     * stackTraceToString.
     */
    public static ExceptionLogData toErrorLog(java.util.logging.Level level, String category, Throwable th) {
        if (th == null) {
            return null;
        }
        ExceptionLogData entry = new ExceptionLogData();
        entry.setTimestamp(System.currentTimeMillis());
        entry.setCategory(category != null ? StringLimits.truncate(255, category) : null);
        String msg = th.getMessage();
        entry.setMessage(msg != null ? StringLimits.truncate(255, msg) : null);
        LevelData levelData = new LevelData();
        levelData.setName(level.getName());
        levelData.setValue(level.intValue());
        levelData.setResourceBundleName(level.getResourceBundleName());
        entry.setLevel(levelData);
        entry.setStackTrace(stackTraceToString(th));
        return entry;
    }

    /**
     * Parses strictly with the given pattern, the root locale and UTC. It returns null for null
     * text or any text the pattern rejects. With "yyMMdd", "900230" gives null because 30 February
     * does not exist when leniency is off, while "900228" parses. DateFormat.parse reads from the
     * start, so characters after a full match are ignored.
     */
    public static Calendar parseDate(String dateText, String pattern) {
        Calendar result = null;
        if (dateText != null) {
            TimeZone zone = utc;
            Calendar calendar = Calendar.getInstance(zone);
            calendar.setLenient(false);
            DateFormat formatter = new SimpleDateFormat(pattern, Locale.ROOT);
            formatter.setTimeZone(zone);
            formatter.setLenient(false);
            try {
                Date parsed = formatter.parse(dateText);
                fe.Intrinsics.checkNotNull(parsed);
                calendar.setTime(parsed);
                result = calendar;
            } catch (ParseException ignored) {
            }
        }
        return result;
    }

    /**
     * Keeps only non-null, non-empty elements, which must be Strings or a ClassCastException is
     * thrown. The rest go, with the delimiter, to rd.m_2.w. A null list, or one with nothing left,
     * returns null without that call.
     */
    public static String joinNonEmpty(String delimiter, List entries) {
        String joined = null;
        if (entries != null) {
            ArrayList nonEmpty = new ArrayList();
            for (Object element : entries) {
                String text = (String) element;
                if (text != null && text.length() != 0) nonEmpty.add(element);
            }
            if (nonEmpty.isEmpty()) {
                nonEmpty = null;
            }
            if (nonEmpty != null) {
                ArrayList selected = (ArrayList) nonEmpty;
                joined = rd.m_2.w(selected, delimiter, null, null, null, 62);
            }
        }
        return joined;
    }

    /**
     * Throws IllegalArgumentException for negative values, formatting message with the value as
     * its only argument. So "bad size %s" with -3 gives "bad size -3", and a null message yields
     * just "-3".
     */
    public static void checkNonNegative(int value, String message) {
        if (value < 0) {
            Object[] args = new Object[]{value};
            String template = message == null ? "%s" : message;
            String formatted = String.format(template, Arrays.copyOf(args, args.length));
            throw new IllegalArgumentException(formatted.toString());
        }
    }

    /**
     * Fills an MRZOCR record from a parsed MRZ, mostly with presence flags and lengths rather than
     * raw values. Document code, issuing state and the value of l are copied as they are.
     */
    public final void fillMrz(qh.m_2 mrz, MRZOCR target) {
        target.setDocumentCode(mrz.c);

        String dob = mrz.j;
        codePoints.getClass();
        String cleanDob = CodePoints.cleanText(dob, false);
        target.setDateOfBirthPresent(!(cleanDob == null || cleanDob.length() == 0));
        // The year of birth is set only when the cleaned text has at least two characters;
        // otherwise it is left unset.
        if (cleanDob != null && cleanDob.length() != 0 && cleanDob.length() >= 2) {
            target.setYearOfBirth(ne.i.E(2, cleanDob));
        }
        mrz.f();
        // This single TRUE value also feeds both identifier presence flags when set, and ocrUsed.
        Boolean genderFlag = Boolean.TRUE;
        target.setGenderPresent(genderFlag);

        String nationality = mrz.h();
        Boolean nationalityMatch = null;
        // The flag stays null unless both nationality and issuing state are non-null. It is then a
        // case-sensitive equals, so "NLD" against "nld" gives false.
        if (nationality != null) {
            String issuing = mrz.g();
            if (issuing != null) {
                nationalityMatch = nationality.equals(issuing);
            }
        }
        target.setIssuingStateOrOrganizationEqualsNationality(nationalityMatch);
        target.setIssuingStateOrOrganization(mrz.g());
        target.setDateOfExpiry(mrz.l);

        String nationalityText = CodePoints.cleanText(mrz.h(), true);
        target.setNationalityPresent(!(nationalityText == null || nationalityText.length() == 0));

        String opt1 = CodePoints.cleanText(mrz.s, true);
        target.setOptionalData1Present(!(opt1 == null || opt1.length() == 0));
        String opt2 = CodePoints.cleanText(mrz.t_3, true);
        target.setOptionalData2Present(!(opt2 == null || opt2.length() == 0));

        String primary = mrz.e;
        // A null or empty identifier is reported absent with no count. Otherwise the count is its
        // length in chars, for example 4 for "ABCD".
        if (primary == null || primary.length() == 0) {
            target.setPrimaryIdentifierPresent(Boolean.FALSE);
        } else {
            target.setPrimaryIdentifierPresent(genderFlag);
            target.setPrimaryIdentifierCount(primary.length());
        }
        String secondary = mrz.f;
        if (secondary == null || secondary.length() == 0) {
            target.setSecondaryIdentifierPresent(Boolean.FALSE);
        } else {
            target.setSecondaryIdentifierPresent(genderFlag);
            target.setSecondaryIdentifierCount(secondary.length());
        }
        // Marks the source as OCR: QR and manual entry get FALSE, OCR gets TRUE, and the document
        // type is the fixed text "ICAO_MRTD".
        Boolean usageFlag = Boolean.FALSE;
        target.setQrUsed(usageFlag);
        target.setManualkeyUsed(usageFlag);
        target.setOcrUsed(genderFlag);
        target.setDocumentType("ICAO_MRTD");
    }
}
