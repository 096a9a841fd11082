/*
 * Gives machine-readable zone data a common shape: subclasses supply each field's text, its
 * cropped bitmap and check-digit results, and the final helpers here work from MRZField positions
 * passed in by the caller. Long document numbers come in pairs of helpers: parseDocumentNumber and
 * parseDocumentNumberCheckDigit read the overflow from the optional data. The two extended bitmap
 * methods then crop that same overflow using getDocumentNumber()'s length, so that getter must
 * already return the extended number. Names are split on "<<" between word characters into primary
 * and secondary parts, and toName builds that form from two strings.
 */
package nl.galtatia.ocr.engine.mrz.icao;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.Keep;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.math.MathKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.galtatia.ocr.engine.mrz.MRZData;
import nl.galtatia.ocr.engine.mrz.MRZField;
import nl.galtatia.ocr.engine.mrz.MachineReadableZone;

@Keep
public abstract class TDData extends MRZData {
    public TDData(MachineReadableZone machineReadableZone) {
        super(machineReadableZone);
    }

    public abstract String getDateOfBirth();

    public abstract Bitmap getDateOfBirthBitmap();

    public abstract String getDateOfBirthCheckDigit();

    public abstract Bitmap getDateOfBirthCheckDigitBitmap();

    public abstract String getDateOfExpiry();

    public abstract Bitmap getDateOfExpiryBitmap();

    public abstract String getDateOfExpiryCheckDigit();

    public abstract Bitmap getDateOfExpiryCheckDigitBitmap();

    public abstract String getDocumentCode();

    public abstract Bitmap getDocumentCodeBitmap();

    public abstract String getDocumentNumber();

    public abstract Bitmap getDocumentNumberBitmap();

    public abstract String getDocumentNumberCheckDigit();

    public abstract Bitmap getDocumentNumberCheckDigitBitmap();

    public abstract String getFirstName();

    public abstract Bitmap getFirstNameBitmap();

    public abstract String getGender();

    public abstract Bitmap getGenderBitmap();

    public abstract String getIssuingCountry();

    public abstract Bitmap getIssuingCountryBitmap();

    public abstract String getLastName();

    public abstract Bitmap getLastNameBitmap();

    public abstract String getName();

    public abstract Bitmap getNameBitmap();

    public abstract String getNationality();

    public abstract Bitmap getNationalityBitmap();

    public abstract String getOptionalData();

    public abstract Bitmap getOptionalDataBitmap();

    public abstract boolean isDateOfBirthCheckDigitCorrect();

    public abstract boolean isDateOfExpiryCheckDigitCorrect();

    public abstract boolean isDocumentNumberCheckDigitCorrect();

    /**
     * Joins two crops side by side on a white canvas: first the document number field, then, after
     * a gap of 3 density-independent pixels (6 px at density 2.0), the overflow run at the start
     * of the optional data. Both crops are centred vertically in a bitmap as tall as the taller
     * one. The overflow length is getDocumentNumber().length() minus the field length, e.g. 13 - 9
     * = 4 characters. Returns null when either crop, or the first crop's config, is null.
     */
    public final Bitmap getExtendedDocumentNumberBitmap(MRZField documentNumberField, MRZField optionalDataField) {
        // The part of the document number that overflows into the optional data field
        MRZField extensionField = new MRZField(optionalDataField.getLine(), optionalDataField.getOffset(), getDocumentNumber().length() - documentNumberField.getLength());
        Bitmap bitmapFromField = getBitmapFromField(documentNumberField);
        if (bitmapFromField == null) {
            return null;
        }
        Bitmap.Config config = bitmapFromField.getConfig();
        if (config == null) {
            return null;
        }
        Bitmap bitmapFromField2 = getBitmapFromField(extensionField);
        if (bitmapFromField2 == null) {
            return null;
        }
        int gap = MathKt.roundToInt(Resources.getSystem().getDisplayMetrics().density * 3);
        int width = bitmapFromField.getWidth();
        Bitmap createBitmap = Bitmap.createBitmap(bitmapFromField2.getWidth() + width + gap, Math.max(bitmapFromField.getHeight(), bitmapFromField2.getHeight()), config);
        Canvas canvas = new Canvas(createBitmap);
        // -1 is opaque white in ARGB, so the gap and any area the shorter crop leaves uncovered
        // stay white.
        canvas.drawColor(-1);
        canvas.drawBitmap(bitmapFromField, 0.0f, MathKt.roundToInt((createBitmap.getHeight() / 2.0f) - (bitmapFromField.getHeight() / 2.0f)), null);
        int top = MathKt.roundToInt((createBitmap.getHeight() / 2.0f) - (bitmapFromField2.getHeight() / 2.0f));
        canvas.drawBitmap(bitmapFromField2, bitmapFromField.getWidth() + gap, top, null);
        return createBitmap;
    }

