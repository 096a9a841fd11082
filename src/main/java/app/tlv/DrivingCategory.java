/*
 * Decodes one driving category entry. The constructor reads a single tagged value from a shared
 * TLV stream, and parse splits it on ';' into category, issue date, expiry date, restrictions,
 * comparison sign and remarks, in that order. validate and readField are the helpers parse applies
 * to each field. Invalid content throws IllegalArgumentException out of the constructor, while
 * stream read failures are only logged. equals, hashCode and toString work on the parsed fields.
 */
package app.tlv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.Level;

import net.sf.scuba.tlv.TLVInputStream;

import app.common.ArraySizer;

import net.sf.scuba.util.Hex;

import nl.galtatia.euedl.lds.categories.ComparisonSign;
import nl.galtatia.euedl.lds.categories.LimitationCode;

public final class DrivingCategory {

    public static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("nl.galtatia.euedl.lds");
    
    /**
     * Set by parse to a value from 1 to 20 chosen from the category text; stays 0 when parse did
     * not get that far.
     */
    public int code;
    public String category;
    /**
     * Both dates hold the hex text of the raw bytes, empty for an empty field, and stay null when
     * parse did not reach them.
     */
    public String issueDate;
    public String expiryDate;
    /**
     * Stays null rather than empty when no known limitation code was found.
     */
    public ArrayList restrictions;
    public ComparisonSign sign; //<, <=, =, >=, > or null
    public String remarks;
    /**
     * The raw entry value, or null when reading from the stream failed.
     */
    public final byte[] data;

    public DrivingCategory(TLVInputStream r) {
        final int CATEGORY_TAG = 0x87;
        byte[] content = null;
        
        try {
            int tag = r.readTag();
            // A wrong tag is thrown, not caught here, so it reaches the caller after the tag bytes
            // are already consumed.
            if (tag != CATEGORY_TAG) {
                throw new IllegalArgumentException("Expected CATEGORY_TAG ("+Integer.toHexString(CATEGORY_TAG)+"), found " + Integer.toHexString(tag));
            }
            else {
                r.readLength(); // skip length
                content = r.readValue();
                // parse errors are IllegalArgumentException and pass through, because only
                // IOException types are caught below.
                parse(content);
            }
        } catch (EOFException ex) {
            // EOFException is caught before its superclass IOException. Either way data stays null
            // and the parsed fields keep their defaults.
            logger.log(Level.INFO, "Found unsupported category while reading chip data: ", ex.getMessage());
        } catch (IOException ex) {
            logger.log(Level.WARNING, "Unexpected exception", ex);
        }
        data = content;
    }
    
    /**
     * Throws IllegalArgumentException if the length is out of range or the
     * string contains a character class that is not allowed.
     * A negative maxLen means no upper limit.
     */
    public static void validate(String s, boolean letters, boolean digits, boolean specials, int minLen, int maxLen) {
        // For example, "B" with minLen 1 and maxLen 3 passes the length test. With maxLen -1, any
        // length of at least minLen passes.
        if (s.length() < minLen || (maxLen >= 0 && s.length() > maxLen)) {
            throw new IllegalArgumentException();
        }

        for (int i=0; i<s.length(); i++) {
            final char c = s.charAt(i);
            // Only letters, digits and the ASCII ranges from space to '/' and from ':' to '@' are
            // checked. Characters outside these classes, such as '_' or '~', are never rejected.
            if ((Character.isLetter(c) && !letters)
                    || (Character.isDigit(c) && !digits)
                    || (((c >= ' ' && c <= '/') || (c >= ':' && c <= '@')) && !specials)) {
                throw new IllegalArgumentException();
            }
        }
    }
    
    /**
     * Reads bytes up to the next ';' separator, or up to the end of the
     * stream for the last field. The separator itself is not included.
     */
    public static byte[] readField(final ByteArrayInputStream is, boolean isLast) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        final char SEPARATOR = ';';
        // For the last field end is -1, so ';' bytes are copied and only the stream end stops the
        // read. For other fields a missing ';' also reads to the end, and every later field then
        // comes back empty.
        int end = isLast ? -1 : SEPARATOR;
        
