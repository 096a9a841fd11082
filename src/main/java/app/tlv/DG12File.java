/*
 * Parses a nested tag-length-value structure into a type byte, a reference string and a method
 * byte, all fixed at construction. The constructor reads the outer tag, then the type string
 * entry, then the method entry, and throws IllegalArgumentException on any unexpected tag.
 * getMethodName, getDescription and toString only format those fields.
 */
package app.tlv;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.sf.scuba.tlv.TLVInputStream;

public final class DG12File extends DataGroup2 {
	public final String reference;
	public final byte type;
	public final byte method;

	public DG12File(ByteArrayInputStream in) throws IOException {
		byte[] data;

		TLVInputStream t = new TLVInputStream(in);

		int tag = t.readTag();
		// EF_DG12_TAG
		if (tag != 0x71) {
			throw new IllegalArgumentException("Wrong tag, expected EF_DG12_TAG, found " + tag);
		}

		t.readLength();
		tag = t.readTag();
		// TAG_TYPESTRING
		if (tag != 0x82) {
			throw new IllegalArgumentException("Wrong tag, expected TAG_TYPESTRING, found " + tag);
		}

		t.readLength();
		byte[] refS = t.readValue();

		// The first byte of the value is the type, and the remaining bytes become reference; only
		// types 0 and 1 pass.
		type = refS[0];
		if (!(type == 0 || type == 1)) {
			throw new IllegalArgumentException("Wrong SAI type, expected 1 or 2, found " + (type & 0xFF));
		}

		reference = new String(refS, 1, refS.length - 1, StandardCharsets.ISO_8859_1);

		tag = t.readTag();
		// TAG_METHOD
		if (tag != 0x81) {
			throw new IllegalArgumentException("Wrong tag, expected TAG_METHOD, found " + tag);
		}

		t.readLength();
		data = t.readValue();
		// Only the first byte of the method value is kept.
		method = data[0];

		t.close();
	}

	public final String getMethodName() {
		// The low nibble picks the source and the high nibble the destination. For example, 0x41
		// gives source 1 and destination 4 and returns "MRZ OCR". Masking after the shift keeps
		// destCode in 0 to 15 even when the byte is negative.
		int sourceCode = method & 0x0F;
		int destCode = (method >> 4) & 0x0F;

		String source;
		switch (sourceCode) {
			case 0:
				source = "Manual";
				break;
			case 1:
				source = "OCR";
				break;
			case 2:
				source = "Barcode";
				break;
			default:
				source = "?";
				break;
		}

		String dest;
		switch (destCode) {
			case 0:
				dest = "Existing Field";
				break;
			case 1:
				dest = "Dedicated Field";
				break;
			case 2:
				dest = "Barcode";
				break;
			case 4:
				dest = "MRZ";
				break;
			default:
				dest = "?";
				break;
		}

		return dest + " " + source;
	}

	public final String getDescription() {
		StringBuilder s = new StringBuilder();
		s.append((type == 0 ? "Direct" : type == 1 ? "Reference" : "Unknown")).append(": ");
		// For type 1, the characters at index 0 and 2 are shown, so reference needs at least three
		// characters or substring throws. For example, "3,1" gives "Reference: DG 3, SEQ 1".
		s.append(type != 0 ? "DG " + reference.substring(0, 1) + ", SEQ " + reference.substring(2, 3) : reference);
		return s.toString();
	}

	@Override
	public final String toString() {
		StringBuilder s = new StringBuilder();
		s.append("DG12File [Type: ").append(type == 0 ? "Direct" : type == 1 ? "Reference" : "Unknown");
		// Same text as getDescription, followed by the method name.
		s.append(", String: ").append(type != 0 ? "DG " + reference.substring(0, 1) + ", SEQ " + reference.substring(2, 3) : reference);
		s.append(", Method: ").append(getMethodName());
		s.append("]");
		return s.toString();
	}
}
