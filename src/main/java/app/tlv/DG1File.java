/*
 * Parses a data group holding a document code, a nested personal-details block and a list of
 * driving categories, in that fixed order. The constructor walks one TLV stream and hands the
 * personal-details value to PersonalDetails as a separate stream. It then passes its own stream to
 * DrivingCategory once per counted category, so each one reads the next entry. Any unexpected tag
 * throws IllegalArgumentException.
 */
package app.tlv;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.logging.Level;

import net.sf.scuba.tlv.TLVInputStream;

public final class DG1File extends DataGroup2 {

    public static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("nl.galtatia.euedl.lds");
    
    public PersonalDetails personalData;
    public final String documentCode;
    public final ArrayList categories;

    public DG1File(ByteArrayInputStream in) throws IOException {
        final int EF_DG1_TAG = 0x61;
        final int MRZDocumentCode_TAG = 0x5F01;
        final int MRZPersonalDetails_TAG = 0x5F02;
        final int DrivingCategories_TAG = 0x7F63;
        final int INTEGER_TYPE_TAG = 0x02;

        this.personalData = null;
        TLVInputStream t = new TLVInputStream(in);
        int tag;

        /* File body */
        tag = t.readTag();
        if (tag != EF_DG1_TAG) {
            throw new IllegalArgumentException("Wrong tag, expected " + Integer.toHexString(EF_DG1_TAG) + ", found " + tag);
        }

        // The length result is discarded; the call only moves the stream on to the nested content.
        t.readLength();

        /* Document code */
        tag = t.readTag();
        if (tag != MRZDocumentCode_TAG) {
            throw new IllegalArgumentException("Wrong tag, expected " + Integer.toHexString(MRZDocumentCode_TAG) + ", found " + tag);
        }

        t.readLength();
        documentCode = new String(t.readValue(), StandardCharsets.ISO_8859_1);

        /* Personal data */
        tag = t.readTag();
        if (tag != MRZPersonalDetails_TAG) {
            throw new IllegalArgumentException("Wrong tag, expected " + Integer.toHexString(MRZPersonalDetails_TAG) + ", found " + tag);
        }

        t.readLength();
        // The value gets its own stream, so PersonalDetails, which reads until end of stream,
        // stops at the end of this block instead of running on into the categories.
        ByteArrayInputStream in2 = new ByteArrayInputStream(t.readValue());
        this.personalData = new PersonalDetails(in2);
        in2.close();

        /* Driving categories */
        tag = t.readTag();
        if (tag != DrivingCategories_TAG) {
            throw new IllegalArgumentException("Wrong tag, expected " + Integer.toHexString(DrivingCategories_TAG) + ", found " + tag);
        }

        t.readLength();
        tag = t.readTag();
        if (tag != INTEGER_TYPE_TAG) {
            throw new IllegalArgumentException("Wrong tag, expected " + Integer.toHexString(INTEGER_TYPE_TAG) + ", found " + tag);
        }

        t.readLength();
        // The count is the first byte of the INTEGER value, read as a signed byte.
        int size = (int)t.readValue()[0];
        categories = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            try {
              // Each DrivingCategory consumes the next entry from t. If parse throws, for example
              // on an unknown category string, the entry's bytes are already consumed. The error
              // is logged at FINE and the category is left out, so categories can end up shorter
              // than size.
              categories.add(new DrivingCategory(t));
            } catch (Exception ex) {
              logger.log(Level.FINE, "Exception parsing category", ex);
            }
        }
    }
    
    @Override
	public final String toString()
	{
	  // Relies on personalData having been set, which a completed constructor guarantees; the list
	  // prints through its own toString.
	  return "DG1File:\n    " + personalData.toString() + "\n    " + categories;
	}
}
