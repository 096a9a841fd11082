package app.tlv;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.sf.scuba.tlv.TLVInputStream;

/**
 * EF.COM of an EU driving licence: the LDS version (0x5F01) and the data groups present, given by
 * their tags (0x5C), inside an 0x60 wrapper.
 */
public final class ComFile extends DataGroup2 {
    private String ldsVersion;
    private final List<Integer> tagList = new ArrayList<>();

    public ComFile(ByteArrayInputStream in) throws IOException {
        TLVInputStream t = new TLVInputStream(in);
        int tag = t.readTag();
        if (tag != 0x60) {
            throw new IllegalArgumentException("Wrong tag, expected 60, found " + Integer.toHexString(tag));
        }
        t.readLength();
        while (t.available() > 0) {
            tag = t.readTag();
            t.readLength();
            byte[] value = t.readValue();
            if (tag == 0x5F01) {
                ldsVersion = new String(value, StandardCharsets.ISO_8859_1);
            } else if (tag == 0x5C) {
                for (byte dgTag : value) {
                    tagList.add(TagTypeMapper.typeForTag(dgTag & 0xFF));
                }
            }
        }
    }

    public String getLdsVersion() {
        return ldsVersion;
    }

    /** The numbers of the data groups present, in the order the file lists them. */
    public List<Integer> getTagList() {
        return tagList;
    }
}
