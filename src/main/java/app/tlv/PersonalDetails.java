/*
 * Reads a flat sequence of tag-length-value entries and stores each known tag's value in its own
 * public field. The constructor loops until the stream ends, so entries may arrive in any order,
 * and an absent tag leaves its field null. toString joins all fields with '<' in a fixed order
 * that does not depend on the input order.
 */
package app.tlv;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import net.sf.scuba.tlv.TLVInputStream;

import net.sf.scuba.util.Hex;

/**
 * Personal details of the holder, read from TLV fields in data group 1.
 */
public final class PersonalDetails implements Serializable {

    public static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("nl.galtatia.euedl.lds");
    public String documentType = null;
    public String issuingState = null;
    public String holderName = null;
    /**
     * The only field parsed into a Date; expiryDate and nationality are kept as hex text.
     */
    public Date birthDate = null;
    public String sex = null;
    public String expiryDate = null;
    public String nationality = null;
    public String optionalData = null;
    public String checkDigit = null;

    /**
     * Parse raw data into usable fields.
     *
     * @param in raw data file
     */
    public PersonalDetails(ByteArrayInputStream in) throws IOException {
        TLVInputStream t = new TLVInputStream(in);

        // The loop ends only through EOFException at the end of the stream; any other IOException
        // leaves the constructor.
        try {
            while (true) {
                int tag = t.readTag();

                // The length must be consumed so that readValue returns exactly this entry's
                // bytes.
                t.readLength();
                byte[] data = t.readValue();
                // A repeated tag overwrites the earlier value.
                switch (tag) {
                    case 0x5F03:
                        this.documentType = new String(data, StandardCharsets.ISO_8859_1);
                        break;
                    case 0x5F04:
                        this.issuingState = new String(data, StandardCharsets.ISO_8859_1);
                        break;
                    case 0x5F05:
                        this.holderName = new String(data, StandardCharsets.ISO_8859_1);
                        break;
                    case 0x5F06:
                        try {
                            SimpleDateFormat birthDateFormat = new SimpleDateFormat("ddMMyyyy");
                            birthDateFormat.setLenient(false);
                            // Each byte becomes two hex digits, so bytes 0x01 0x02 0x19 0x80 give
                            // "01021980", which is 1 February 1980. Impossible dates or non-digit
                            // nibbles raise ParseException, which is logged and leaves birthDate
                            // null.
                            this.birthDate = birthDateFormat.parse(Hex.bytesToHexString(data));
                        } catch (java.text.ParseException e) {
                            logger.log(Level.WARNING, "Parsing of birth date failed", e.getMessage());
                        }
                        break;
                    case 0x5F07:
                        this.sex = new String(data, StandardCharsets.ISO_8859_1);
                        break;
                    case 0x5F0A:
                        // Stored as hex digits of the bytes, not decoded to characters as the text
                        // fields are.
                        this.expiryDate = Hex.bytesToHexString(data);
                        break;
                    case 0x5F0B:
                        this.nationality = Hex.bytesToHexString(data);
                        break;
                    case 0x5F0C:
                        this.optionalData = new String(data, StandardCharsets.ISO_8859_1);
                        break;
                    case 0x5F0E:
                        this.checkDigit = new String(data, StandardCharsets.ISO_8859_1);
                        break;
                    default:
                        // The unknown entry's value has already been read, so the loop continues
                        // cleanly with the next entry.
                        logger.warning("Found unrecognised TLV field with tag " + Integer.toHexString(tag));
                }
            }
        } catch (EOFException ex) {
            logger.log(Level.FINE, "Expected end of file", ex);
        }
    }

    /**
     * Return all fields joined by '<'.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Writes the birth date back in the same ddMMyyyy pattern it was parsed with.
        java.text.DateFormat bdformat = new SimpleDateFormat("ddMMyyyy");
        // Null fields appear as the text "null", and all eight '<' separators are written whatever
        // the field values are.
        builder.append(documentType).append("<");
        builder.append(issuingState).append("<");
        builder.append(holderName).append("<");
        builder.append(birthDate == null ? null : bdformat.format(birthDate)).append("<");
        builder.append(sex).append("<");
        builder.append(expiryDate).append("<");
        builder.append(nationality).append("<");
        builder.append(optionalData).append("<");
        builder.append(checkDigit);
        return builder.toString();
    }
}
