/*
 * Helpers for reading text as Unicode code points: splitting strings, building code point sets,
 * checking every code point against an accepted set, removing whitespace and the '<' filler,
 * trimming, and listing the Unicode blocks and scripts present. The static methods share only the
 * FILLER constant, which the cleaning and acceptance checks skip on request. An instance just
 * carries two prebuilt sets shaped for allAccepted's acceptedCodePoints parameter. Several methods
 * return null instead of an empty string, array or list.
 */
package app.mrz.check;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import kotlin.jvm.internal.Intrinsics;

public final class CodePoints {
    /**
     * Code point of '<', which cleanText and allAccepted skip only when ignoreSpecialMarkers is
     * true.
     */
    public static final int FILLER = "<".codePointAt(0);
    public final Set upperAlphanumericSet;
    public final Set alphabetSet;

    static {
        " ".codePointAt(0);
    }

    /**
     * upperAlphanumericSet is built from digits, '<' and A-Z, alphabetSet from A-Z and a-z; being
     * sets, they hold the repeated 0 and X only once.
     */
    public CodePoints() {
        String str = "01234567890<ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Set setToCodePointSet = toCodePointSet(str);
        String str2 = "ABCDEFGHIJKLMNOPQRSTUVWXYXZabcdefghijklmnopqrstuvwxyz";
        this.upperAlphanumericSet = setToCodePointSet;
        this.alphabetSet = toCodePointSet(str2);
    }

    /**
     * Drops whitespace always and the filler only when ignoreSpecialMarkers is set, then keeps
     * only code points that Character.isDefined accepts; null, empty or fully removed text gives
     * null. Example: "AB< C" gives "ABC" with the flag and "AB<C" without it.
     */
    public static String cleanText(String text, boolean ignoreSpecialMarkers) {
        int[] codePoints = toCodePoints(text);
        if (codePoints == null || codePoints.length == 0) {
            codePoints = null;
        }
        if (codePoints != null) {
            ArrayList arrayList = new ArrayList();
            for (int cp : codePoints) {
                if ((!ignoreSpecialMarkers || cp != FILLER) && !Character.isWhitespace(cp)) {
                    arrayList.add(Integer.valueOf(cp));
                }
            }
            if (arrayList.isEmpty()) {
                arrayList = null;
            }
            if (arrayList != null) {
                int[] filtered = rd.m_2.H(arrayList);
                if (filtered != null && filtered.length != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int cp2 : filtered) {
                        if (Character.isDefined(cp2)) {
                            sb.append(Character.toChars(cp2));
                        }
                    }
                    String string = sb.toString();
                    return string.length() == 0 ? null : string;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * The first counted code point outside acceptedCodePoints gives FALSE; otherwise the result is
     * TRUE if at least one was counted. So "<<<" with ignoreSpecialMarkers gives FALSE. An empty
     * array gives null before the empty set is checked, and codePoints must be non-null.
     */
    public static Boolean allAccepted(int[] codePoints, boolean ignoreSpecialMarkers, Set acceptedCodePoints) {
        Intrinsics.e(acceptedCodePoints, "acceptedCodePoints");
        if (codePoints.length == 0) {
            return null;
        }
        if (acceptedCodePoints.isEmpty()) {
            throw new IllegalArgumentException("AcceptedCodePoints should not be empty");
        }
        boolean anyValidCharSeen = false;
        for (int cp : codePoints) {
            if (!ignoreSpecialMarkers || cp != FILLER) {
                if (acceptedCodePoints.contains(Integer.valueOf(cp))) {
                    anyValidCharSeen = true;
                } else {
                    return Boolean.FALSE;
                }
            }
        }
        return Boolean.valueOf(anyValidCharSeen);
    }

    public static String trimToNull(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = ne.p_2.g(text);
        // strip leading and trailing characters up to ' '
        int length = trimmed.length() - 1;
        boolean startFound = false;
        int start = 0;
        // The loop scans from the front until a kept character is found, then switches to scanning
        // from the back; start and length end as the bounds of the kept range.
        while (start <= length) {
            int index = startFound ? length : start;
            boolean isWhitespace = Intrinsics.f(trimmed.charAt(index), 32) <= 0;
            if (startFound) {
                if (!isWhitespace) {
                    break;
                }
                length--;
            } else if (isWhitespace) {
                start++;
            } else {
                startFound = true;
            }
        }
        // length + 1 is the exclusive end; an all-blank string leaves start past length, giving an
        // empty string and so null, while "  ab " becomes "ab".
        String subSequence = trimmed.subSequence(start, length + 1).toString();
        return subSequence.length() == 0 ? null : subSequence;
    }

    /**
     * Steps by Character.charCount so a surrogate pair yields one code point; empty text returns
     * rd.v_2.a instead of a new TreeSet.
     */
    public static Set toCodePointSet(String text) {
        ArrayList arrayList = null;
        if (!(text.length() == 0)) {
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
                arrayList2.add(Integer.valueOf(text.codePointAt(i)));
            }
            arrayList = arrayList2;
        }
        if (arrayList != null) {
            TreeSet set = new TreeSet();
            rd.m_2.G(arrayList, set);
            return set;
        }
        return rd.v_2.a;
    }

    /**
     * Walks str one code point at a time, so a surrogate pair counts once; null or empty input
     * returns null.
     */
    public static int[] toCodePoints(String str) {
        ArrayList arrayList;
        if (str == null || str.length() == 0) {
            arrayList = null;
        } else {
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < str.length(); i += Character.charCount(str.codePointAt(i))) {
                arrayList2.add(Integer.valueOf(str.codePointAt(i)));
            }
            arrayList = arrayList2;
        }
        if (arrayList != null) {
            return rd.m_2.H(arrayList);
        }
        return null;
    }

    /**
     * Undefined code points and those without a block are skipped; the TreeSet keeps each block
     * name once, and null is returned when no name was found.
     */
    public static List unicodeBlockNames(int[] codePoints) {
        if (codePoints == null || codePoints.length == 0) {
            return null;
        }
        TreeSet uniqueBlockNames = new TreeSet();
        int length = codePoints.length;
        for (int i = 0; i < length; i++) {
            int codePoint = codePoints[i];
            if (Character.isDefined(codePoint)) {
                Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
                String string = block != null ? block.toString() : null;
                if (string != null) {
                    uniqueBlockNames.add(string);
                }
            }
        }
        List<String> sortedBlockNames = rd.m_2.I(uniqueBlockNames);
        if (sortedBlockNames.isEmpty()) {
            return null;
        }
        return sortedBlockNames;
    }

    public static List unicodeScriptNames(int[] codePoints) {
        if (codePoints == null || codePoints.length == 0) {
            return null;
        }
        TreeSet uniqueScriptNames = new TreeSet();
        for (int codePoint : codePoints) {
            if (Character.isDefined(codePoint)) {
                try {
                    uniqueScriptNames.add(Character.UnicodeScript.of(codePoint).toString());
                } catch (IllegalArgumentException e) {
                    // A code point that Character.UnicodeScript.of rejects ends the scan, so names
                    // for any later code points are left out.
                    break;
                }
            }
        }
        List<String> sortedScriptNames = rd.m_2.I(uniqueScriptNames);
        if (sortedScriptNames.isEmpty()) {
            return null;
        }
        return sortedScriptNames;
    }
}