    /**
     * Crops the single check digit that follows the overflow. Its offset in the optional data is
     * the extended number length minus the field length, e.g. 13 - 9 = 4, which with optional data
     * 34567<<< lands on the 7.
     */
    public final Bitmap getExtendedDocumentNumberCheckDigitBitmap(MRZField documentNumberField, MRZField documentNumberCheckDigitField, MRZField optionalDataField) {
        int line = optionalDataField.getLine();
        int offset = optionalDataField.getOffset() + getDocumentNumber().length();
        int documentNumberLength = documentNumberField.getLength();
        return getBitmapFromField(new MRZField(line, offset - documentNumberLength, documentNumberCheckDigitField.getLength()));
    }

    /**
     * Returns part index of an MRZ name with fillers turned to spaces, e.g. SMITH<<JOHN<PAUL<<<<
     * gives SMITH for 0 and JOHN PAUL for 1. A filler run at the end is not split, because the
     * regex needs a word character on both sides of the two '<'.
     */
    public final String getName(String names, int index) {
        // Split the name on "<<" separators
        Matcher matcher = Pattern.compile("\\b<{2}\\b").matcher(names);
        List parts;
        if (matcher.find()) {
            ArrayList arrayList = new ArrayList(10);
            int start = 0;
            do {
                arrayList.add(names.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            arrayList.add(names.subSequence(start, names.length()).toString());
            parts = arrayList;
        } else {
            parts = CollectionsKt.listOf(names.toString());
        }
        // Drop trailing empty parts
        List trimmed = EmptyList.INSTANCE;
        if (!parts.isEmpty()) {
            ListIterator listIterator = parts.listIterator(parts.size());
            while (listIterator.hasPrevious()) {
                if (((String) listIterator.previous()).length() != 0) {
                    // previous() has just returned the last non-empty part, so nextIndex() is its
                    // index and take keeps that part and everything before it.
                    trimmed = CollectionsKt.take(parts, listIterator.nextIndex() + 1);
                    break;
                }
            }
        }
        if (!trimmed.isEmpty()) {
            // A name starting with << has no split before it and stays as one part, so index 0
            // yields an empty string and index 1 reads that first part, e.g. <<JOHN gives JOHN.
            if (((String) trimmed.get(0)).startsWith("<<")) {
                if (index != 0) {
                    return ((String) trimmed.get(index - 1)).replace("<", " ").trim();
                }
            } else if (trimmed.size() != 1 || index <= 0) {
                if (index >= 0 && trimmed.size() > index) {
                    return ((String) trimmed.get(index)).replace("<", " ").trim();
                }
                return names;
            }
        }
        // Reached when every part is empty, e.g. for an empty input, or in the empty-string cases
        // above.
        return "";
    }

    /**
     * Crops the MRZ characters of name part index using the same splitting and index rules as
     * getName(String, int). It falls back to a blank 1-pixel-wide bitmap where getName would give
     * an empty string, and to the whole name bitmap where getName would return the input.
     */
    public final Bitmap getNameBitmap(int index, MRZField nameField) {
        String name = getName();
        // Split the name on "<<" separators
        Matcher matcher = Pattern.compile("\\b<{2}\\b").matcher(name);
        List parts;
        if (matcher.find()) {
            ArrayList arrayList = new ArrayList(10);
            int start = 0;
            do {
                arrayList.add(name.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            arrayList.add(name.subSequence(start, name.length()).toString());
            parts = arrayList;
        } else {
            parts = CollectionsKt.listOf(name.toString());
        }
        // Drop trailing empty parts
        Collection trimmed = EmptyList.INSTANCE;
        if (!parts.isEmpty()) {
            ListIterator listIterator = parts.listIterator(parts.size());
            while (listIterator.hasPrevious()) {
                if (((String) listIterator.previous()).length() != 0) {
                    trimmed = CollectionsKt.take(parts, listIterator.nextIndex() + 1);
                    break;
                }
            }
        }
        String[] nameParts = (String[]) trimmed.toArray(new String[0]);
        // Without a matching part, a blank 1px-wide bitmap of the name's height is returned
        if (nameParts.length == 0) {
            Bitmap nameBitmap = getNameBitmap();
            return Bitmap.createBitmap(1, nameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (nameParts[0].startsWith("<<")) {
            if (index == 0) {
                Bitmap nameBitmap = getNameBitmap();
                return Bitmap.createBitmap(1, nameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // The crop length is the trimmed text length, so trailing fillers are left out, and
            // the offset skips the two leading '<'.
            int length = nameParts[index - 1].replace("<", " ").trim().length();
            if (length == 0) {
                Bitmap nameBitmap = getNameBitmap();
                return Bitmap.createBitmap(1, nameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            int line = nameField.getLine();
            int offset = nameField.getOffset() + 2;
            return getBitmapFromField(new MRZField(line, offset, length));
        }
        if (nameParts.length == 1 && index > 0) {
            Bitmap nameBitmap = getNameBitmap();
            return Bitmap.createBitmap(1, nameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (index >= 0 && nameParts.length > index) {
            int length = nameParts[index].replace("<", " ").trim().length();
            if (index == 0) {
                int line = nameField.getLine();
                int offset = nameField.getOffset();
                return getBitmapFromField(new MRZField(line, offset, length));
            }
            int line = nameField.getLine();
            int offset = nameField.getOffset();
            // The offset counts only the first part plus its two-character separator: for
            // SMITH<<JOHN<PAUL<<<<, index 1 starts 5 + 2 = 7 characters into the field and spans
            // the 9 characters of JOHN<PAUL.
            int partOffset = nameParts[0].length() + offset + 2;
            return getBitmapFromField(new MRZField(line, partOffset, length));
        }
        return getNameBitmap();
    }

    /**
     * Joins the overflow of a long document number. When the check-digit field holds only the
     * filler, the optional data characters before its first '<' are appended, minus the last one,
     * which is the check digit. For example, 123456789 with optional data 34567<<< gives
     * 1234567893456.
     */
    public final String parseDocumentNumber(MRZField documentNumberField, MRZField documentNumberCheckDigitField, MRZField optionalDataField) {
        String documentNumber = getField(documentNumberField);
        String field2 = getField(documentNumberCheckDigitField);
        String field3 = getField(optionalDataField);
        int end;
        // end stops on the character just before the first '<'. With no '<' it is -2, and with a
        // leading '<' it is -1; both leave the number as read.
        for (end = field3.indexOf("<") - 1; end > -1 && field3.charAt(end) == '<'; end--) {
        }
        // A filler check digit means the document number continues in the optional data
        if ("<".equals(field2) && end > -1) {
            StringBuilder sb = new StringBuilder();
            sb.append((Object) documentNumber);
            String substring = field3.substring(0, end);
            sb.append(substring);
            documentNumber = sb.toString();
        }
        return documentNumber;
    }

    /**
     * Returns the check digit as read, or in the overflow case the last character before the first
     * '<' of the optional data, e.g. 7 for 34567<<<. It uses the same end search as
     * parseDocumentNumber, so the two results stay aligned.
     */
    public final String parseDocumentNumberCheckDigit(MRZField documentNumberCheckDigitField, MRZField optionalDataField) {
        String field2 = getField(documentNumberCheckDigitField);
        String field3 = getField(optionalDataField);
        int end;
        for (end = field3.indexOf("<") - 1; end > -1 && field3.charAt(end) == '<'; end--) {
        }
        // A filler check digit means the real one follows the extended document number
        if ("<".equals(field2) && end > -1) {
            field2 = field3.substring(end, end + 1);
        }
        return field2;
    }

    /**
     * Builds the MRZ name form from two strings by turning spaces into '<' and joining last and
     * first with <<. For example, JOHN PAUL and VAN DAM give VAN<DAM<<JOHN<PAUL, which
     * getName(String, int) splits back into the two parts.
     */
    public final String toName(String firstName, String lastName) {
        Matcher matcher = Pattern.compile(" ").matcher(lastName);
        String replaceAll = matcher.replaceAll("<");
        Matcher matcher2 = Pattern.compile(" ").matcher(firstName);
        String replaceAll2 = matcher2.replaceAll("<");
        return replaceAll + "<<" + replaceAll2;
    }
}
