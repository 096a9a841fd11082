/*
 * Parses a data group into a map from tag number to decoded text. The constructor checks the outer
 * tag and an INTEGER count, then stores every remaining tag-length-value entry in fields until the
 * stream ends. tagNames supplies labels for toString and decides which tags trigger the
 * unknown-tag warning. getField and getFields only read the finished map.
 */
package app.tlv;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.logging.Level;

import net.sf.scuba.tlv.TLVInputStream;

/**
 * Implementation of the additional personal details file (EF.DG11).
 */
public final class DG11File extends DataGroup2 {

	public static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("nl.galtatia.euedl.lds");

	/**
	 * Shared label table keyed by Integer tag. A tag missing here is still stored in fields, but
	 * toString prints its name as "null".
	 */
	public static final TreeMap tagNames = new TreeMap();
	/**
	 * Maps Integer tag to decoded String in ascending tag order; a repeated tag keeps only its
	 * last value.
	 */
	public final TreeMap fields;

	static {
		tagNames.put(0x80, "BSN");
		tagNames.put(0x81, "Nationality according to ISO 3166");
		tagNames.put(0x82, "Gender");
		tagNames.put(0x83, "Surname of holder in ICAO notation");
		tagNames.put(0x84, "First name(s) of holder in ICAO notation");
		tagNames.put(0x85, "Surname of holder in GBA notation");
		tagNames.put(0x86, "First Name of holder in GBA notation");
		tagNames.put(0x87, "Birth Place in GBA notation");
		tagNames.put(0x88, "Birth Country in GBA notation");
	}

	public DG11File(ByteArrayInputStream in) throws IOException {
		byte[] content;

		fields = new TreeMap();

		TLVInputStream t = new TLVInputStream(in);

		// Either accepted outer tag is treated the same; any other tag throws before fields
		// receives anything.
		int tag = t.readTag();
		// EF_DG11_TAG or EF_DG11_TAG_ALT
		if (!(tag == 0x6D || tag == 0x62)) {
			throw new IllegalArgumentException("Wrong tag, expected EF_DG11_TAG or EF_DG11_TAG_ALT, found " + tag);
		}

		t.readLength();
		tag = t.readTag();
		// INTEGER_TYPE_TAG
		if (tag != 0x02) {
			throw new IllegalArgumentException("Wrong tag, expected INTEGER_TYPE_TAG, found " + tag);
		}

		t.readLength();
		content = t.readValue();

		// Only the first byte of the INTEGER value is used as the count, and a count other than 1
		// only logs a warning.
		byte totalAmountOfFields = content[0];
		if (totalAmountOfFields != 1) {
			logger.warning("Wrong total fields count, expected 1, found " + totalAmountOfFields);
		}

		// A mismatch on this tag is only logged, so the entries after it are still read as fields.
		tag = t.readTag();
		// ADDITIONAL_INFO_TAG
		if (tag != 0x7F70) {
			logger.warning("Was expecting ADDITIONAL_INFO_TAG, found " + tag);
		}

		t.readLength();

		try {
			// The loop has no exit test of its own: it ends when reading past the last entry
			// throws EOFException, caught below. Any other IOException leaves the constructor.
			while (true) {
				tag = t.readTag();
				t.readLength(); // skip length

				java.nio.charset.Charset cs;
				// Tags 0x85 to 0x88 are decoded as UTF-8; every other tag is decoded byte for byte
				// as ISO-8859-1.
				switch (tag) {
					case 0x85: // Surname of holder in GBA notation
					case 0x86: // First Name of holder in GBA notation
					case 0x87: // Birth Place in GBA notation
					case 0x88: // Birth Country in GBA notation
						cs = StandardCharsets.UTF_8;
						break;
					default:
						cs = StandardCharsets.ISO_8859_1;
						break;
				}

				String value = new String(t.readValue(), cs);
				if (!tagNames.keySet().contains(tag)) {
					logger.log(Level.WARNING, "Unknown tag " + Integer.toHexString(tag) + " in DG11");
				}

				this.fields.put(tag, value);
			}
		} catch (EOFException ex) {
			logger.log(Level.FINE, "Expected end of file", ex);
		}

		t.close();
	}
	
	/**
	 * Get content of one of the fields, or "NOT FOUND" if it is absent.
	 */
	public final String getField(int tag) {
		// A missing tag yields the fixed text instead of null.
		if (!fields.containsKey(tag)) {
			return "NOT FOUND";
		}
		return (String)fields.get(tag);
	}
	
	/**
	 * Get the contents of all of the fields.
	 */
	public final TreeMap getFields()
	{
		// Returns a new map, so callers cannot add or remove entries in fields.
		return new TreeMap(fields);
	}
	
	@Override
	public final String toString()
	{
	  boolean firstField = true;
	  StringBuilder result = new StringBuilder("DG11File [");
	  // Entries come out in ascending tag order, joined by ", ".
	  for (java.util.Map.Entry entry : (java.util.Set<java.util.Map.Entry>)fields.entrySet()) {
	    if (firstField) {
	      firstField = false;
	    } else {
	      result.append(", ");
	    }
	    final int key = Integer.valueOf((Integer)entry.getKey());
	    final String tagName = (String)tagNames.get(key);
	    final String value = (String)entry.getValue();
	    result.append(tagName).append(": ").append(value);
	  }
	  result.append("]");
	  return result.toString();
	}
}
