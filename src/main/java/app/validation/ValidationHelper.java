/*
 * Checks partial or masked MRZ date input, where X marks an unknown character. It also removes
 * whole emoji spans around the cursor on delete, supplies a summary for text preferences and
 * scales scores with a temperature softmax. isValidDate splits the input into two-character chunks
 * and checks the year, month and day chunks in turn. Each chunk is placed by where the format name
 * holds its letter. The year and month results then set the day limits.
 */
package app.validation;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;

import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.pelmelin.core.configuration.DateFormat;

import kotlin.text.StringsKt;

import nl.galtatia.nfciddocshowcase.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The MRZ date checks of the manual input, and the summary of an unset text setting. The
 * decompiled class also held glue for Firebase components, ML Kit, Play services modules and
 * JMRTD biometric headers (resolveType, getCode, write, resolveValue, createComponent); those
 * libraries hold it themselves.
 */
public final class ValidationHelper implements Preference.SummaryProvider {
    public static ValidationHelper instance;

    /**
     * True when exactly one end of the chunk is X. "X1" and "1X" are partial, while "XX", a lone
     * "X" and "" are not, so a fully masked chunk passes as unknown and a half-masked one is
     * rejected.
     */
    public static boolean isPartialMask(String str) {
        return str.startsWith("X") && !str.endsWith("X") ||
                !str.startsWith("X") && str.endsWith("X");
    }

