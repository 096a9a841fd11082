package app.tlv;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import net.sf.scuba.tlv.TLVInputStream;

/**
 * EF.DG5 of an EU driving licence: the holder's signature image (0x5F43) and its format (0x89:
 * 3 JPEG, 4 JPEG 2000), inside an 0x67 wrapper.
 */
public final class DG5File extends DataGroup2 {
    public String mimeType;
    public byte[] imageBytes;

    public DG5File(ByteArrayInputStream in) throws IOException {
        TLVInputStream t = new TLVInputStream(in);
        int tag = t.readTag();
        if (tag != 0x67) {
            throw new IllegalArgumentException("Wrong tag, expected 67, found " + Integer.toHexString(tag));
        }
        t.readLength();
        while (t.available() > 0) {
            tag = t.readTag();
            t.readLength();
            byte[] value = t.readValue();
            if (tag == 0x89) {
                mimeType = value.length > 0 && value[0] == 4 ? "image/jp2" : "image/jpeg";
            } else if (tag == 0x5F43) {
                imageBytes = value;
            }
        }
    }
}
