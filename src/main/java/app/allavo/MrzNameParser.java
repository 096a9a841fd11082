package app.allavo;

import app.core.j;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.numeric.CharArrayUtils;
import app.numeric.CheckDigitUtils;

import nl.galtatia.mrtd.model.DocumentContentBuilder;
import nl.galtatia.mrtd.model.ICAODocumentContentBuilder;

import app.icao.CardObjectCom;
import app.icao.DataGroup2Holder;
import app.icao.IcaoDg11File;
import app.icao.IcaoDg1File;
import app.icao.IcaoDg3File;
import app.icao.IcaoDg7File;

import app.collections.CollectionSizes;
import app.collections.EmptyCollections;
import app.collections.ListUtils;

public final class MrzNameParser {

    public IcaoDg7File dataGroup15;

    public CardObjectCom lds;

    public IcaoDg3File dataGroup13;

    public IcaoDg11File dataGroup14;

    public IcaoDg1File dataGroup11;

    public DataGroup2Holder dataGroup12;

    public final ICAODocumentContentBuilder contentBuilder;

    public final SimpleDateFormat dateFormat;

    public static final Logger LOGGER = Logger.getLogger("nl.galtatia.mrtd");

    public MrzNameParser() {
        contentBuilder = new ICAODocumentContentBuilder();
        dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
    }

    /**
     * Sets the holder name from mrzName and, when the check below passes, splits it into primary
     * and secondary identifiers. A mrzName without '<' is stored unchanged and is not split.
     */
    public final void parseName(String name, String truncatedName, String mrzName) {
        boolean containsFiller = CharArrayUtils.contains(mrzName, "<", false);
        DocumentContentBuilder documentContentBuilder = contentBuilder;
        if (!containsFiller) {
            documentContentBuilder.withNameOfHolder(mrzName);
            return;
        }
        Logger logger = MrtdUtils.LOGGER;
        if (name == null) {
            name = "";
        }
        // Upper-casing uses the default locale, unlike the root-locale date formats, so the result
        // can differ by device locale.
        Locale locale = Locale.getDefault();
        j.d(locale, "getDefault(...)");
        String upperName = name.toUpperCase(locale);
        j.d(upperName, "toUpperCase(...)");
        String separatedName = CheckDigitUtils.replace(upperName, ", ", "  ");
        int length = separatedName.length();
        int start = 0;
        boolean startFound = false;
        int end = length - 1;
        // trim leading and trailing whitespace
        while (start <= end) {
            boolean isWhitespace = j.f(separatedName.charAt(!startFound ? start : end), 32) <= 0;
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
        // compared as a prefix of mrzName.
        String mrzStyleName = separatedName.subSequence(start, end + 1).toString();
        if (mrzStyleName != null) {
            mrzStyleName = CheckDigitUtils.replace(mrzStyleName, " ", "<");
        }
        documentContentBuilder.withNameOfHolder(MrtdUtils.normalizeMrzField(mrzName, false));
        // The full name is set in every case. Identifiers are split only when truncatedName is
        // null, or when it does not end in '<' and mrzName starts with the rebuilt name.
        if (truncatedName != null) {
            if (truncatedName.endsWith("<")) {
                return;
            }
            j.b(mrzStyleName);
            if (!CheckDigitUtils.startsWith(mrzName, mrzStyleName)) {
                return;
            }
        }
        // Splits on each "<<". "SMITH<<JOHN<PAUL<<<<" gives "SMITH", "JOHN<PAUL", "", "", and the
        // trailing empty parts are dropped below.
        Pattern pattern = Pattern.compile("<<");
        j.d(pattern, "compile(...)");
        Matcher matcher = pattern.matcher(mrzName);
        List list;
        if (!matcher.find()) {
            list = CollectionSizes.listOf(mrzName.toString());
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
        Collection nameParts = EmptyCollections.EMPTY;
        if (!list.isEmpty()) {
            ListIterator listIterator = list.listIterator(list.size());
            while (listIterator.hasPrevious()) {
                if (!(((String) listIterator.previous()).length() == 0)) {
                    nameParts = ListUtils.take(listIterator.nextIndex() + 1, list);
                    break;
                }
            }
        }

        String[] parts = (String[]) nameParts.toArray(new String[0]);
        // The secondary identifier is everything after the primary's length. Here
        // "<<JOHN<PAUL<<<<" becomes "JOHN PAUL", and any later "<<" parts stay in it.
        String primaryIdentifier = MrtdUtils.normalizeMrzField(parts[0], true);
        j.b(primaryIdentifier);
        String remainder = mrzName.substring(primaryIdentifier.length());
        j.d(remainder, "substring(...)");
        String secondaryIdentifier = MrtdUtils.normalizeMrzField(remainder, true);
        ((ICAODocumentContentBuilder) documentContentBuilder.withPrimaryIdentifier(primaryIdentifier)).withSecondaryIdentifier(secondaryIdentifier);
    }
}