    /**
     * Returns true while the text is, or can still become, a valid date, and isComplete demands
     * all six characters. Chunks not yet typed count as valid, so an empty string passes when
     * isComplete is false.
     */
    public static boolean isValidDate(String s, DateFormat dateFormat, boolean isComplete) {
        if (isComplete && s.length() != 6) {
            return false;
        }
        // More than three chunks never fit, whatever isComplete is.
        if (s.length() > 6) {
            return false;
        }
        // Only digits and X are allowed. Once masked chunks are filtered out, the parseInt calls
        // below see digits only.
        Pattern numberPattern = Pattern.compile("^[0-9X]*$");
        Matcher matcher = numberPattern.matcher(s);
        if (!matcher.matches()) {
            return false;
        }
        // Splits the text into two-character chunks, the last possibly one character: "2502" gives
        // ["25","02"] and "250" gives ["25","0"]. The list holds every chunk, not only years.
        ArrayList<String> yearList = (ArrayList<String>) StringsKt.chunked(s, 2);
        boolean yearValid;
        boolean yearComplete;
        Integer year;
        {
            // The chunk index is the letter's position in the format name halved, so a Y at index
            // 4 gives chunk 2. A name without the letter gives indexOf -1, and -1 / 2 is 0 in
            // Java, so chunk 0 is used.
            int yearIndex = (StringsKt.indexOf(dateFormat.name(), 'Y', 0, false) / 2);
            // A chunk past the end has not been typed yet, so it stays null and counts as valid.
            String yearStr = yearIndex < yearList.size() ? yearList.get(yearIndex) : null;
            if(yearStr == null){
                yearValid = true;
                year = null;
            } else {
                if (isPartialMask(yearStr)) {
                    yearValid = false;
                    year = null;
                } else if (yearStr.startsWith("X")) {
                    yearValid = true;
                    year = null;
                } else {
                    yearValid = true;
                    yearComplete = yearStr.length() == 2;
                    // A single typed digit is accepted without a value, so only a full two-digit
                    // year takes part in the leap check.
                    year = yearComplete ? Integer.parseInt(yearStr) : null;
                }
            }
        }
        boolean monthValid;
        boolean monthComplete;
        Integer month;
        {
            int monthIndex = (StringsKt.indexOf(dateFormat.name(), 'M', 0, false) / 2);
            String monthStr = monthIndex < yearList.size() ? yearList.get(monthIndex) : null;
            if(monthStr == null){
                monthValid = true;
                month = null;
            } else {
                if (isPartialMask(monthStr)) {
                    monthValid = false;
                    month = null;
                } else if (monthStr.startsWith("X")) {
                    monthValid = true;
                    month = null;
                } else {
                    // The first month digit must be 0 or 1, so "2" is rejected at once and "13"
                    // fails the next test.
                    int m = monthStr.charAt(0);
                    m = Character.digit(m, 10);
                    if (m < 0) {
                        throw new IllegalArgumentException("Char " + monthStr.charAt(0) + " is not a decimal digit");
                    }

                    if (m > 1) {
                        monthValid = false;
                        month = null;
                    } else if(Integer.parseInt(monthStr) > 12 || (monthStr.length() == 2 && Integer.parseInt(monthStr) == 0)) {
                        monthValid = false;
                        month = null;
                    } else {
                        monthValid = true;
                        monthComplete = monthStr.length() == 2;
                        // Only a two-digit month is kept. A single digit leaves month null, so it
                        // imposes no day limit.
                        month = monthComplete ? Integer.parseInt(monthStr) : null;
                    }
                }
            }
        }
        boolean dayValid;
        {
            int dayIndex = (StringsKt.indexOf(dateFormat.name(), 'D', 0, false) / 2);
            String dayStr = dayIndex < yearList.size() ? yearList.get(dayIndex) : null;
            if(dayStr == null) {
                dayValid = true;
            } else {
                if (isPartialMask(dayStr)) {
                    dayValid = false;
                } else if (dayStr.startsWith("X")) {
                    dayValid = true;
                } else {
                    // One digit is the tens place of the day. It may be at most 3, or at most 2
                    // when the month is February, so "3" fails with month 02.
                    if (dayStr.length() == 1) {
                        // A single digit is the tens place of the day
                        int dayMaxValue = 3;
                        if (month != null && month == 2) {
                            dayMaxValue = 2;
                        }
                        dayValid = Integer.parseInt(dayStr) <= dayMaxValue;
                    } else {
                        // The limit starts at 31, drops to 30 for April, June, September and
                        // November, and to 28 or 29 for February. An unknown month keeps 31, and a
                        // complete "00" fails the lower bound of 1.
                        int dayMaxValue = 31;
                        if (month != null && month == 2) {
                            // Every year divisible by 4 counts as a leap year, and a masked or
                            // incomplete year allows 29. With year 25 and month 02, the day "29"
                            // fails against a limit of 28.
                            boolean leapYear = year == null || year % 4 == 0;
                            dayMaxValue = leapYear ? 29 : 28;
                        }
                        else if((month != null && month == 4) ||
                                (month != null && month == 6) ||
                                (month != null && month == 9) ||
                                (month != null && month == 11)) {
                            dayMaxValue = 30;
                        }
                        dayValid = Integer.parseInt(dayStr) >= 1 && Integer.parseInt(dayStr) <= dayMaxValue;
                    }
                }
            }
        }
        // All three parts must pass. With chunks 25, 02 and 30 as year, month and day, the day
        // check fails and the result is false.
        return yearValid && monthValid && dayValid;
    }

