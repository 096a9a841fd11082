/*
 * Pairs public, caller-set data group file fields with an ICAO content builder that parseName
 * fills. parseName always sets the name of the holder. It also sets primary and secondary
 * identifiers, split at the first "<<" of the MRZ name, when the name carries filler and, if a
 * truncated name is given, the MRZ name agrees with the plain name. The builder keeps its state
 * across calls.
 */
package app.allavo;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import nl.galtatia.mrtd.model.DocumentContentBuilder;
import nl.galtatia.mrtd.model.ICAODocumentContentBuilder;

import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.DG7File;

import kotlin.collections.CollectionsKt;

public final class MrzNameParser {

    /**
     * This field and the other data group fields below are public and null until a caller sets
     * them; parseName reads none of them.
     */
    public DG7File dataGroup7;

    public COMFile lds;

    public DG12File dataGroup12;

    public DG11File dataGroup11;

    public DG1File dataGroup1;

    public DG2File dataGroup2;

    public final ICAODocumentContentBuilder contentBuilder;

    /**
     * Fixed yyyyMMdd pattern in the root locale; parseName does not use it.
     */
    public final SimpleDateFormat dateFormat;

    public static final Logger LOGGER = Logger.getLogger("nl.galtatia.mrtd");

    public MrzNameParser() {
        contentBuilder = new ICAODocumentContentBuilder();
        dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
    }

    /**
     * Sets the holder name and, when the checks below pass, the identifiers on contentBuilder.
     * mrzName must be non-null; name may be null.
     */
    public final void parseName(String name, String truncatedName, String mrzName) {
        boolean containsFiller = mrzName.contains("<");
        DocumentContentBuilder documentContentBuilder = contentBuilder;
        // With no filler, mrzName is stored verbatim as the holder name and no identifiers are
        // set.
        if (!containsFiller) {
            documentContentBuilder.withNameOfHolder(mrzName);
            return;
        }
        Logger logger = MrtdUtils.LOGGER;
        // A null name becomes "", so the rebuilt name is empty and the prefix check below always
        // passes.
        if (name == null) {
            name = "";
        }
        // Upper-casing uses the root locale, like the date formats, so the result does not
        // differ by device locale.
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        String upperName = name.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperName, "toUpperCase(...)");
        String separatedName = upperName.replace(", ", "  ");
        int length = separatedName.length();
        int start = 0;
        boolean startFound = false;
        int end = length - 1;
        // trim leading and trailing whitespace
        while (start <= end) {
            boolean isWhitespace = Intrinsics.compare(separatedName.charAt(!startFound ? start : end), 32) <= 0;
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!isWhitespace) {
                    break;
                }
                end--;
            }
        }
        // Rebuilds name in MRZ form, e.g. "SMITH, JOHN" becomes "SMITH<<JOHN", so it can be
        // compared, with '<' as spaces on both sides, as a prefix of mrzName.
        String mrzStyleName = separatedName.subSequence(start, end + 1).toString();
        if (mrzStyleName != null) {
            mrzStyleName = mrzStyleName.replace(" ", "<");
        }
        // Once filler is present, the holder name is always set before any early return, e.g.
        // "SMITH<<JOHN<<<" gives "SMITH, JOHN".
        documentContentBuilder.withNameOfHolder(MrtdUtils.normalizeMrzField(mrzName, false));
        // Identifiers are set only when truncatedName is null, or when it does not end with '<'
        // and mrzName starts with the rebuilt name.
        if (truncatedName != null) {
            if (truncatedName.endsWith("<")) {
                return;
            }
            Intrinsics.checkNotNull(mrzStyleName);
            if (!mrzName.replace("<", " ").startsWith(mrzStyleName.replace("<", " "))) {
                return;
            }
        }
        // Splits mrzName on non-overlapping "<<"; with no match the list holds mrzName alone.
        Pattern pattern = Pattern.compile("<<");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Matcher matcher = pattern.matcher(mrzName);
        List list;
        if (!matcher.find()) {
            list = Collections.singletonList(mrzName.toString());
        } else {
            ArrayList arrayList = new ArrayList(10);
            int partStart = 0;
            do {
                arrayList.add(mrzName.subSequence(partStart, matcher.start()).toString());
                partStart = matcher.end();
            } while (matcher.find());
            arrayList.add(mrzName.subSequence(partStart, mrzName.length()).toString());
            list = arrayList;
        }
        // drop trailing empty parts
        Collection nameParts = Collections.emptyList();
        if (!list.isEmpty()) {
            ListIterator listIterator = list.listIterator(list.size());
            while (listIterator.hasPrevious()) {
                if (!(((String) listIterator.previous()).length() == 0)) {
                    nameParts = CollectionsKt.take(list, listIterator.nextIndex() + 1);
                    break;
                }
            }
        }

        String[] parts = (String[]) nameParts.toArray(new String[0]);
        if (parts.length == 0) {
            return;
        }
        // The primary identifier is the text before the first "<<", with single '<' turned into
        // spaces, e.g. "VAN<DER<BERG" gives "VAN DER BERG".
        String primaryIdentifier = MrtdUtils.normalizeMrzField(parts[0], true);
        Intrinsics.checkNotNull(primaryIdentifier);
        // The cut is made at the primary identifier's length, which equals the raw part's length
        // when that part has no leading or trailing '<'. E.g. "SMITH<<JOHN<PAUL<<" leaves
        // "<<JOHN<PAUL<<", so the secondary identifier is "JOHN PAUL".
        String remainder = mrzName.substring(primaryIdentifier.length());
        Intrinsics.checkNotNullExpressionValue(remainder, "substring(...)");
        String secondaryIdentifier = MrtdUtils.normalizeMrzField(remainder, true);
        ((ICAODocumentContentBuilder) documentContentBuilder.withPrimaryIdentifier(primaryIdentifier)).withSecondaryIdentifier(secondaryIdentifier);
    }
}