        for (int b = is.read(); b != end && b != -1; b = is.read()) {
            os.write(b);
        }
        return os.toByteArray();
    }
    
    public final void parse(byte[] data) {
        ByteArrayInputStream in = new ByteArrayInputStream(data);

        // Category
        String catStr = new String(readField(in, false), StandardCharsets.ISO_8859_1);
        // The category must be 1 to 3 letters or digits, then match one of the 20 names below
        // exactly; anything else throws.
        validate(catStr, true, true, false, 1, 3);
        category = catStr;
        
        if (catStr.equals("A")) {
            code = 1;
        } else if (catStr.equals("A1")) {
            code = 2;
        } else if (catStr.equals("A2")) {
            code = 3;
        } else if (catStr.equals("AM")) {
            code = 4;
        } else if (catStr.equals("B")) {
            code = 5;
        } else if (catStr.equals("B1")) {
            code = 6;
        } else if (catStr.equals("C")) {
            code = 7;
        } else if (catStr.equals("C1")) {
            code = 8;
        } else if (catStr.equals("D")) {
            code = 9;
        } else if (catStr.equals("D1")) {
            code = 10;
        } else if (catStr.equals("AE")) {
            code = 11;
        } else if (catStr.equals("A1E")) {
            code = 12;
        } else if (catStr.equals("BE")) {
            code = 13;
        } else if (catStr.equals("B1E")) {
            code = 14;
        } else if (catStr.equals("CE")) {
            code = 15;
        } else if (catStr.equals("C1E")) {
            code = 16;
        } else if (catStr.equals("DE")) {
            code = 17;
        } else if (catStr.equals("D1E")) {
            code = 18;
        } else if (catStr.equals("T")) {
            code = 19;
        } else if (catStr.equals("ALL")) {
            code = 20;
        } else {
            throw new IllegalArgumentException("No enum constant nl.galtatia.euedl.lds.categories.DrivingCategory." + catStr);
        }

        // Issue date
        String issueDateStr = Hex.bytesToHexString(readField(in, false));
        // Each date byte becomes two hex digits, so only 4 bytes with every nibble from 0 to 9
        // pass the 8-digit check. For example, bytes 0x15 0x03 0x19 0x90 give "15031990", which is
        // 15 March 1990.
        Date issueDate=null;
        // Non-lenient parsing throws on impossible dates such as day 32 instead of rolling them
        // over; the same formatter is reused for the expiry date.
        SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
        format.setLenient(false);
        try {
            if (!"".equals(issueDateStr)) {
                validate(issueDateStr, false, true, false, 8, 8);
                issueDate = format.parse(issueDateStr);
            }
        } catch (ParseException e) {
            throw new IllegalArgumentException("Badly formatted date: " + issueDateStr + ".");
        }
        // The hex text is stored even when empty; only the parsed Date objects feed the
        // consistency check below.
        this.issueDate = issueDateStr;

        // Expiry date
        String expiryDateStr = Hex.bytesToHexString(readField(in, false));
        Date expiryDate=null;
        try {
            if (!"".equals(expiryDateStr)) {
                validate(expiryDateStr, false, true, false, 8, 8);
                expiryDate = format.parse(expiryDateStr);
            }
        } catch (ParseException e) {
            throw new IllegalArgumentException("Badly formatted date: " + expiryDateStr);
        }
        this.expiryDate = expiryDateStr;

        // Check dates
        if ((issueDate == null && expiryDate != null) || (issueDate != null && expiryDate == null)) {
            logger.log(Level.WARNING, "Wrong dates");
        }
        // Neither date problem rejects the category: one date without the other, or an issue date
        // after the expiry date, is only logged.
        if (issueDate != null && expiryDate != null && issueDate.after(expiryDate)) {
            logger.log(Level.WARNING, "Wrong dates");
        }

        // Restrictions
        String limS = new String(readField(in, false), StandardCharsets.ISO_8859_1);
        // Any length and any mix of letters, digits and listed specials are accepted before the
        // text is split on '+'.
        validate(limS, true, true, true, 0, -1);
        ArrayList lims = new ArrayList();
        StringTokenizer strTokr = new StringTokenizer(limS, "+");
        while (strTokr.hasMoreTokens()) {
            String ts = strTokr.nextToken();
            if (ts.isEmpty()) {
                continue;
            }
            // Codes missing from the lookup table are logged and dropped. For example, in "X+Y"
            // where only X is known, restrictions ends up with one entry.
            LimitationCode ql = LimitationCode.limitationCodes.get(ts);
            if (ql == null) {
                logger.warning("Unsupported limitation code " + ts);
            } else {
                lims.add(ql);
            }
        }
        if (!lims.isEmpty()) {
            this.restrictions = lims;
        }

        String sign = new String(readField(in, false), StandardCharsets.ISO_8859_1);
        // Allows at most two special characters; after that only the five forms below are
        // accepted, so "=<" passes validate but throws here.
        validate(sign, false, false, true, 0, 2);
        if (!sign.isEmpty()) {
            if ("<".equals(sign)) {
                this.sign = ComparisonSign.LESS_THAN;
            } else if ("<=".equals(sign)) {
                this.sign = ComparisonSign.LESS_THAN_OR_EQUAL_TO;
            } else if ("=".equals(sign)) {
                this.sign = ComparisonSign.EQUAL_TO;
            } else if (">=".equals(sign)) {
                this.sign = ComparisonSign.GREATER_THAN_OR_EQUAL_TO;
            } else if (">".equals(sign)) {
                this.sign = ComparisonSign.GREATER_THAN;
            } else {
                throw new IllegalArgumentException("Unsupported sign " + sign);
            }
        } else {
            this.sign = null;
        }

        // Everything to the end of the value, including any ';', forms the remarks, limited to 30
        // characters; empty remarks leave the field null.
        String rem = new String(readField(in, true), StandardCharsets.ISO_8859_1);
        validate(rem, true, true, true, 0, 30);
        if (!"".equals(rem)) {
            remarks = rem;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || DrivingCategory.class != other.getClass()) {
            return false;
        }

        DrivingCategory otherD = (DrivingCategory)other;
        
        // A zero code matches only another zero code; any other code is compared through
        // ArraySizer.equalValues. data is compared by byte content, and the category text itself
        // is not compared.
        return (code == 0 ? otherD.code == 0 : ArraySizer.equalValues(code, otherD.code))
                && Arrays.equals(data, otherD.data)
                && (expiryDate == null ? otherD.expiryDate == null : expiryDate.equals(otherD.expiryDate))
                && (issueDate == null ? otherD.issueDate == null : issueDate.equals(otherD.issueDate))
                && (restrictions == null ? otherD.restrictions == null : restrictions.equals(otherD.restrictions))
                && (sign == null ? otherD.sign == null : sign.equals(otherD.sign))
                && (remarks == null ? otherD.remarks == null : remarks.equals(otherD.remarks));
    }

    @Override
    public final int hashCode() {
        // Folds the same seven fields that equals compares, in the same order, multiplying the
        // running value by 31 at each step; null fields and a zero code add 0.
        return 31 * (
                31 * (
                31 * (
                31 * (
                31 * (
                31 * (31 + (code == 0 ? 0 : ArraySizer.hashValue(code)))
                + Arrays.hashCode(data))
                + (expiryDate == null ? 0 : expiryDate.hashCode()))
                + (issueDate == null ? 0 : issueDate.hashCode()))
                + (restrictions == null ? 0 : restrictions.hashCode()))
                + (sign == null ? 0 : sign.hashCode()))
                + (remarks == null ? 0 : remarks.hashCode());
    }

    @Override
    public final String toString() {
        String cat = null;
        // The name is rebuilt from code, not taken from the category field. A code of 0 leaves cat
        // null, which prints as "null".
        switch (code) {
            case 1:
                cat = "A";
                break;
            case 2:
                cat = "A1";
                break;
            case 3:
                cat = "A2";
                break;
            case 4:
                cat = "AM";
                break;
            case 5:
                cat = "B";
                break;
            case 6:
                cat = "B1";
                break;
            case 7:
                cat = "C";
                break;
            case 8:
                cat = "C1";
                break;
            case 9:
                cat = "D";
                break;
            case 10:
                cat = "D1";
                break;
            case 11:
                cat = "AE";
                break;
            case 12:
                cat = "A1E";
                break;
            case 13:
                cat = "BE";
                break;
            case 14:
                cat = "B1E";
                break;
            case 15:
                cat = "CE";
                break;
            case 16:
                cat = "C1E";
                break;
            case 17:
                cat = "DE";
                break;
            case 18:
                cat = "D1E";
                break;
            case 19:
                cat = "T";
                break;
            case 20:
                cat = "ALL";
                break;
        }
        
        StringBuilder s = new StringBuilder();
        // Uses the input's ';' layout, but dates appear as hex text and restrictions and sign
        // print through their own toString.
        s.append(cat).append(";");
        s.append(issueDate != null ? issueDate : "").append(";");
        s.append(expiryDate != null ? expiryDate : "").append(";");
        s.append(restrictions != null ? restrictions : "").append(";");
        s.append(sign != null ? sign : "").append(";");
        s.append(remarks != null ? remarks : "");
        return s.toString();
    }
}