    /**
     * Deletes every EmojiSpan that touches the range around a collapsed cursor, widening the range
     * to cover each whole span. Returns true only when something was deleted. With
     * considerCharacters the offsets count code points, and otherwise they count chars.
     */
    public static boolean deleteSpanAtCursor(InputConnection inputConnection, Editable text, int startOffset, int endOffset, boolean considerCharacters) {
        // Null text or a negative offset returns false and changes nothing.
        if (text == null || startOffset < 0 || endOffset < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        if (selectionStart == -1 || selectionEnd == -1)
            return false;
        // A selected range rather than a bare cursor is left alone.
        if (selectionStart != selectionEnd)
            return false;
        int start;
        int end;
        // An unpaired surrogate met while stepping sets that bound to -1, and the method then
        // returns false.
        if (considerCharacters) {
            // Step back startOffset code points, a surrogate pair counting as one
            int remaining = Math.max(startOffset, 0);
            int len = text.length();
            boolean inSurrogate = false;
            start = selectionStart;
            if (start >= 0 && len >= start && remaining >= 0) {
                // Example: take "ab" followed by one emoji (length 4), with the cursor at 4 and
                // startOffset 1. Index 3 is a low surrogate, so inSurrogate is set. Index 2 is its
                // high surrogate, which finishes the step with start 2.
                while (remaining != 0) {
                    start--;
                    if (start < 0) {
                        // Running past the start clamps to 0, unless half a pair was read, which
                        // makes the bound invalid.
                        start = inSurrogate ? -1 : 0;
                        break;
                    }
                    char c = text.charAt(start);
                    if (inSurrogate) {
                        if (!Character.isHighSurrogate(c)) {
                            start = -1;
                            break;
                        }
                        remaining--;
                        inSurrogate = false;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                    } else if (Character.isHighSurrogate(c)) {
                        start = -1;
                        break;
                    } else {
                        inSurrogate = true;
                    }
                }
            } else {
                start = -1;
            }
            // Step forward endOffset code points the same way
            remaining = Math.max(endOffset, 0);
            len = text.length();
            inSurrogate = false;
            end = selectionEnd;
            if (end >= 0 && len >= end && remaining >= 0) {
                while (remaining != 0) {
                    // Reaching the end stops early with end at the text length, unless a high
                    // surrogate was read without its low partner.
                    if (end >= len) {
                        if (inSurrogate) {
                            end = -1;
                        }
                        break;
                    }
                    char c = text.charAt(end);
                    if (inSurrogate) {
                        if (!Character.isLowSurrogate(c)) {
                            end = -1;
                            break;
                        }
                        remaining--;
                        end++;
                        inSurrogate = false;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                        end++;
                    } else if (Character.isLowSurrogate(c)) {
                        end = -1;
                        break;
                    } else {
                        end++;
                        inSurrogate = true;
                    }
                }
            } else {
                end = -1;
            }
            if (start == -1 || end == -1)
                return false;
        } else {
            // Plain char offsets are clamped to 0 and the text length, with no surrogate check.
            start = Math.max(selectionStart - startOffset, 0);
            end = Math.min(selectionEnd + endOffset, text.length());
        }
        // Spans overlapping or touching [start, end] are collected. Each one widens the range so
        // that an emoji is removed whole, never in part.
        EmojiSpan[] spanMarkers = text.getSpans(start, end, EmojiSpan.class);
        if (spanMarkers != null && spanMarkers.length > 0) {
            for (EmojiSpan spanMarker : spanMarkers) {
                int spanStart = text.getSpanStart(spanMarker);
                int spanEnd = text.getSpanEnd(spanMarker);
                start = Math.min(spanStart, start);
                end = Math.max(spanEnd, end);
            }
            // The clamp keeps the widened range inside the text.
            int deleteStart = Math.max(start, 0);
            int deleteEnd = Math.min(end, text.length());
            // The delete is wrapped in a batch edit, so inputConnection must be non-null whenever
            // a span is found.
            inputConnection.beginBatchEdit();
            text.delete(deleteStart, deleteEnd);
            inputConnection.endBatchEdit();
            return true;
        }
        // When no span is in range, nothing is deleted.
        return false;
    }

    public final int type;

    public ValidationHelper(int type) {
        this.type = type;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        Preference editTextPreference = (EditTextPreference) preference;
        String text = ((EditTextPreference) preference).getText();
        if (TextUtils.isEmpty(text)) {
            return editTextPreference.getContext().getString(R.string.not_set);
        }
        return text;
    }

    /**
     * Divides each score by temperature, then normalises the exponentials so they sum to 1. The
     * results are written back into input, and that same array is returned. Example: [0, 0] at
     * temperature 1 becomes [0.5, 0.5].
     */
    public float[] softmax(float[] input, float temperature) {
        for (int i = 0; i < input.length; i++) {
            input[i] = input[i] / temperature;
        }
        double total = 0.0;
        for (float value : input) {
            total += Math.exp(value);
        }
        for (int i = 0; i < input.length; i++) {
            input[i] = (float) (Math.exp(input[i]) / total);
        }
        return input;
    }

}
